package com.minetra.word_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.word_module.R;
import com.minetra.word_module.StudyTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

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
        // the last answer wrong: its word's page, then the session goes to lobby.wordHandler.learn and the word stays
        assertEquals("错题本  6/6", text(R.id.tv));
        String missed = step(false);
        assertTrue(host.runUntilFront(SettleAccountsActivity.class, 10000));
        JSONObject book = server("lobby.wordHandler.wrongItems", "{\"page\":1}");
        assertEquals(1, book.getInt("count"));
        assertEquals(missed, book.getJSONArray("items").getJSONObject(0).getString("word"));
        assertEquals(1, book.getInt("removeWrongWordNum"));
        // the book keeps the list it loaded: the word already gone is asked and counted again
        tap(R.id.tv_next);
        assertTrue(host.front() instanceof ErrorWordActivity);
        tap(R.id.tv_play);
        answerAll(true);
        assertTrue(host.front() instanceof SettleAccountsActivity);
        assertEquals(0, server("lobby.wordHandler.wrongItems", "{\"page\":1}").getInt("count"));
    }
}
