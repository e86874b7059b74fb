package com.minetra.word_module.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.mine_module.activity.ChangeBookForInterceptorActivity;
import com.minetra.mine_module.activity.PlusVipActivity;
import com.minetra.word_module.R;
import com.minetra.wordpapa.MainActivity;
import com.minetra.wordpapa.MainScreenTest;
import com.minetra.wordpapa.activity.GuideActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.bgabanner.BGABanner;

public class HomeFragmentTest extends MainScreenTest {
    /**
     * Message of the dialog shown for a starved pet; the tests wait for it to appear and, after
     * revival, to go away.
     */
    private static final String DEAD = "由于太长时间没喂食，您的宠物已经饿死了，快来救救它吧！";

    private View home(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).getView();
    }

    private String text(View home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCountsTheBannerAndAPetThatTalks() throws Exception {
        player("13800000001");
        learnLevel1(sign);
        View home = home(launchMain());
        // three words learned, banana answered wrong and due for review, on one check-in day
        assertTrue(host.runUntil(() -> text(home, R.id.tv_study_num).equals("3") && text(home, R.id.tv_review_num).equals("1"), 10000));
        assertEquals("1", text(home, R.id.tv_day));
        BGABanner banner = home.findViewById(R.id.banner);
        assertEquals(2, banner.getViewPager().getAdapter().getCount());
        assertTrue(host.runUntil(() -> ((ImageView) banner.getViewPager().getChildAt(0)).getDrawable() != null, 10000));
        LottieAnimationView pet = home.findViewById(R.id.lottieAnimationView);
        assertTrue(host.runUntil(() -> pet.getComposition() != null, 10000));
        pause();
        pet.performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tips).getVisibility());
        assertTrue(text(home, R.id.tipsText).length() > 0);
    }

    @Test
    public void firstRunOffersThePetAdoption() throws Exception {
        uid = signedIn("13800000002").getString("uid");
        host.launch(GuideActivity.class);
        assertTrue(host.runUntilFront(ChangeBookForInterceptorActivity.class, 10000));
        assertTrue(host.runUntil(() -> find("小学核心词汇") != null, 10000));
        click("小学核心词汇");
        click("确定");
        // A longer wait, as the course download comes between the book choice and the main screen.
        assertTrue(host.runUntil(() -> host.front() instanceof MainActivity && find("领养") != null, 15000));
        click("领养");
        assertTrue(host.runUntil(() -> !Constant.isFirst, 10000));
        // The adopted pet starts with power 100, saved in preferences.
        assertEquals(100, SPUtil.get(app, Constant.PET_POWER, 0));
        assertNotNull(((LottieAnimationView) home((MainActivity) host.front()).findViewById(R.id.lottieAnimationView)).getComposition());
    }

    /** The pet left unfed for longer than its power lasts. */
    private void starvePet() throws Exception {
        backend.petOf(uid).put("powerLastUpdate", System.currentTimeMillis() / 1000 - 100 * 1800);
    }

    @Test
    public void deadPetIsBroughtBackForAVip() throws Exception {
        player("13800000003");
        backend.payOrder(ask(sign, "lobby.vipHandler.buy", "{\"payType\":1,\"id\":1}").getString("orderInfo"));
        starvePet();
        launchMain();
        assertTrue(host.runUntil(() -> find(DEAD) != null, 10000));
        click("满血复活");
        assertTrue(host.runUntil(() -> find(DEAD) == null, 10000));
        assertEquals("满血复活成功", ShadowToast.getTextOfLatestToast());
        assertEquals(100, backend.petOf(uid).getInt("power"));
    }

    @Test
    public void deadPetSendsOthersToTheVipPageOrIsAdoptedAnew() throws Exception {
        player("13800000004");
        starvePet();
        launchMain();
        assertTrue(host.runUntil(() -> find(DEAD) != null, 10000));
        click("满血复活");
        assertTrue(host.runUntilFront(PlusVipActivity.class, 10000));
        // Going to the VIP page restored nothing: the pet's power is still 0.
        assertEquals(0, backend.petOf(uid).getInt("power"));
        host.back();
        assertTrue(host.runUntilFront(MainActivity.class, 10000));
        click("重新领养");
        assertTrue(host.runUntil(() -> "重新领养成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(100, backend.petOf(uid).getInt("power"));
    }

    @Test
    public void serverErrorIsToldInAToast() throws Exception {
        player("13800000001");
        // The home screen's course request is answered with error code 301, which the toast must
        // show as its message.
        backend.route("lobby.courseHandler.shortInfo", (session, body) -> new JSONObject().put("code", 301));
        launchMain();
        assertTrue(host.runUntil(() -> ShadowToast.showedToast("服务器错误码=没有正在学习的课程"), 10000));
    }

    @Test
    public void withoutNetworkShowsTheLastCountsAndTheBuiltInBanner() throws Exception {
        player("13800000001");
        learnLevel1(sign);
        MainActivity main = launchMain();
        assertTrue(host.runUntil(() -> text(home(main), R.id.tv_review_num).equals("1"), 10000));
        // Back is pressed twice, and the host is waited on until no activity is in front, so the
        // launch below starts the main screen anew.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(host.runUntil(() -> host.front() == null, 10000));
        // offline, the system brings the main screen back (as after ending the app's process)
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        View home = home((MainActivity) host.launch(MainActivity.class));
        // With no network, the counts are the ones from the earlier online run.
        assertEquals("3", text(home, R.id.tv_study_num));
        assertEquals("1", text(home, R.id.tv_review_num));
        assertEquals(1, ((BGABanner) home.findViewById(R.id.banner)).getViewPager().getAdapter().getCount());
    }
}
