/*
 * Checks the date helpers used by the screens. These are the conversions between date strings,
 * millisecond stamps and second stamps, the study duration and day count, and, for the calendar
 * grid, month lengths and the weekday of the 1st.
 */
package com.minetra.common_module.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

public class DateTimeUtilTest {

    @Test
    public void stampsAndStringsConvertBothWays() throws Exception {
        long millis = DateTimeUtil.dateToStamp("2021-03-05 14:07:09");
        // remindTimeCalculator counts only down to the minute and takes a month from 1, so the 9
        // seconds add 9000 ms to match.
        assertEquals(CalendarUtils.remindTimeCalculator(2021, 3, 5, 14, 7) + 9000, millis);
        assertEquals("2021-03-05 14:07:09", DateTimeUtil.formatData("yyyy-MM-dd HH:mm:ss", millis));
        // server stamps are seconds
        assertEquals("03-05 14:07", DateTimeUtil.stampDate(String.valueOf(millis / 1000), "MM-dd HH:mm"));
        assertEquals("03-05", DateTimeUtil.stampDate(String.valueOf(millis / 1000)));
        assertEquals(millis, DateTimeUtil.getDate("2021-03-05 14:07:09").getTime());
        // A string without the date part does not parse, and getDate returns null instead of
        // throwing.
        assertNull(DateTimeUtil.getDate("14:07"));
        // getFor7Time gives a time seven days ahead as a string. The two-second margin covers the
        // time between the calls and the milliseconds that the seconds-only string drops.
        long in7Days = DateTimeUtil.dateToStamp(DateTimeUtil.getFor7Time()) - System.currentTimeMillis();
        assertTrue(Math.abs(in7Days - 7 * 24 * 3600 * 1000L) < 2000);
    }

    @Test
    public void studyTimeAndDayCount() {
        // The gap is written as minutes and seconds: 10:00:00 to 10:05:30 gives 05:30.
        assertEquals("05:30", DateTimeUtil.getCreateTime(DateTimeUtil.getDate("2021-03-05 10:00:00"),
                DateTimeUtil.getDate("2021-03-05 10:05:30")));
        assertEquals("1", DateTimeUtil.getCreateDayTime(DateTimeUtil.getDate("2021-03-05 08:00:00"),
                DateTimeUtil.getDate("2021-03-05 23:00:00")));
        // counted by calendar day, not by 24 hours
        assertEquals("2", DateTimeUtil.getCreateDayTime(DateTimeUtil.getDate("2021-03-05 23:00:00"),
                DateTimeUtil.getDate("2021-03-06 01:00:00")));
        // From 1 March to 1 April is 31 days, counted as 32 because both the first day and the
        // last day count.
        assertEquals("32", DateTimeUtil.getCreateDayTime(DateTimeUtil.getDate("2021-03-01 12:00:00"),
                DateTimeUtil.getDate("2021-04-01 12:00:00")));
    }

    @Test
    public void monthGridFacts() {
        // 2024 is a leap year and 2023 is not; the month argument starts at 1.
        assertEquals(29, DateUtils.getMonthOfDay(2024, 2));
        assertEquals(28, DateUtils.getMonthOfDay(2023, 2));
        assertEquals(31, DateUtils.getMonthOfDay(2023, 12));
        // getWeek accepts a one-digit month and returns Calendar's weekday constants.
        assertEquals(Calendar.SUNDAY, DateUtils.getWeek("2021-8-01"));
        assertEquals(Calendar.WEDNESDAY, DateUtils.getWeek("2021-9-01"));
    }
}
