/*
 * Adds and removes study reminders in the device calendar. addCalendarEventRemind gets the app's
 * own local calendar from getCalendarId, which creates it on first use. It then inserts the event
 * and attaches one alert reminder to the new event's id. Each failing step reports its own status,
 * and a SecurityException from the provider becomes NO_PERMISSION. Results go only through the
 * listener, which is called on the calling thread before the method returns.
 */
package com.minetra.common_module.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Study reminders as events of a local calendar account, through the CalendarContract provider.
 * The caller must hold READ_CALENDAR and WRITE_CALENDAR.
 */
public class CalendarUtils {

    /**
     * getCalendarId both looks up and creates the calendar by this name, so changing it makes the
     * app create a fresh calendar and stop finding the old one.
     */
    private static final String ACCOUNT_NAME = "minetra";
    private static final String CALENDAR_NAME = "minetra_remind";

    public interface onCalendarRemindListener {
        void onSuccess();

        void onFailed(Status status);

        /**
         * One value per failure point of addCalendarEventRemind; deleting reports only
         * NO_PERMISSION.
         */
        enum Status {
            NO_PERMISSION, NO_ACCOUNT, EVENT_FAILED, REMIND_FAILED
        }
    }

    /**
     * Adds the event, repeated by rrule when it is not empty, with an alert remindMinutes before it.
     */
    public static void addCalendarEventRemind(Context context, String title, String description, long begin, long end,
                                              int remindMinutes, String rrule, onCalendarRemindListener listener) {
        try {
            long calendarId = getCalendarId(context);
            if (calendarId < 0) {
                listener.onFailed(onCalendarRemindListener.Status.NO_ACCOUNT);
                return;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.DTSTART, begin);
            // A repeating event has a duration instead of an end
            if (TextUtils.isEmpty(rrule)) {
                event.put(CalendarContract.Events.DTEND, end);
            } else {
                event.put(CalendarContract.Events.RRULE, rrule);
                // Seconds, truncated by integer division: begin 0 and end 1800000 ms give 1800, so
                // the duration string is P1800S.
                event.put(CalendarContract.Events.DURATION, "P" + (end - begin) / 1000 + "S");
            }
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // The provider needs a time zone on each inserted event; the device default is used.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri eventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                listener.onFailed(onCalendarRemindListener.Status.EVENT_FAILED);
                return;
            }
            ContentValues remind = new ContentValues();
            // The row id is the URI's last path segment; for example, a URI ending in /events/42
            // gives 42.
            remind.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
            remind.put(CalendarContract.Reminders.MINUTES, remindMinutes);
            remind.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // A failure here leaves the event inserted without a reminder; nothing deletes it
            // again.
            if (context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, remind) == null) {
                listener.onFailed(onCalendarRemindListener.Status.REMIND_FAILED);
                return;
            }
            listener.onSuccess();
        } catch (SecurityException e) {
            listener.onFailed(onCalendarRemindListener.Status.NO_PERMISSION);
        }
    }

    /**
     * Deletes every event with this title (with its reminders).
     */
    public static void deleteCalendarEventRemind(Context context, String title, String description,
                                                 onCalendarRemindListener listener) {
        try {
            // Matches by title alone in every calendar, so any event with that title is removed,
            // not only the app's; description is not used.
            context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.TITLE + "=?", new String[]{title});
            // Reported even when no row matched, since the deleted count is ignored.
            listener.onSuccess();
        } catch (SecurityException e) {
            listener.onFailed(onCalendarRemindListener.Status.NO_PERMISSION);
        }
    }

    /**
     * Millis of the given local time; month is 1..12.
     */
    public static long remindTimeCalculator(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, so month 1 becomes 0, which is Calendar.JANUARY; seconds are
        // set to 0.
        calendar.set(year, month - 1, day, hour, minute, 0);
        // set() does not touch milliseconds, which still hold those of the current time, so they
        // are cleared to land on a whole minute.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    // Id of the app's own calendar, created on first use; -1 when it cannot be made
    private static long getCalendarId(Context context) {
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, CalendarContract.Calendars.ACCOUNT_NAME + "=?",
                new String[]{ACCOUNT_NAME}, null)) {
            // If several calendars share the account name, the first row returned is used.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        // Local account type: the calendar stays on the device and needs no real account.
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // Only a sync adapter may create a calendar
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        // A null result on failure becomes -1, which addCalendarEventRemind reports as NO_ACCOUNT.
        Uri result = resolver.insert(uri, values);
        return result == null ? -1 : Long.parseLong(result.getLastPathSegment());
    }
}
