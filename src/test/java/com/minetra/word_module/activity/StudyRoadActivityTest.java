package com.minetra.word_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.utils.FileUtils;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.common_module.utils.SignUtils;
import com.minetra.word_module.R;
import com.minetra.word_module.StudyTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class StudyRoadActivityTest extends StudyTest {

    /**
     * Levels and units from the course file, as far as the player got on another device; the words it
     * missed are due, so the road asks for their review first, which goes through lobby.wordHandler.learn.
     */
    @Test
    public void showsTheLevelsAndAsksForTheDueReview() throws Exception {
        withCourse("13800000201", 1);
        // banana wrong then right, apple and cat right: three words learned, with banana due once
        // for review.
        server("lobby.courseHandler.learn", "{\"section\":1,\"unit\":0,\"learnType\":1,\"words\":[{\"word\":\"apple\",\"correct\":1},"
                + "{\"word\":\"banana\",\"correct\":0},{\"word\":\"banana\",\"correct\":1},{\"word\":\"cat\",\"correct\":1}]}");
        toStudyRoad();
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() != null, 10000));
        assertEquals("您有1个单词需要复习，请先复习一下吧!", dialogText());
        assertEquals("1/4", text(R.id.tv_unstudy));
        assertEquals("3", text(R.id.tv_word_num));
        assertEquals("1", text(R.id.tv_study_num));
        // level 1 done, level 2 open, the rest locked
        String road = host.describe();
        // Road texts in order. Open levels show only their name; locked ones are followed by the
        // locked label.
        assertTrue(road, road.contains("第1关\n  第2关\n  第1单元测试\n  第3关\n  未解锁\n  第4关\n  未解锁\n  第2单元测试"));
        dialogButton(OK);
        assertEquals("单词复习 共1词", text(R.id.title));
        tap(R.id.rl_play);
        // One due word, asked once.
        assertEquals("初学复习  1/1", text(R.id.tv));
        // step returns the word asked: banana, the one missed.
        assertEquals("banana", step(true));
        assertTrue(host.front() instanceof SettleAccountsActivity);
        // The review is sent to the server, so its due list is empty afterwards.
        assertEquals(0, server("lobby.wordHandler.reviewWords", "").getJSONArray("items").length());
        tap(R.id.tv_next);
        assertTrue(host.front() instanceof StudyRoadActivity);
    }

    /** A book of eleven units: the first ten come down before the road, the next one after each study. */
    @Test
    public void nextUnitComesDownAfterAStudy() throws Exception {
        withCourse("13800000202", 4);
        server("lobby.courseHandler.learn", "{\"section\":1,\"unit\":0,\"learnType\":1,\"words\":[{\"word\":\"apple\",\"correct\":1}]}");
        toStudyRoad();
        String dir = FileUtils.FilePath + "/course" + SPUtil.get(RuntimeEnvironment.getApplication(), Constant.USER_ID, "") + "4/unit/";
        // milk lies in the first ten units and is here already; park, in the eleventh, is not yet.
        assertTrue(new File(dir + SignUtils.stringToHex("milk") + "/data.txt").exists());
        assertFalse(new File(dir + SignUtils.stringToHex("park")).exists());
        tap("第1关");
        tap(R.id.rl_play);
        answerAll(true);
        assertTrue(host.front() instanceof SettleAccountsActivity);
        // The eleventh unit's four words come down, both info and sound, after the study.
        for (String word : new String[]{"park", "rabbit", "star", "tiger"}) {
            assertTrue(host.runUntil(() -> new File(dir + SignUtils.stringToHex(word) + "/data.txt").exists()
                    && new File(dir + SignUtils.stringToHex(word) + "/word_audio_uk.mp3").exists(), 10000));
        }
    }

    /**
     * A book whose map on this device ends with its second level (four sections or fewer), one word's file
     * missing and the others without an example: the road shows it, the level lists the words it has, and its
     * last level is learned to the result.
     */
    @Test
    public void shortBookIsLearnedToItsLastLevel() throws Exception {
        withCourse("13800000203", 4);
        server("lobby.courseHandler.learn", "{\"section\":1,\"unit\":0,\"learnType\":1,\"words\":[{\"word\":\"apple\",\"correct\":1}]}");
        server("lobby.courseHandler.learn", "{\"section\":0,\"unit\":1,\"learnType\":3,\"words\":[{\"word\":\"apple\",\"correct\":1}]}");
        toStudyRoad();
        JSONArray rows = course();
        // Keeps only the first three rows, level 1, level 2 and the first unit test, so level 2
        // becomes the book's last level.
        FileUtils.writeTxtToFile(RuntimeEnvironment.getApplication(), new JSONArray().put(rows.get(0)).put(rows.get(1)).put(rows.get(2)).toString(), courseFile());
        // the road reads the map again each time it comes to the front
        tap("第1关");
        host.back();
        assertTrue(host.front() instanceof StudyRoadActivity);
        // The cut map shows as soon as the road is back at the front.
        assertEquals("1/3", text(R.id.tv_unstudy));
        String dir = FileUtils.FilePath + "/course" + SPUtil.get(RuntimeEnvironment.getApplication(), Constant.USER_ID, "") + "4/unit/";
        // egg loses its file. The level's title below still counts four words from the map, while
        // the list leaves egg out.
        assertTrue(new File(dir + SignUtils.stringToHex("egg") + "/data.txt").delete());
        // the level's other words have no example sentence: never asked in a sentence
        for (String word : new String[]{"fish", "girl", "hand"}) {
            // readTxtFile and writeTxtToFile take paths under FilePath, so that prefix is cut off.
            String file = dir.substring(FileUtils.FilePath.length()) + SignUtils.stringToHex(word) + "/data.txt";
            JSONObject info = new JSONObject(FileUtils.readTxtFile(file));
            info.remove("example");
            FileUtils.writeTxtToFile(RuntimeEnvironment.getApplication(), info.toString(), file);
        }
        backend.hold("/public/words/");
        tap("第2关");
        assertTrue(host.runUntil(() -> host.front() instanceof SectionWordActivity && host.describe().contains("第2关  共4词\n  fish"), 10000));
        host.runUntil(() -> false, 1000); // the words' grasp arrives
        assertFalse(host.describe().contains("egg"));
        pass(10000);
        tap(R.id.rl_play);
        answerAll(true);
        assertTrue(host.front() instanceof BeginnersSettleAccountsActivity);
        // Learning the last level adds no row to the map and sets its row to sectionState 2.
        assertEquals(3, course().length());
        assertEquals(2, course().getJSONObject(2).getInt("sectionState"));
    }
}
