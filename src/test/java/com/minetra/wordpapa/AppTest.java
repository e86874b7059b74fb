package com.minetra.wordpapa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.host.Host;
import com.minetra.net_module.MyPomeloClient;
import com.minetra.net_module.NetManager;
import com.minetra.server.Backend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base of the tests that run the app as the device would: the server stand-in on this machine, a fresh
 * connection, and a host that starts what the app asks for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public abstract class AppTest {
    protected Backend backend;
    protected final Host host = new Host();

    @Before
    public void startServer() throws Exception {
        // Cleared so each test opens its own connection instead of reusing the last test's.
        NetManager.setMyPomeloClient(null);
        backend = new Backend(7001).start();
    }

    @After
    public void stopServer() throws Exception {
        backend.release();
        host.close();
        close(NetManager.getmMyPomeloClient());
        backend.stop();
    }

    /**
     * Closes a connection and waits until it has closed, while the stand-in still answers: it ends normally,
     * and no late close asks a later test's app to connect again.
     */
    public static void close(MyPomeloClient client) throws InterruptedException {
        // Only an open socket can be waited on. Anything else is closed through the client.
        if (client.getClient() != null && client.getClient().isOpen()) {
            client.getClient().closeBlocking();
        } else {
            client.close();
        }
    }

    /** The stand-in answers this route with no body. */
    protected void noBody(String route) {
        backend.route(route, (session, body) -> null);
    }

    /** Runs until the app has handled every answer sent to it so far, and checks that none of its handlers threw. */
    protected void answered() {
        AtomicBoolean done = new AtomicBoolean();
        // A request sent after all the others. Its reply is taken as the point where the earlier
        // answers have all been handled.
        NetManager.getmMyPomeloClient().send("", "lobby.playerHandler.info", message -> done.set(true));
        assertTrue(host.runUntil(done::get, 10000));
        // The app logs under this tag when a handler of an answer throws.
        assertEquals("answers whose handler threw", 0, ShadowLog.getLogsForTag("onErrorHandler").size());
    }

    /** A player the stand-in knows, with its sign saved as an earlier login leaves it. */
    protected JSONObject signedIn(String phone) throws Exception {
        String sign = backend.signUp(phone);
        // Saved before launch, so the app starts already signed in.
        SPUtil.put(RuntimeEnvironment.getApplication(), Constant.SIGN, sign);
        return backend.playerOf(sign);
    }
}
