/*
 * Sets a daily study reminder from RemindActivity and checks the calendar events it writes through
 * the calendar content provider. The test refuses the calendar permissions once and then grants
 * them. It picks 8:30, changes the time to 21:05 and finally turns the reminder off. Each time it
 * compares the calendar with the string that events() builds from each event's start, recurrence
 * rule and alert minutes. today() computes the expected start for today's date through
 * CalendarUtils.remindTimeCalculator.
 */
package com.minetra.mine_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.minetra.common_module.utils.CalendarUtils;
import com.minetra.mine_module.MineTest;
import com.minetra.mine_module.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

public class RemindActivityTest extends MineTest {
    /**
     * Both calendar permissions, in the order their results are handed back to the activity below.
     */
    private static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    /** The reminder events in the calendar: start, rule and the minutes of each one's alert. */
    private static String events() {
        StringBuilder out = new StringBuilder();
        // The subquery pulls each event's alert minutes from the reminders table, so a row yields
        // start, rule and minutes. Only events titled 单词霸霸提醒您 are read. Rows are joined with ';',
        // and the result is an empty string when none match.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{"dtstart", "rrule", "(SELECT minutes FROM reminders WHERE event_id = events._id)"},
                "title = ?", new String[]{"单词霸霸提醒您"}, null)) {
            while (c.moveToNext()) {
                out.append(c.getLong(0)).append(' ').append(c.getString(1)).append(' ').append(c.getInt(2)).append(';');
            }
        }
        return out.toString();
    }

    private static long today(int hour, int minute) {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so one is added: on a June day get(MONTH) is 5 and 6 is
        // passed.
        return CalendarUtils.remindTimeCalculator(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), hour, minute);
    }

    @Test
    public void studyReminderInTheCalendar() throws Exception {
        onProfile("13800000071");
        tap("学习提醒");
        assertTrue(host.runUntilFront(RemindActivity.class, 10000));
        tap(host.front().findViewById(R.id.remindRing));
        tap("未设置");
        // The permission request uses code 0, and that code is answered in the next call.
        assertEquals(0, shadowOf(host.front()).getLastRequestedPermission().requestCode);
        // the person refuses the calendar permissions
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // The refusal is delivered by calling the activity's result callback directly with the
        // same request code.
        host.front().onRequestPermissionsResult(0, CALENDAR, denied);
        see("单词霸霸需要日历权限，否则无法使用APP\n");
        tap("取消");
        // The permissions are granted on the application shadow before the second tap on 未设置.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALENDAR);
        tap("未设置");
        turn(8, 30);
        tap("确定");
        toast("提醒添加成功，之后3天内每天会提醒您");
        see("08:30");
        // Expected: one event starting at today's 8:30, repeating daily three times, with a
        // 1-minute alert.
        assertEquals(today(8, 30) + " FREQ=DAILY;COUNT=3 1;", events());
        // a new time replaces the event
        tap("08:30");
        turn(21, 5);
        tap("确定");
        see("21:05");
        // Still a single row after the change, so the 8:30 event was replaced rather than kept
        // beside the new one.
        assertEquals(today(21, 5) + " FREQ=DAILY;COUNT=3 1;", events());
        tap(host.front().findViewById(R.id.remindRing));
        // Tapping the ring again leaves no matching event.
        assertEquals("", events());
    }
}
