package com.minetra.word_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.minetra.word_module.R;
import com.minetra.word_module.StudyTest;

import org.json.JSONObject;
import org.junit.Test;

public class UnitTestActivityTest extends StudyTest {

    /** The unit's levels done (on another device), its test: the grade, the past attempts, the next level opened. */
    @Test
    public void unitTestGradesAndKeepsTheAttempts() throws Exception {
        withCourse("13800000301", 1);
        // Levels 1 and 2 are passed with one word each, so the unit test opens.
        for (int level = 1; level <= 2; level++) {
            server("lobby.courseHandler.learn", "{\"section\":" + level + ",\"unit\":0,\"learnType\":1,\"words\":[{\"word\":\""
                    + (level == 1 ? "apple" : "dog") + "\",\"correct\":1}]}");
        }
        toStudyRoad();
        tap("第1单元测试");
        assertEquals("Unit test 1", text(R.id.tv_unit));
        assertTrue(host.runUntil(() -> text(R.id.tv_section_num).equals("0 次"), 10000));
        assertEquals("6 词", text(R.id.tv_word_num));
        tap(R.id.tv_play);
        assertEquals("单元测  1/6", text(R.id.tv));
        // Exactly one wrong answer, and it comes first.
        step(false);
        answerAll(true);
        // one wrong of six: 5 * 9 / 6 = grade 7 (S)
        assertTrue(host.front() instanceof SettleAccountsActivity);
        JSONObject unit = course().getJSONObject(2);
        // The unit's entry is at index 2, and the level after the unit opens at index 3.
        assertEquals(4, unit.getInt("sectionState"));
        assertEquals(7, unit.getInt("scoreLevel"));
        assertEquals(1, course().getJSONObject(3).getInt("sectionState"));
        tap(R.id.tv_next);
        assertTrue(host.front() instanceof StudyRoadActivity);
        assertTrue(host.describe().contains("第3关\n  第4关\n  未解锁"));
        // the missed word is due: each tap offers its review first, "继续闯关" goes on to the tapped row
        tap("第1单元测试");
        assertEquals("您有1个单词需要复习，请先复习一下吧!", dialogText());
        dialogButton(CANCEL);
        // The failed review offer still leads on to this unit, which now shows one attempt.
        assertTrue(host.runUntil(() -> text(R.id.tv_section_num).equals("1 次"), 10000));
        assertEquals(R.mipmap.char_s, shadowOf(((ImageView) host.front().findViewById(R.id.iv_1)).getDrawable()).getCreatedFromResId());
    }

    /** A unit test never tried, whose section comes without its empty log, or with no section at all: no attempts yet. */
    @Test
    public void unitTestNeverTriedShowsNoAttempts() throws Exception {
        withCourse("13800000302", 1);
        for (int level = 1; level <= 2; level++) {
            server("lobby.courseHandler.learn", "{\"section\":" + level + ",\"unit\":0,\"learnType\":1,\"words\":[{\"word\":\""
                    + (level == 1 ? "apple" : "dog") + "\",\"correct\":1}]}");
        }
        toStudyRoad();
        // A section that has no "log" field at all.
        backend.route("lobby.courseHandler.sectionInfo", (session, body) -> new JSONObject("{\"code\":0,\"section\":{\"_id\":3,"
                + "\"section\":0,\"unit\":1,\"name\":\"第1单元测试\",\"status\":1,\"scoreLevel\":0,\"words\":[]}}"));
        tap("第1单元测试");
        assertTrue(host.runUntil(() -> text(R.id.tv_section_num).equals("0 次"), 10000));
        assertEquals("6 词", text(R.id.tv_word_num));
        // Left and tapped again so the second answer below is the one that gets read.
        host.back();
        // An answer with no section.
        backend.route("lobby.courseHandler.sectionInfo", (session, body) -> new JSONObject().put("code", 0));
        tap("第1单元测试");
        assertTrue(host.runUntil(() -> text(R.id.tv_section_num).equals("0 次"), 10000));
    }
}
