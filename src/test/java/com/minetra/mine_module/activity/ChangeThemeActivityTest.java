/*
 * Two tests of the theme screens opened from the profile tab. The first previews the theme in use,
 * a VIP-only theme and a paid theme, checking each refusal toast and that useTheme stays 1. The
 * second holds the theme list answer until after the screen has closed, then checks the profile is
 * still shown.
 */
package com.minetra.mine_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.minetra.mine_module.MineTest;
import com.minetra.mine_module.R;
import com.minetra.wordpapa.MainActivity;

import org.json.JSONObject;
import org.junit.Test;

public class ChangeThemeActivityTest extends MineTest {

    @Test
    public void previewThemesWithoutVip() throws Exception {
        JSONObject player = onProfile("13800000051");
        tap("主题皮肤");
        see("正在使用：淡雅白");
        see(" 30");
        tap("淡雅白");
        assertTrue(host.runUntilFront(PreviewThemeActivity.class, 10000));
        // The theme in use has its apply button disabled and shows it as applied.
        assertFalse(host.front().findViewById(R.id.info).isEnabled());
        see("已应用");
        tap(host.front().findViewById(R.id.goBack));
        tap("宇宙星空");
        see("VIP专享");
        tap("应用");
        // the server refuses a members' theme (421)
        toast("您还不是会员无法兑换Vip专属皮肤");
        tap(host.front().findViewById(R.id.goBack));
        tap("曜夜黑");
        tap("应用");
        see("是否使用30霸币购买此主题？");
        tap("购买");
        // the coins kept on the device don't cover the price: nothing is sent
        toast("您的霸币不足");
        // Still 1: neither refused attempt changed the player's theme on the backend.
        assertEquals(1, player.getInt("useTheme"));
        assertTrue(host.front() instanceof PreviewThemeActivity);
    }

    @Test
    public void themesAnsweredAfterLeaving() throws Exception {
        onProfile("13800000052");
        // The items answer is held back until release below, so it arrives after the screen is
        // gone.
        backend.hold("lobby.themeHandler.items");
        tap("主题皮肤");
        assertTrue(host.runUntilFront(ChangeThemeActivity.class, 10000));
        tap(host.front().findViewById(R.id.goBack));
        assertTrue(host.runUntilFront(MainActivity.class, 10000));
        // the list comes after the screen closed: nothing is drawn for it
        backend.release();
        answered();
        // Lets 100 ms of delayed work run before the profile is checked.
        later(100);
        see("主题皮肤");
    }
}
