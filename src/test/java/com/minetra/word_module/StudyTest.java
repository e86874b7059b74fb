package com.minetra.word_module;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;

import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.event.UpdateProgEvent;
import com.minetra.common_module.utils.FileUtils;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.net_module.MyPomeloClient;
import com.minetra.server.Backend;
import com.minetra.word_module.activity.StudyRoadActivity;
import com.minetra.word_module.activity.StyleActivity;
import com.minetra.word_module.activity.WordInfoActivity;
import com.minetra.wordpapa.AppTest;
import com.minetra.wordpapa.MainActivity;
import com.minetra.wordpapa.activity.GuideActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Word study tests: a player with a course of the stand-in, and a person's hands on the study screens. */
public abstract class StudyTest extends AppTest {
    /** The stand-in's words: word -> [accent, meaning, example, translation, phrases, same-root words] */
    protected JSONObject dict;
    /** The sound players the app made, to see what they play. */
    protected final List<ShadowMediaPlayer> players = new ArrayList<>();
    /** The download progress the app reported: "cur/max". */
    protected final List<String> progress = new CopyOnWriteArrayList<>();

    @Before
    public void device() throws Exception {
        // Words are keyed by the word itself; index 1 of each entry is the meaning and index 2 the
        // example.
        dict = Backend.load("words.json");
        // the device plays any sound file it is given, a quarter of a second long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
        // Every MediaPlayer the app creates is recorded here, in order of creation.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        EventBus.getDefault().register(this);
    }

    @After
    public void away() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onProgress(UpdateProgEvent event) {
        // Progress events may be posted off the main thread, hence the copy-on-write list.
        progress.add(event.getCur() + "/" + event.getMax());
    }

    /** A player who chose the course on another device: the stand-in knows it, this device has no files yet. */
    protected void withCourse(String phone, int course) throws Exception {
        // The course is added over a separate connection, so the server knows it while this device
        // holds no files.
        signedIn(phone);
        server("lobby.courseHandler.add", "{\"courseId\":\"" + course + "\"}");
    }

    /** What the stand-in answers this player on another connection (as from another device). */
    protected JSONObject server(String route, String body) throws Exception {
        // All three replies share one queue. Each poll consumes one reply before the next send,
        // and a poll that times out returns null after 10 s.
        MyPomeloClient client = new MyPomeloClient("127.0.0.1", Backend.PORT);
        BlockingQueue<JSONObject> replies = new LinkedBlockingQueue<>();
        client.enterConnect(null, null, m -> replies.add(new JSONObject()), RuntimeEnvironment.getApplication());
        replies.poll(10, TimeUnit.SECONDS);
        client.send("{\"loginType\":5,\"sign\":\"" + SPUtil.get(RuntimeEnvironment.getApplication(), Constant.SIGN, "") + "\"}",
                "connector.enterHandler.enter", m -> replies.add(m.getBodyJson()));
        replies.poll(10, TimeUnit.SECONDS);
        client.send(body, route, m -> replies.add(m.getBodyJson()));
        JSONObject reply = replies.poll(10, TimeUnit.SECONDS);
        // Closed so the second connection does not stay open past this call.
        close(client);
        return reply;
    }

    /** From the launcher to the study road: the course map and the word files come down on the way. */
    protected void toStudyRoad() throws InterruptedException {
        toMain();
        tap(R.id.iv_study_word);
        assertTrue(host.runUntilFront(StudyRoadActivity.class, 30000));
    }

    /** From the launcher to the main screen, once the course map is on this device. */
    protected void toMain() {
        host.launch(GuideActivity.class);
        // Waits for both: the main screen shows before the course map has finished coming down.
        assertTrue(host.runUntil(() -> host.front() instanceof MainActivity && FileUtils.isExistFile(courseFile()), 30000));
    }

    protected String courseFile() {
        // User id followed by course id, then ".txt". For example, user "12" with course "1" gives
        // "121.txt".
        return SPUtil.get(RuntimeEnvironment.getApplication(), Constant.USER_ID, "")
                + (String) SPUtil.get(RuntimeEnvironment.getApplication(), Constant.LEARNCOURSE_ID, "") + ".txt";
    }

    /** The course file's rows. */
    protected JSONArray course() throws Exception {
        return new JSONArray(FileUtils.readTxtFile(courseFile()));
    }

    /** Lets time pass on the device (delayed posts run), then runs what it started. */
    protected void pass(long millis) {
        // idleFor advances the looper clock so delayed posts run; runUntil then runs what those
        // posts queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        host.runUntil(() -> true, 0);
    }

    protected void click(int id) {
        click(host.front().findViewById(id));
    }

    protected void click(View view) {
        // performClick returns false when the view has no listener, so a click that nothing takes
        // fails here.
        assertTrue(view.performClick());
        host.runUntil(() -> true, 0);
    }

    /** A tap the app takes only a second after the last one (its double-tap guard). */
    protected void tap(int id) throws InterruptedException {
        // 1100 ms leaves a margin over the one-second guard.
        Thread.sleep(1100);
        click(id);
    }

    /** Taps what shows this text (the view that takes the tap: a row of a list, a tab). */
    protected void tap(String text) throws InterruptedException {
        Thread.sleep(1100);
        View view = find(host.front().getWindow().getDecorView(), text);
        // Climbs from the text to the first ancestor with a click listener. Text that is not found
        // gives null here and throws.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    protected static View find(View view, String text) {
        // Depth-first: the first match in child order wins, and null means none.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected String text(int id) {
        return ((TextView) host.front().findViewById(id)).getText().toString();
    }

    protected String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    protected void dialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        host.runUntil(() -> true, 0);
    }

    protected String cn(String word) throws Exception {
        return dict.getJSONArray(word).getString(1);
    }

    /** Answers the question on the study screen as a person taps it, rightly or not; the word asked. */
    protected String answer(boolean right) throws Exception {
        // Lets the question's entry finish before reading it.
        pass(500);
        View page = question();
        String shown = ((TextView) page.findViewById(R.id.tv_word)).getText().toString();
        String word = null;
        View tap = null;
        // A sure button means spelling. A right answer spells the word letter by letter; a wrong
        // one types "q", which is wrong for any word but "q".
        if (page.findViewById(R.id.btn_sure) != null) {
            // spelling on the letter keys
            word = wordOf(shown);
            for (char c : (right ? word : "q").toCharArray()) {
                click(find(page.findViewById(R.id.rv_data), String.valueOf(c)));
            }
            tap = page.findViewById(R.id.btn_sure);
        } else {
            // Three kinds of question: a word shown asks for its meaning, a sentence with the tips
            // icon asks for the word that fills its blank, and a meaning shown asks for its word.
            boolean wordShown = page.findViewById(R.id.tv_biao) != null, sentence = page.findViewById(R.id.iv_tips) != null;
            for (int id : new int[]{R.id.tv_a, R.id.tv_b, R.id.tv_c, R.id.tv_d}) {
                String option = ((TextView) page.findViewById(id)).getText().toString();
                if (wordShown ? option.equals(cn(shown)) : sentence ? fits(shown, option) : dict.has(option) && cn(option).equals(shown)) {
                    word = wordShown ? shown : option;
                }
            }
            for (int id : new int[]{R.id.tv_a, R.id.tv_b, R.id.tv_c, R.id.tv_d}) {
                String option = ((TextView) page.findViewById(id)).getText().toString();
                // A right answer taps the matching option. A wrong one taps the last option that
                // does not match.
                if (option.equals(wordShown ? cn(word) : word) == right) {
                    // The option's parent is the view that takes the tap.
                    tap = (View) page.findViewById(id).getParent();
                }
            }
        }
        // The letter clicks above are not delayed, so wait past the double-tap guard before the
        // final tap.
        Thread.sleep(1100);
        click(tap);
        return word;
    }

    /** Answers until the study screen closes. */
    protected void answerAll(boolean right) throws Exception {
        while (host.front() instanceof StyleActivity) {
            step(right);
        }
    }

    /**
     * Answers one question and goes on to the next or the result: a wrong answer opens the word's page,
     * read and closed with "继续". The word asked.
     */
    protected String step(boolean right) throws Exception {
        // Kept to tell when the flipper has moved on to a new page.
        View page = question();
        String word = answer(right);
        pass(500);
        if (!right) {
            assertTrue(host.runUntilFront(WordInfoActivity.class, 10000));
            tap(R.id.tv_play);
        }
        // Done when the study screen has closed or shows a different page.
        assertTrue(host.runUntil(() -> !(host.front() instanceof StyleActivity) || question() != page, 10000));
        return word;
    }

    protected View question() {
        return ((ViewFlipper) host.front().findViewById(R.id.vflp_help)).getCurrentView();
    }

    private String wordOf(String meaning) throws Exception {
        for (Iterator<String> it = dict.keys(); it.hasNext(); ) {
            String word = it.next();
            if (cn(word).equals(meaning)) {
                return word;
            }
        }
        // No word in the list has this meaning.
        throw new AssertionError(meaning);
    }

    private boolean fits(String sentence, String word) throws Exception {
        // Bold tags are stripped from the example, and spaces and case are ignored. A word not in
        // the list gets "", which no filled-in sentence equals.
        String example = dict.has(word) ? dict.getJSONArray(word).getString(2).replace("<b>", "").replace("</b>", "") : "";
        return sentence.replace("_____", word).replace(" ", "").equalsIgnoreCase(example.replace(" ", ""));
    }

    /**
     * The buttons that dialogButton presses.
     */
    protected static final int OK = DialogInterface.BUTTON_POSITIVE, CANCEL = DialogInterface.BUTTON_NEGATIVE;
}
