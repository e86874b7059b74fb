package com.minetra.wordpapa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.os.Environment;
import android.provider.CalendarContract;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.minetra.achievement_module.fragment.AchievementFragment;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.utils.CalendarUtils;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.discovery_module.fragment.DiscoveryFragment;
import com.minetra.mine_module.fragment.PersonalFragment;
import com.minetra.server.PomeloServer;
import com.minetra.word_module.activity.DelayWordsResActivity;
import com.minetra.word_module.activity.StudyRoadActivity;
import com.minetra.word_module.fragment.HomeFragment;

import org.java_websocket.framing.CloseFrame;
import org.junit.Test;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;

public class MainActivityTest extends MainScreenTest {

    @Test
    public void bottomBarSwitchesTabsAndStudyButtonOpensTheDownloadThenTheRoad() throws Exception {
        player("13800000001");
        MainActivity main = launchMain();
        // items[i] and tabs[i] pair by index, so a click on items[i] must show only tabs[i]; at i
        // = 1 only AchievementFragment may be visible. The word item comes last, leaving
        // HomeFragment visible for the study clicks below.
        int[] items = {R.id.find, R.id.cj, R.id.mine, R.id.word};
        Class<?>[] tabs = {DiscoveryFragment.class, AchievementFragment.class, PersonalFragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            // With a condition that holds at once, runUntil makes exactly one step: it idles the
            // main looper and starts requested screens, so the tab change has been applied before
            // the check.
            host.runUntil(() -> true, 0);
            for (Class<?> tab : tabs) {
                Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tab.getName());
                assertEquals(tab.getSimpleName(), tab == tabs[i], fragment.isVisible());
            }
        }
        // no word files yet: the download, which goes on to the study road
        backend.hold("/word/");
        main.findViewById(R.id.iv_study_word).performClick();
        assertTrue(host.runUntilFront(DelayWordsResActivity.class, 10000));
        // Once released, the download can finish and the app moves on to the study road.
        backend.release();
        assertTrue(host.runUntilFront(StudyRoadActivity.class, 15000));
        host.back();
        // Back on the main screen, pause() lets the app's one-second guard against repeated taps
        // run out, so the next click counts.
        pause();
        main.findViewById(R.id.iv_study_word).performClick();
        // The word files now exist, so the click should lead straight to StudyRoadActivity. The
        // wait ends on any new front screen, and the assert rejects the download screen.
        host.runUntil(() -> host.front() != main, 10000);
        assertEquals(StudyRoadActivity.class, host.front().getClass());
    }

    @Test
    public void backTwiceClosesTheApp() throws Exception {
        player("13800000001");
        MainActivity main = launchMain();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The first back only shows the toast.
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // An empty host stack and no session for the uid mean every screen finished and the app
        // closed its server connection.
        assertTrue(host.runUntil(() -> host.front() == null && session() == null, 10000));
    }

    @Test
    public void droppedConnectionReconnectsAndLogsInAgainWithTheSign() throws Exception {
        player("13800000001");
        launchMain();
        // Kept so the session after reconnecting can be told apart from it.
        PomeloServer.Session first = session();
        // changed meanwhile on the server: the new login brings it
        backend.playerOf(sign).put("username", "小明");
        // Dropping the socket from the server side forces a new connection. Its login with the
        // stored sign brings the changed username, which the app stores under USER_NAME.
        first.socket.close(CloseFrame.GOING_AWAY);
        assertTrue(host.runUntil(() -> "小明".equals(SPUtil.get(app, Constant.USER_NAME, "")), 10000));
        // A different Session object shows a new connection, not the old one surviving.
        assertNotSame(first, session());
    }

    @Test
    public void storedStudyReminderIsSetAgainAtStart() throws Exception {
        player("13800000001");
        // Granted up front so the reminder code can read and write the calendar without a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        SPUtil.put(app, Constant.REMIND_TIME, "20:30");
        // An end stamp of 1 ms is long past, yet the test expects a fresh end a week ahead.
        SPUtil.put(app, Constant.REMIND_END_STAMP, 1L);
        // Robolectric has no calendar provider: the app's calendar, made when the reminder was first set, is listed
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(Collections.singletonList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{1L}});
        resolver.setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        launchMain();
        // The first delete must target events: old reminder events go before the new one is
        // written.
        assertEquals(CalendarContract.Events.CONTENT_URI, resolver.getDeletedUris().get(0));
        ContentValues event = null;
        for (ShadowContentResolver.InsertStatement insert : resolver.getInsertStatements()) {
            // Keeps the last insert into Events and skips the other inserts. With none, event
            // stays null and the next assert throws.
            event = insert.getUri().equals(CalendarContract.Events.CONTENT_URI) ? insert.getContentValues() : event;
        }
        assertEquals("单词霸霸提醒您", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals("FREQ=DAILY;COUNT=3", event.getAsString(CalendarContract.Events.RRULE));
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the + 1: in March it gives 2 and the calculator gets
        // 3. Hour and minute come from the stored "20:30".
        assertEquals(CalendarUtils.remindTimeCalculator(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
                today.get(Calendar.DATE), 20, 30), (long) event.getAsLong(CalendarContract.Events.DTSTART));
        // set until a week from now
        long end = (Long) SPUtil.get(app, Constant.REMIND_END_STAMP, 0L);
        // 86,400,000 ms make a day. Rounding absorbs the test's own run time: 604,790,000 ms /
        // 86,400,000 ≈ 6.9999, which rounds to 7.
        assertEquals(7, Math.round((end - System.currentTimeMillis()) / 86400000.0));
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        // Setting the installed version name to 0.9 makes the server's 1.0 newer.
        // sameVersionIsNotOffered leaves the name unchanged.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        player("13800000001");
        launchMain();
        assertTrue(host.runUntil(() -> find("发现新版本 1.0") != null, 10000));
        click("立即更新");
        // The file name carries the offered version, and a non-zero length shows the download
        // wrote bytes.
        File apk = new File(Environment.getExternalStorageDirectory(), "wordPapa_v1.0.apk");
        assertTrue(host.runUntil(() -> apk.length() > 0, 10000));
    }

    @Test
    public void sameVersionIsNotOffered() throws Exception {
        player("13800000001");
        launchMain();
        // This condition never holds, so the app runs a full second, giving any offer time to
        // appear before the check.
        host.runUntil(() -> false, 1000);
        assertNull(find("发现新版本 1.0"));
    }
}
