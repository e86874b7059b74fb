/*
 * Checks where FileUtils stores files and how it reports progress under Robolectric. The course
 * text file is named after the saved user and course ids. Each word has a folder named by the
 * word's hex form, holding its data file and its audio. Progress arrives as UpdateProgEvent on the
 * default EventBus, and the test records each event as a cur/max string in order.
 */
package com.minetra.common_module.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.event.UpdateProgEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> progress = new ArrayList<>();
    private final String hex = SignUtils.stringToHex("apple");
    /**
     * The folder FileUtils is expected to build from the USER_ID and LEARNCOURSE_ID set in setUp,
     * followed by /unit/ and the word's hex.
     */
    private final String wordDir = "/course" + "u1" + "c2" + "/unit/" + hex + "/";

    /**
     * EventBus calls this on the posting thread by default, so the list fills in the order the
     * events are posted.
     */
    @Subscribe
    public void onProgress(UpdateProgEvent event) {
        progress.add(event.getCur() + "/" + event.getMax());
    }

    @Before
    public void setUp() {
        // The word folder path depends on these two saved values, so they must be set before any
        // word file is written.
        SPUtil.put(context, Constant.USER_ID, "u1");
        SPUtil.put(context, Constant.LEARNCOURSE_ID, "c2");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering stops this instance from receiving events posted by later tests on the
        // default bus.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void courseFileIsNamedByUserAndCourse() {
        assertFalse(FileUtils.isExistFile("u1c2.txt"));
        FileUtils.writeTxtToFile(context, "[{\"unit\":1}]", "u1c2.txt");
        assertTrue(FileUtils.isExistFile("u1c2.txt"));
        // isExistFile takes a name inside the app folder, while isExistsFile takes a full path,
        // built here from the value makeDir returns.
        assertTrue(FileUtils.isExistsFile(FileUtils.makeDir(context) + "/u1c2.txt"));
        assertEquals("[{\"unit\":1}]", FileUtils.readTxtFile("u1c2.txt"));
    }

    @Test
    public void wordFilesGoToTheWordFolderAndReportProgress() throws Exception {
        // stringToHex writes two upper-case hex digits per character, so the five letters of apple
        // give ten digits.
        assertEquals("6170706C65", hex);
        // The last two arguments are the step count and the current step, so this write reports
        // 3/4.
        FileUtils.writeTxtToWordInfoFile(context, "{\"word\":\"apple\"}", hex, 4, 3);
        // the screens check "data.txt" and read "data": both are the written file
        assertTrue(FileUtils.isExistWordInfoFile(wordDir, "data.txt"));
        assertEquals("{\"word\":\"apple\"}", FileUtils.readWordInfoTxtFile(wordDir, "data"));
        // MainActivity takes the unit folder as "words downloaded"
        assertTrue(FileUtils.isExistsFile(FileUtils.makeDir(context) + "/course" + "u1" + "c2" + "/unit/"));

        File source = File.createTempFile("audio", ".mp3");
        Files.write(source.toPath(), new byte[]{1, 2, 3});
        // A file: URI serves as the download source. The bytes land in word_audio_uk.mp3 in the
        // word folder, and the call reports step 1 of 4.
        FileUtils.download(context, source.toURI().toString(), hex, 4, 1);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(FileUtils.FilePath + wordDir + "word_audio_uk.mp3").toPath()));
        // a failed download still counts its step, so the progress bar can finish
        FileUtils.download(context, "file:///no/such/file", hex, 4, 2);
        // Events come in call order: the data file write first, then each download, whether its
        // source existed or not.
        assertEquals(List.of("3/4", "1/4", "2/4"), progress);
    }
}
