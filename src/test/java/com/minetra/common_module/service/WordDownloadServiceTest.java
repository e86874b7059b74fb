/*
 * Runs WordDownloadService against a backend with a chosen course and watches the progress list
 * from StudyTest to count the steps it reports. One test starts it first with an empty intent and
 * then with a null intent and the retry flag. The other serves a small book and checks the step
 * total.
 */
package com.minetra.common_module.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.content.Intent;

import com.minetra.word_module.StudyTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WordDownloadServiceTest extends StudyTest {

    /** Started with no words and no book on the device it has nothing to do; restarted by the system, it takes the book's words again. */
    @Test
    public void aStartWithNoWordsTakesTheBooksWords() throws Exception {
        withCourse("13800000701", 1);
        // Collects exceptions from any thread that has no handler of its own, so a crash in the
        // service shows up as a list entry instead of ending the run.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        WordDownloadService service = Robolectric.setupService(WordDownloadService.class);
        service.onStartCommand(new Intent(), 0, 1);
        // Waits up to one second for a crash; running out of time here is the passing case.
        host.runUntil(() -> !crashes.isEmpty(), 1000);
        // Puts the earlier handler back so that later tests report crashes as before.
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertEquals(Collections.emptyList(), crashes);
        assertTrue(progress.isEmpty());
        toMain();
        progress.clear();
        // Start id 2 passes a null intent with START_FLAG_RETRY; this time all 24 steps must be
        // reported within thirty seconds.
        service.onStartCommand(null, Service.START_FLAG_RETRY, 2);
        assertTrue(host.runUntil(() -> progress.contains("24/24"), 30000));
    }

    /** A book of one unit (two levels and its test): each word's three choices come from the other level. */
    @Test
    public void aBookOfThreeLevelsComesDown() throws Exception {
        withCourse("13800000702", 1);
        // Rows 1 and 2 are sections of unit 0 with three words each, and row 3 has section 0 and
        // unit 1 and no words.
        JSONArray rows = new JSONArray().put(row(1, 1, 0, "apple", "banana", "cat")).put(row(2, 2, 0, "dog", "egg", "fish")).put(row(3, 0, 1));
        backend.route("lobby.courseHandler.info", (session, body) -> new JSONObject().put("code", 0).put("info", new JSONObject()
                .put("courseId", 1).put("page", 1).put("pageSize", 4).put("pageCount", 1).put("sections", rows)));
        toMain();
        assertEquals(3, course().length());
        progress.clear();
        Robolectric.setupService(WordDownloadService.class).onStartCommand(new Intent(), 0, 1);
        // Six words give 12 steps in total, which works out to two steps per word for this book.
        assertTrue(host.runUntil(() -> progress.contains("12/12"), 30000));
    }

    /**
     * Builds one course row: status 1 only for id 1, scoreLevel 0, an empty log and the given
     * words, with the name made of 第, the id and 关.
     */
    private static JSONObject row(int id, int section, int unit, String... words) throws Exception {
        return new JSONObject().put("_id", id).put("section", section).put("unit", unit).put("name", "第" + id + "关")
                .put("status", id == 1 ? 1 : 0).put("scoreLevel", 0).put("words", new JSONArray(words)).put("log", new JSONArray());
    }
}
