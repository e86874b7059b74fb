/*
 * Starts the Backend and walks a new player through its routes over a real MyPomeloClient. The
 * steps are code and login, adding a book and learning a level, claiming an achievement, buying
 * VIP and using a theme, and fetching files over HTTP. ask() sends one request and blocks up to 10
 * seconds for its answer, returning null on timeout. setUp connects before each test, and tearDown
 * closes the client before stopping the backend.
 */
package com.minetra.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.airbnb.lottie.LottieCompositionFactory;
import com.minetra.common_module.utils.SignUtils;
import com.minetra.net_module.MyPomeloClient;
import com.minetra.wordpapa.AppTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    private Backend backend;
    private MyPomeloClient client;

    @Before
    public void setUp() throws Exception {
        // The backend is started with 7001, the port get() reads files from, while the client
        // connects on 1060.
        backend = new Backend(7001).start();
        client = new MyPomeloClient("127.0.0.1", 1060);
        BlockingQueue<String> handshakes = new LinkedBlockingQueue<>();
        client.enterConnect(null, null, message -> handshakes.add("ok"), RuntimeEnvironment.getApplication());
        assertEquals("ok", handshakes.poll(10, TimeUnit.SECONDS));
    }

    @After
    public void tearDown() throws Exception {
        AppTest.close(client);
        backend.stop();
    }

    private JSONObject ask(String route, String body) throws InterruptedException {
        BlockingQueue<JSONObject> answers = new LinkedBlockingQueue<>();
        client.send(body, route, message -> answers.add(message.getBodyJson()));
        return answers.poll(10, TimeUnit.SECONDS);
    }

    private static String get(String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:7001/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void studyUnlocksAndRewardsAndVipStaysUnpaid() throws Exception {
        // Before login, a course request is refused with code 251.
        assertEquals(251, ask("lobby.courseHandler.shortInfo", "").getInt("code"));
        assertEquals(0, ask("lobby.codeHandler.send", "{\"phone\":\"13800000000\",\"codeType\":1}").getInt("code"));
        JSONObject login = ask("connector.enterHandler.enter",
                "{\"loginType\":1,\"phone\":\"13800000000\",\"code\":\"" + backend.smsCode("13800000000") + "\"}");
        // A new player has no course yet, so learnCourseId is "0".
        assertEquals("0", login.getJSONObject("playerInfo").getString("learnCourseId"));

        // a book, its levels, and a level learned: the next one opens, a wrong word goes to the book
        assertEquals(301, ask("lobby.courseHandler.info", "{\"page\":1}").getInt("code"));
        assertEquals(0, ask("lobby.courseHandler.add", "{\"courseId\":\"1\"}").getInt("code"));
        JSONObject info = ask("lobby.courseHandler.info", "{\"page\":1}").getJSONObject("info");
        // The added book has two pages of sections, and the first section starts at status 1.
        assertEquals(2, info.getInt("pageCount"));
        assertEquals(1, info.getJSONArray("sections").getJSONObject(0).getInt("status"));
        // Learning section 2 while only section 1 is open is refused with 277.
        assertEquals(277, ask("lobby.courseHandler.learn", "{\"section\":2,\"unit\":0,\"learnType\":1,\"words\":[{\"word\":\"dog\",\"correct\":1}]}").getInt("code"));
        // Three words are answered, and banana is answered wrongly.
        JSONObject learned = ask("lobby.courseHandler.learn", "{\"section\":1,\"unit\":0,\"learnType\":1,\"words\":["
                + "{\"word\":\"apple\",\"questionType\":1,\"answer\":\"苹果\",\"correct\":1},{\"word\":\"banana\",\"questionType\":1,\"answer\":\"猫\",\"correct\":0},"
                + "{\"word\":\"cat\",\"questionType\":1,\"answer\":\"猫\",\"correct\":1}]}");
        // The reward's first good has id 10, and all three words are counted.
        assertEquals(10, learned.getJSONArray("goods").getJSONObject(0).getInt("goodId"));
        assertEquals(3, learned.getJSONObject("count").getInt("wordNum"));
        // After section 1 is learned it moves to status 2 and section 2 reaches status 1.
        assertEquals(2, ask("lobby.courseHandler.sectionInfo", "{\"sectionId\":1}").getJSONObject("section").getInt("status"));
        assertEquals(1, ask("lobby.courseHandler.sectionInfo", "{\"sectionId\":2}").getJSONObject("section").getInt("status"));
        // The wrongly answered word appears first in the wrong-word list.
        assertEquals("banana", ask("lobby.wordHandler.wrongItems", "{\"page\":1}").getJSONArray("items").getJSONObject(0).getString("word"));

        // three words learned reach the first achievement level: its coins once, then 341
        assertEquals(0, ask("lobby.achieveHandler.receive", "{\"id\":1,\"level\":1}").getInt("code"));
        // A second claim of the same level is refused with 341.
        assertEquals(341, ask("lobby.achieveHandler.receive", "{\"id\":1,\"level\":1}").getInt("code"));
        assertEquals(5, ask("lobby.playerHandler.info", "").getInt("money"));

        // VIP: the theme is refused, an order stays unpaid until the billing service says so
        assertEquals(421, ask("lobby.playerHandler.useTheme", "{\"id\":2}").getInt("code"));
        JSONObject order = ask("lobby.vipHandler.buy", "{\"payType\":1,\"id\":1}");
        // vip stays 0 after buying, because the order is not yet paid.
        assertEquals(0, ask("lobby.playerHandler.info", "").getLong("vip"));
        assertTrue(backend.payOrder(order.getString("orderInfo")));
        // Once paid, vip holds a time in seconds later than now; currentTimeMillis()/1000 puts now
        // in the same unit.
        assertTrue(ask("lobby.playerHandler.info", "").getLong("vip") > System.currentTimeMillis() / 1000);
        // The same theme request now answers 0.
        assertEquals(0, ask("lobby.playerHandler.useTheme", "{\"id\":2}").getInt("code"));

        // files: the word's info by hex, a placeholder face the app's Lottie can load
        assertEquals("n.苹果", new JSONObject(get("word/file?courseId=1&word=" + SignUtils.stringToHex("apple") + "&fileType=0")).getString("cn"));
        // getValue is non-null only when Lottie could parse the served JSON into a composition.
        assertNotNull(LottieCompositionFactory.fromJsonStringSync(get("public/pet/1/data/5.json"), null).getValue());
    }
}
