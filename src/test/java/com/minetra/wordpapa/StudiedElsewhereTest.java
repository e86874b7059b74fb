package com.minetra.wordpapa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.minetra.common_module.common.JsonPaser;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.utils.FileUtils;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.net_module.MyPomeloClient;
import com.minetra.net_module.NetManager;
import com.minetra.wordpapa.activity.GuideActivity;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Base of the tests that start on the main screen: a player who chose the first book and learned its first level
 * (apple, banana, cat) on another phone, then opens the app here.
 */
public abstract class StudiedElsewhereTest extends AppTest {
    protected JSONObject player;
    /** The player's app on the other phone, still signed in with the same sign. */
    protected OtherPhone otherPhone;

    /**
     * Words listed in wrong are sent as wrong: ("banana") gives apple 1, banana 0, cat 1.
     */
    protected void studiedElsewhere(String phone, String... wrong) throws Exception {
        player = signedIn(phone);
        // The sign signedIn just stored, the same one this app will log in with.
        otherPhone = new OtherPhone((String) SPUtil.get(RuntimeEnvironment.getApplication(), Constant.SIGN, ""));
        assertEquals(0, otherPhone.ask("lobby.courseHandler.add", JsonPaser.requestAddCourse("1")).getInt("code"));
        StringBuilder words = new StringBuilder();
        for (String word : new String[]{"apple", "banana", "cat"}) {
            // A comma goes before every word but the first.
            words.append(words.length() == 0 ? "" : ",").append("{\"word\":\"").append(word)
                    .append("\",\"correct\":").append(Arrays.asList(wrong).contains(word) ? 0 : 1).append("}");
        }
        assertEquals(0, otherPhone.ask("lobby.courseHandler.learn", "{\"section\":1,\"unit\":0,\"learnType\":1,\"words\":[" + words + "]}").getInt("code"));
    }

    /**
     * Runs even when the test failed; otherPhone stays null when studiedElsewhere was not called
     * or failed before it was set.
     */
    @After
    public void closeOtherPhone() throws InterruptedException {
        if (otherPhone != null) {
            otherPhone.close();
        }
    }

    /** The launcher, then the main screen once it has restored the book chosen on the other phone. */
    protected MainActivity openMain() throws Exception {
        String courseFile = player.getString("uid") + "1.txt";
        host.launch(GuideActivity.class);
        // The course file is the uid followed by book id 1.
        assertTrue(host.runUntil(() -> host.front() instanceof MainActivity && FileUtils.isExistFile(courseFile), 30000));
        return (MainActivity) host.front();
    }

    /** Taps a bottom bar item; the view of the fragment it shows. */
    protected View tab(int item, Class<? extends Fragment> fragment) {
        host.front().findViewById(item).performClick();
        host.runUntil(() -> true, 0);
        return ((MainActivity) host.front()).getSupportFragmentManager().findFragmentByTag(fragment.getName()).getView();
    }

    /** A person taps no faster than the app's double-tap guard allows. */
    protected void tapLater(View view) {
        // One second of real time passes before the tap.
        host.runUntil(() -> false, 1000);
        view.performClick();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static class OtherPhone {
        /**
         * Connects to NetManager.IP on port 1060, not to the address and port MainScreenTest.ask
         * uses.
         */
        private final MyPomeloClient client = new MyPomeloClient(NetManager.IP, 1060);

        OtherPhone(String sign) throws Exception {
            BlockingQueue<String> connected = new LinkedBlockingQueue<>();
            client.enterConnect(null, null, message -> connected.add("ok"), RuntimeEnvironment.getApplication());
            // poll gives null after 10 s, so a connection that never opens fails here.
            assertEquals("ok", connected.poll(10, TimeUnit.SECONDS));
            assertEquals(0, ask("connector.enterHandler.enter", JsonPaser.requestSignLogin(sign)).getInt("code"));
        }

        public JSONObject ask(String route, String body) throws Exception {
            BlockingQueue<JSONObject> answers = new LinkedBlockingQueue<>();
            client.send(body, route, message -> answers.add(message.getBodyJson()));
            // Null when no answer came within 10 s; the callers' getInt then throws.
            return answers.poll(10, TimeUnit.SECONDS);
        }

        void close() throws InterruptedException {
            AppTest.close(client);
        }
    }
}
