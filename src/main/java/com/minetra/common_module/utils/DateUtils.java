package com.minetra.common_module.utils;

import java.util.Calendar;

/**
 * Month facts for the check-in calendar.
 */
public class DateUtils {

    /**
     * Number of days of the month (1..12).
     */
    public static int getMonthOfDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time, so no day or hour carries over into set(). Calendar
        // months are 0-based, hence month - 1. getMonthOfDay(2024, 2) returns 29.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Day of week (Calendar.DAY_OF_WEEK, 1 = Sunday) of a "yyyy-M-d" date.
     */
    public static int getWeek(String date) {
        // "2024-3-5" and "2024-03-05" both parse. Fewer than three parts throws.
        String[] parts = date.split("-");
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
}
