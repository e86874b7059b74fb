/*
 * Tests that reach the shared web page screen from the home banner, from the about page and
 * through a router path. Each checks the page's title, the address its web view loaded, and the
 * title tag of the page fetched from that address. webPage waits for the web screen to come to the
 * front, then opens the same URL itself and reads its HTML. The banner and about tests first set
 * up a player with studiedElsewhere and openMain; the share test navigates by route alone.
 */
package com.minetra.common_module.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minetra.common_module.R;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.mine_module.activity.AboutUsActivity;
import com.minetra.mine_module.fragment.PersonalFragment;
import com.minetra.net_module.NetManager;
import com.minetra.word_module.fragment.HomeFragment;
import com.minetra.wordpapa.MainActivity;
import com.minetra.wordpapa.StudiedElsewhereTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.bingoogolapple.bgabanner.BGABanner;

public class CommonWebActivityTest extends StudiedElsewhereTest {

    /** The web page in front shows this title and has loaded this address, which the stand-in serves with that title. */
    private Activity webPage(String title, String url) throws Exception {
        // Waits up to 5000 ms; if the web screen never comes to the front, the reads below would
        // hit the wrong activity.
        assertTrue(host.runUntilFront(CommonWebActivity.class, 5000));
        Activity web = host.front();
        assertEquals(title, text(web, R.id.title));
        // Robolectric's WebView shadow records the last URL passed to it instead of rendering, so
        // the address is checked without a real page load.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.mWebView)).getLastLoadedUrl());
        // The address is fetched a second time to prove the server answers it with a matching
        // title element, for example "<title>隐私政策</title>".
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>" + title + "</title>"));
        }
        return web;
    }

    @Test
    public void bannerOpensItsPageWithoutShare() throws Exception {
        studiedElsewhere("13800000051");
        openMain();
        BGABanner banner = tab(R.id.word, HomeFragment.class).findViewById(R.id.banner);
        ViewGroup pages = banner.getViewPager();
        // Both banner pages must exist in the pager before an index is chosen and clicked.
        assertTrue(host.runUntil(() -> pages.getChildCount() == 2, 5000));
        // the second banner (status 0) is shown but opens nothing
        banner.setCurrentItem(1);
        pages.getChildAt(1).performClick();
        // A timeout of 0 runs pending work once, so any screen the click started would already be
        // in front.
        host.runUntil(() -> true, 0);
        assertTrue(host.front() instanceof MainActivity);
        banner.setCurrentItem(0);
        pages.getChildAt(0).performClick();

        // The expected address joins id=1, the player's uid and the saved sign in this order, so
        // it matches only if both values reach the URL.
        Activity web = webPage("七天背词挑战", NetManager.H5_RESOURCE_URL + "activity/info?id=1&uid=" + player.getString("uid")
                + "&sign=" + SPUtil.get(RuntimeEnvironment.getApplication(), Constant.SIGN, ""));
        // Opened from the banner without sharing, the title bar's right icon stays GONE.
        assertEquals(View.GONE, web.findViewById(R.id.rightIcon).getVisibility());
        web.findViewById(R.id.goBack).performClick();
        host.runUntil(() -> true, 0);
        assertTrue(host.front() instanceof MainActivity);
    }

    @Test
    public void aboutPageLegalLinksOpenIt() throws Exception {
        studiedElsewhere("13800000052");
        openMain();
        RecyclerView mine = tab(R.id.mine, PersonalFragment.class).findViewById(R.id.recyclerView);
        // Row 5 may lie off screen; scrolling first lets its view holder be bound before it is
        // read.
        mine.scrollToPosition(5);
        assertTrue(host.runUntil(() -> mine.findViewHolderForAdapterPosition(5) != null, 5000));
        assertEquals("关于我们", text(mine.findViewHolderForAdapterPosition(5).itemView, R.id.name));
        tapLater(mine.findViewHolderForAdapterPosition(5).itemView);
        assertTrue(host.runUntilFront(AboutUsActivity.class, 5000));
        host.front().findViewById(R.id.privacyPolicy).performClick();
        webPage("隐私政策", NetManager.RESOURCE_IP + "html/privacyPolicy.html");
        host.back();
        host.front().findViewById(R.id.userAgreement).performClick();
        webPage("用户协议", NetManager.RESOURCE_IP + "html/userAgreement.html");
    }

    @Test
    public void withShareTheTitleIconSharesThePage() throws Exception {
        // The /common/web route takes url, title and isShowShare extras; isShowShare true is what
        // makes the right icon act as share.
        ARouter.getInstance().build("/common/web").withString("url", NetManager.RESOURCE_IP + "html/userAgreement.html")
                .withString("title", "用户协议").withBoolean("isShowShare", true).navigation();
        Activity web = webPage("用户协议", NetManager.RESOURCE_IP + "html/userAgreement.html");
        web.findViewById(R.id.rightIcon).performClick();
        // no share app is installed here: the share stand-in reports it
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
