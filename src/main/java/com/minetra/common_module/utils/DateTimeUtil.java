package com.minetra.common_module.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time strings of the screens. Server stamps are in seconds, local ones in millis.
 */
public class DateTimeUtil {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /**
     * This is 86,400,000 ms. As a long it keeps 7 * DAY and its sums with currentTimeMillis in
     * long arithmetic.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * Server stamp in seconds as "MM-dd".
     */
    public static String stampDate(String seconds) {
        return stampDate(seconds, "MM-dd");
    }

    public static String stampDate(String seconds, String pattern) {
        return AppUtils.formatData(pattern, Long.parseLong(seconds));
    }

    public static String formatData(String pattern, long millis) {
        // A new formatter is made on every call because SimpleDateFormat is not thread-safe. It
        // uses the device locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Millis of a "yyyy-MM-dd HH:mm:ss" string.
     */
    public static long dateToStamp(String dateTime) throws ParseException {
        // Parsing is lenient, so out-of-range fields roll over: month 13 becomes January of the
        // next year. Unparseable text throws ParseException.
        return new SimpleDateFormat(DATE_TIME, Locale.getDefault()).parse(dateTime).getTime();
    }

    /**
     * Date of a "yyyy-MM-dd HH:mm:ss" string, null when it does not parse.
     */
    public static Date getDate(String dateTime) {
        try {
            return new Date(dateToStamp(dateTime));
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * This time in 7 days, as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getFor7Time() {
        return formatData(DATE_TIME, System.currentTimeMillis() + 7 * DAY);
    }

    /**
     * Time from start to end as "mm:ss", e.g. "65:05"; minutes are not capped.
     */
    public static String getCreateTime(Date start, Date end) {
        // Integer division drops leftover milliseconds. 3905 s gives "65:05". The result is
        // negative when end is before start.
        long seconds = (end.getTime() - start.getTime()) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Which day since create "now" is: 1 on the same calendar day, 2 on the next, ...
     */
    public static String getCreateDayTime(Date create, Date now) {
        // Rounding whole days absorbs a 23- or 25-hour day at a daylight-saving change. Created on
        // the 10th at 23:00 and now on the 11th at 01:00 gives "2".
        return (Math.round((startOfDay(now) - startOfDay(create)) / (double) DAY) + 1) + "";
    }

    /**
     * Time-of-day slot of the pet's speech and options: 1 morning (8-11), 2 noon (11-14),
     * 3 afternoon (14-18), 4 evening (18-22), 5 night (22-5), 6 early morning (5-8).
     */
    public static int getCurrFlag() {
        // The hour is read in the device's local time zone.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The night slot wraps past midnight, so it is tested before the ordered checks below.
        if (hour < 5 || hour >= 22) return 5;
        if (hour < 8) return 6;
        if (hour < 11) return 1;
        if (hour < 14) return 2;
        return hour < 18 ? 3 : 4;
    }

    /**
     * Returns the local midnight of the date's own day.
     */
    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
