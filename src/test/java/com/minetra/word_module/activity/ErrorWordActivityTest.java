package com.minetra.word_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.minetra.word_module.R;
import com.minetra.word_module.StudyTest;

import org.json.JSONObject;
import org.junit.Test;

public class ErrorWordActivityTest extends StudyTest {

    /** The words missed on another device, from the discovery tab's wrong-word book: each asked three times. */
    @Test
    public void wrongWordBookIsPractisedAndEmptied() throws Exception {
        withCourse("13800000401", 1);
        server("lobby.courseHandler.learn", "{\"section\":1,\"unit\":0,\"learnType\":1,\"words\":[{\"word\":\"apple\",\"correct\":0},"
                + "{\"word\":\"banana\",\"correct\":1},{\"word\":\"cat\",\"correct\":0}]}");
        toMain();
        click(R.id.find);
        tap(R.id.errorLayout);
        assertTrue(host.runUntil(() -> host.front() instanceof ErrorWordActivity && host.describe().contains("cat"), 10000));
        assertEquals("当前收录2词  历史消灭0词", text(R.id.tv_tips));
        host.runUntil(() -> false, 3000); // each word's file arrives on its own before it can be played
        tap(R.id.tv_play);
        assertEquals("错题本  1/6", text(R.id.tv));
        for (int i = 1; i < 6; i++) {
            step(true);
        }
        // the last answer wrong: its word's page, then the session still goes to lobby.wordHandler.learn
        assertEquals("错题本  6/6", text(R.id.tv));
        step(false);
        assertTrue(host.runUntilFront(SettleAccountsActivity.class, 10000));
        JSONObject book = server("lobby.wordHandler.wrongItems", "{\"page\":1}");
        assertEquals(0, book.getInt("count"));
        assertEquals(2, book.getInt("removeWrongWordNum"));
    }
}
