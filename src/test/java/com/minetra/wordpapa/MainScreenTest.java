package com.minetra.wordpapa;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.utils.FileUtils;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.net_module.MyPomeloClient;
import com.minetra.server.Backend;
import com.minetra.server.PomeloServer;
import com.minetra.wordpapa.activity.GuideActivity;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Base of the tests of the main screen and its tabs: a player who chose a book earlier, the app started from the
 * launcher, and ways to find and click what the screen shows.
 */
public abstract class MainScreenTest extends AppTest {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected String uid, sign;

    /** A signed-in player who chose book 1 (小学核心词汇) earlier. */
    protected void player(String phone) throws Exception {
        uid = signedIn(phone).getString("uid");
        sign = (String) SPUtil.get(app, Constant.SIGN, "");
        // Chosen from a separate connection, so the app finds the book already on the server when
        // it starts.
        ask(sign, "lobby.courseHandler.add", "{\"courseId\":\"1\"}");
    }

    /** Starts the app from the launcher until the main screen is in front and the book's file is restored. */
    protected MainActivity launchMain() {
        host.launch(GuideActivity.class);
        // The course file is the uid followed by the book id: uid "42" gives "421.txt".
        boolean shown = host.runUntil(() -> host.front() instanceof MainActivity && FileUtils.isExistFile(uid + "1.txt"), 60000);
        // On failure the message lists the front screen and its texts.
        assertTrue(host.describe(), shown);
        return (MainActivity) host.front();
    }

    /** What a player does from another connection (as on another phone): the stand-in's answer. */
    protected JSONObject ask(String sign, String route, String body) throws Exception {
        MyPomeloClient client = new MyPomeloClient("127.0.0.1", Backend.PORT);
        BlockingQueue<JSONObject> answers = new LinkedBlockingQueue<>();
        // The empty object only signals the connection; the two polls' results are not checked, so
        // a failed connect or login shows only as a null answer after the timeouts.
        client.enterConnect(null, null, connected -> answers.add(new JSONObject()), app);
        answers.poll(30, TimeUnit.SECONDS);
        client.send("{\"loginType\":5,\"sign\":\"" + sign + "\"}", "connector.enterHandler.enter", m -> answers.add(m.getBodyJson()));
        answers.poll(30, TimeUnit.SECONDS);
        client.send(body, route, m -> answers.add(m.getBodyJson()));
        JSONObject answer = answers.poll(30, TimeUnit.SECONDS);
        close(client);
        return answer;
    }

    /** Level 1 of book 1 learned today: apple and cat right, banana wrong (due for review at once). */
    protected void learnLevel1(String sign) throws Exception {
        ask(sign, "lobby.courseHandler.learn", "{\"section\":1,\"unit\":0,\"learnType\":1,\"words\":[{\"word\":\"apple\",\"correct\":1},"
                + "{\"word\":\"banana\",\"correct\":0},{\"word\":\"cat\",\"correct\":1}]}");
    }

    /** The player's connection on the stand-in, or null. */
    protected PomeloServer.Session session() {
        for (PomeloServer.Session session : backend.server.sessions()) {
            // player() must have run first: uid is null before it.
            if (uid.equals(session.playerId)) {
                return session;
            }
        }
        return null;
    }

    /** The shown view with exactly this text, in a dialog over the front screen or in the screen; null if none. */
    protected View find(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Newest dialog first, so the one on top wins; dismissed dialogs stay in the list, hence
        // isShowing.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View found = dialogs.get(i).isShowing() ? find(dialogs.get(i).getWindow().getDecorView(), text) : null;
            if (found != null) {
                return found;
            }
        }
        return find(host.front().getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // A hidden view and all its children are skipped.
        if (!view.isShown()) {
            return null;
        }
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

    /** Clicks what shows the text, or the nearest parent that takes clicks (a list row). */
    protected void click(String text) {
        View view = find(text);
        // The text must be shown (find gives null otherwise) and some ancestor must take clicks,
        // or this loop fails.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        host.runUntil(() -> true, 0);
    }

    /** A second passes (the app's delayed messages run; its guard against a second tap in a second lets go). */
    protected void pause() {
        // Advances the looper's clock by 1.1 s so delayed messages run; the wait after it lets 1.1
        // s of real time pass as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        host.runUntil(() -> false, 1100);
    }
}
