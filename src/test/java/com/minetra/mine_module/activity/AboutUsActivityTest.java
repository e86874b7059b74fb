/*
 * Walks through the profile's help and about pages using MineTest's text-based taps. page checks
 * the address the front screen's web view loaded, then fetches the same address and returns its
 * HTML for the test to search. The path runs from the help page back to main, then to the about
 * page, then to the privacy policy and the user agreement in the shared web screen.
 */
package com.minetra.mine_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.minetra.common_module.view.CommonWebActivity;
import com.minetra.mine_module.MineTest;
import com.minetra.mine_module.R;
import com.minetra.net_module.NetManager;
import com.minetra.wordpapa.MainActivity;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class AboutUsActivityTest extends MineTest {

    /** The page the front screen's web view loaded, as the stand-in serves it; checks its address. */
    private String page(String url) throws Exception {
        // The front screen must hold a web view with id mWebView; the address checked is the one
        // Robolectric's WebView shadow recorded.
        assertEquals(url, shadowOf((WebView) host.front().findViewById(R.id.mWebView)).getLastLoadedUrl());
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void helpAndAboutPages() throws Exception {
        onProfile("13800000091");
        tap("常见问题");
        assertTrue(host.runUntilFront(SuggestionActivity.class, 10000));
        assertTrue(page(NetManager.RESOURCE_IP + "html/help.html").contains("使用帮助"));
        tap(host.front().findViewById(R.id.goBack));
        assertTrue(host.runUntilFront(MainActivity.class, 10000));
        // The about row sits near the end of the list, so the list is scrolled before the text tap
        // looks for it.
        scrollProfileDown();
        tap("关于我们");
        assertTrue(host.runUntilFront(AboutUsActivity.class, 10000));
        see("版本 1.0");
        tap("隐私政策");
        assertTrue(host.runUntilFront(CommonWebActivity.class, 10000));
        see("隐私政策");
        assertTrue(page(NetManager.RESOURCE_IP + "html/privacyPolicy.html").contains("我们只保存学习所需的数据"));
        // Going back returns to the about page so the second link can be tapped.
        host.back();
        tap("用户协议");
        assertTrue(host.runUntilFront(CommonWebActivity.class, 10000));
        assertTrue(page(NetManager.RESOURCE_IP + "html/userAgreement.html").contains("用户协议"));
    }
}
