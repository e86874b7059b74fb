/*
 * Checks the word-file download on a device with no local data: the course map is restored first
 * behind a loading screen, then the study button fetches each word's info and sound before the
 * study road opens, and the saved files are checked word by word.
 */
package com.minetra.word_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.utils.FileUtils;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.common_module.utils.SignUtils;
import com.minetra.word_module.R;
import com.minetra.word_module.StudyTest;
import com.minetra.wordpapa.MainActivity;
import com.minetra.wordpapa.activity.GuideActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class DelayWordsResActivityTest extends StudyTest {

    /**
     * On a new device the book's map is restored first; the study button then brings down each word's
     * info and sound with the progress, and opens the study road.
     */
    @Test
    public void wordFilesComeDownThenTheStudyRoad() throws Exception {
        withCourse("13800000601", 1);
        backend.hold("lobby.courseHandler.info");
        host.launch(GuideActivity.class);
        assertTrue(host.runUntilFront(DelayActivity.class, 30000));
        assertEquals("正在恢复词书数据，请稍后...", text(R.id.tv_load));
        backend.release();
        assertTrue(host.runUntil(() -> host.front() instanceof MainActivity && FileUtils.isExistFile(courseFile()), 30000));
        // Cleared so only the word downloads' progress is counted, not the map's pages.
        progress.clear();
        // Word requests are held so DelayWordsResActivity can be seen in front before any file
        // arrives.
        backend.hold("/word/");
        tap(R.id.iv_study_word);
        assertTrue(host.runUntilFront(DelayWordsResActivity.class, 10000));
        backend.release();
        assertTrue(host.runUntilFront(StudyRoadActivity.class, 30000));
        // Twelve words, each with an info file and a sound file, give 24 steps, the last reported
        // as 24/24.
        assertEquals(24, progress.size());
        assertTrue(progress.contains("24/24"));
        String dir = FileUtils.FilePath + "/course" + SPUtil.get(RuntimeEnvironment.getApplication(), Constant.USER_ID, "") + "1/unit/";
        for (String word : new String[]{"apple", "banana", "cat", "dog", "egg", "fish", "girl", "hand", "ice", "juice", "kite", "lion"}) {
            assertTrue(new File(dir + SignUtils.stringToHex(word) + "/word_audio_uk.mp3").length() > 44);
            // readTxtFile takes a path under FileUtils.FilePath, so this one omits it while the
            // File above uses the full directory.
            assertTrue(FileUtils.readTxtFile("/course" + SPUtil.get(RuntimeEnvironment.getApplication(), Constant.USER_ID, "")
                    + "1/unit/" + SignUtils.stringToHex(word) + "/data.txt").contains("\"cn\":\"" + cn(word) + "\""));
        }
        assertTrue(host.describe().contains("小学核心词汇"));
    }
}
