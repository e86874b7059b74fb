/*
 * Tests the course download from first choosing a book, from switching books on the study road,
 * and for a book the server says has no pages. Each test holds or reroutes the course info request
 * so the loading screen can be inspected, then checks the stored course map, the page progress and
 * which screen ends up in front.
 */
package com.minetra.word_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.service.CourseDownloadService;
import com.minetra.common_module.utils.FileUtils;
import com.minetra.mine_module.activity.ChangeBookActivity;
import com.minetra.mine_module.activity.ChangeBookForInterceptorActivity;
import com.minetra.word_module.R;
import com.minetra.word_module.StudyTest;
import com.minetra.wordpapa.MainActivity;
import com.minetra.wordpapa.activity.GuideActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

public class DelayActivityTest extends StudyTest {

    /** A new player chooses a book: its map comes down page by page with the progress, then the main screen. */
    @Test
    public void chosenBookComesDownThenMainOpens() throws Exception {
        signedIn("13800000501");
        host.launch(GuideActivity.class);
        assertTrue(host.runUntil(() -> host.front() instanceof ChangeBookForInterceptorActivity
                && find(host.front().getWindow().getDecorView(), "小学核心词汇") != null, 30000));
        tap("小学核心词汇");
        // Holding the info answers from here until the release below keeps the download
        // unfinished, so the loading screen can be caught with its label and its back-key
        // handling.
        backend.hold("lobby.courseHandler.info");
        dialogButton(OK);
        assertTrue(host.runUntilFront(DelayActivity.class, 10000));
        assertEquals("资源加载中...", text(R.id.tv_load));
        // back does not leave while the book comes down
        host.front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        host.runUntil(() -> true, 0);
        assertTrue(host.front() instanceof DelayActivity);
        backend.release();
        assertTrue(host.runUntilFront(MainActivity.class, 30000));
        assertTrue(Constant.isFirst);
        // Two progress entries mean the book came down in two pages, each reported as its number
        // over the page count.
        assertEquals(Arrays.asList("1/2", "2/2"), progress);
        JSONArray course = course();
        // Six sections in the stored map: the first has sectionState 1 and the last, the second
        // unit test, has 0.
        assertEquals(6, course.length());
        assertEquals("第1关", course.getJSONObject(0).getString("name"));
        assertEquals(1, course.getJSONObject(0).getInt("sectionState"));
        assertEquals("第2单元测试", course.getJSONObject(5).getString("name"));
        assertEquals(0, course.getJSONObject(5).getInt("sectionState"));
    }

    /**
     * Another book chosen from the study road: the road closes, the new map comes down, the profile shows the
     * new book; then back to the first book, whose map is already here: the loading screen goes on at once.
     */
    @Test
    public void switchedBookComesDownThenBack() throws Exception {
        withCourse("13800000502", 1);
        toStudyRoad();
        switchTo("小学拓展词汇");
        // The new book's file name ends in 2.txt; waiting for it to exist as well as for the main
        // screen makes sure the download finished, not just started.
        assertTrue(host.runUntil(() -> host.front() instanceof MainActivity && courseFile().endsWith("2.txt")
                && FileUtils.isExistFile(courseFile()), 30000));
        // The service started last must be the course downloader, showing the switch went through
        // a download rather than the local file.
        assertTrue(host.services().get(host.services().size() - 1) instanceof CourseDownloadService);
        assertEquals("第1关", course().getJSONObject(0).getString("name"));
        assertEquals("moon", course().getJSONObject(0).getJSONArray("bean1").getJSONObject(0).getString("words"));
        click(R.id.mine);
        assertTrue(host.runUntil(() -> text(R.id.bookName).equals("小学拓展词汇"), 10000));
        click(R.id.word);
        tap(R.id.iv_study_word);
        assertTrue(host.runUntilFront(StudyRoadActivity.class, 30000));
        switchTo("小学核心词汇");
        // The first book's file is already on the device, so only the return to the main screen
        // with a 1.txt course file is awaited.
        assertTrue(host.runUntil(() -> host.front() instanceof MainActivity && courseFile().endsWith("1.txt"), 30000));
    }

    /** A book the server counts no pages of is asked for once, and comes down empty. */
    @Test
    public void anEmptyBookIsAskedForOnce() throws Exception {
        withCourse("13800000503", 1);
        AtomicInteger asked = new AtomicInteger();
        backend.route("lobby.courseHandler.info", (session, body) -> {
            asked.incrementAndGet();
            return new JSONObject().put("code", 0).put("info", new JSONObject().put("page", body.optInt("page")).put("pageCount", 0)
                    .put("sections", new JSONArray()));
        });
        toMain();
        assertEquals(0, course().length());
        // With a page count of 0 the download stops after the first answer, so exactly one request
        // is made and an empty map stored.
        assertEquals(1, asked.get());
    }

    /**
     * Opens the book chooser from the right icon, waits for the book's name to be drawn, picks it
     * and confirms; callers wait for the main screen.
     */
    private void switchTo(String book) throws Exception {
        click(R.id.rightIcon);
        assertTrue(host.runUntil(() -> host.front() instanceof ChangeBookActivity
                && find(host.front().getWindow().getDecorView(), book) != null, 10000));
        tap(book);
        dialogButton(OK);
    }
}
