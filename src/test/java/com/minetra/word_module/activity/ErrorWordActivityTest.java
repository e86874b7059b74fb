package com.minetra.word_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.word_module.R;
import com.minetra.word_module.StudyTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

public class ErrorWordActivityTest extends StudyTest {

    /**
     * The words missed on another device, from the discovery tab's wrong-word book: each asked three times, a
     * wrong answer keeps its word in the book; practised again from the same list, all of it counts.
     */
    @Test
    public void wrongWordBookIsPractisedAndEmptied() throws Exception {
        withCourse("13800000401", 1);
        // spelling on: a question may be chosen or spelled
        SPUtil.put(RuntimeEnvironment.getApplication(), Constant.SPELL_TEST, true);
        // apple and cat are wrong and banana is right, so the wrong-word book starts with two
        // words, as the tips show.
        server("lobby.courseHandler.learn", "{\"section\":1,\"unit\":0,\"learnType\":1,\"words\":[{\"word\":\"apple\",\"correct\":0},"
                + "{\"word\":\"banana\",\"correct\":1},{\"word\":\"cat\",\"correct\":0}]}");
        toMain();
        click(R.id.find);
        tap(R.id.errorLayout);
        assertTrue(host.runUntil(() -> host.front() instanceof ErrorWordActivity && host.describe().contains("cat"), 10000));
        assertEquals("当前收录2词  历史消灭0词", text(R.id.tv_tips));
        host.runUntil(() -> false, 3000); // each word's file arrives on its own before it can be played
        tap(R.id.tv_play);
        // Two words asked three times each: six questions in all.
        assertEquals("错题本  1/6", text(R.id.tv));
        // Questions 1 to 5 are answered right; the sixth is answered wrong below.
        for (int i = 1; i < 6; i++) {
            step(true);
        }
        // the last answer wrong: its word's page, then the session goes to lobby.wordHandler.learn and the word stays
        assertEquals("错题本  6/6", text(R.id.tv));
        // step returns the word it asked, so the server's book can be checked for that very word.
        String missed = step(false);
        assertTrue(host.runUntilFront(SettleAccountsActivity.class, 10000));
        JSONObject book = server("lobby.wordHandler.wrongItems", "{\"page\":1}");
        // Only the missed word stays. The other is counted as removed (removeWrongWordNum 1).
        assertEquals(1, book.getInt("count"));
        assertEquals(missed, book.getJSONArray("items").getJSONObject(0).getString("word"));
        assertEquals(1, book.getInt("removeWrongWordNum"));
        // the book keeps the list it loaded: the word already gone is asked and counted again
        tap(R.id.tv_next);
        assertTrue(host.front() instanceof ErrorWordActivity);
        tap(R.id.tv_play);
        // Every answer is right this time, including the one for the word the server no longer
        // lists.
        answerAll(true);
        assertTrue(host.front() instanceof SettleAccountsActivity);
        assertEquals(0, server("lobby.wordHandler.wrongItems", "{\"page\":1}").getInt("count"));
    }

    /** A wrong word whose file does not come: the list is shown without it and can be pulled again and again. */
    @Test
    public void aWordWithoutItsFileStillLetsTheListRefresh() throws Exception {
        withCourse("13800000402", 1);
        AtomicInteger asked = new AtomicInteger();
        // Both the first load and each pull go through here, so every list request is counted.
        backend.route("lobby.wordHandler.wrongItems", (session, body) -> {
            asked.incrementAndGet();
            // quokka plays the word whose file never comes; apple's does.
            return new JSONObject("{\"code\":0,\"count\":2,\"pageCount\":1,\"removeWrongWordNum\":0,"
                    + "\"items\":[{\"word\":\"apple\",\"grasp\":0},{\"word\":\"quokka\",\"grasp\":0}]}");
        });
        toMain();
        click(R.id.find);
        tap(R.id.errorLayout);
        assertTrue(host.runUntil(() -> host.front() instanceof ErrorWordActivity && host.describe().contains("apple"), 10000));
        for (int pull = 1; pull <= 3; pull++) {
            host.runUntil(() -> false, 1000); // the words' files, one of them never
            View list = host.front().findViewById(R.id.refreshLayout);
            long t = SystemClock.uptimeMillis();
            // Down at y 100, moves to 150 and 600, up at 600: a 500-pixel downward drag at x 200,
            // which must start a refresh.
            for (int[] move : new int[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_MOVE, 600},
                    {MotionEvent.ACTION_UP, 600}}) {
                list.dispatchTouchEvent(MotionEvent.obtain(t, t, move[0], 200, move[1], 0));
            }
            // The first load already counts one, so pull n makes n + 1 requests. A fresh local is
            // needed because the lambda takes only effectively final values.
            int times = pull + 1;
            assertTrue(host.runUntil(() -> asked.get() == times, 5000));
        }
        // After three refreshes, the word without its file still does not show.
        assertFalse(host.describe().contains("quokka"));
    }
}
