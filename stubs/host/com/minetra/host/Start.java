package com.minetra.host;

import com.minetra.server.Backend;
import com.minetra.wordpapa.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command: runs the app under Robolectric from its launcher against the server stand-in on this
 * machine, prints what the screen in front shows and writes a PNG of it to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class Start {
    public static final String SERVER = "127.0.0.1";
    public static final int FILES_PORT = 7001;

    public static void main(String[] args) {
        System.setProperty("wordpapa.server", SERVER);
        System.setProperty("wordpapa.res", "http://" + SERVER + ":" + FILES_PORT + "/");
        Result result = new JUnitCore().run(Request.method(Start.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Backend backend = new Backend(FILES_PORT).start();
        try {
            Host host = new Host();
            host.launch(GuideActivity.class);
            host.runUntil(() -> !(host.front() instanceof GuideActivity), 20000);
            host.runUntil(() -> false, 3000);
            System.out.println(host.describe());
            System.out.println("screen: " + host.screenshot(new File("target/start/" + host.front().getClass().getSimpleName() + ".png")).getPath());
        } finally {
            backend.stop();
        }
    }
}
