/*
 * Drives the profile screen into PlusVipActivity and checks that membership comes only after the
 * backend records the order as paid, not when the device's payment client reports success. The
 * same player then buys a theme with coins. The test reads the backend's player record to confirm
 * the theme in use and the money left. The @After hook clears PayClient's paid flag.
 */
package com.minetra.mine_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.minetra.common_module.utils.UserUtils;
import com.minetra.mine_module.MineTest;
import com.minetra.wordpapa.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pay.PayClient;

public class PlusVipActivityTest extends MineTest {

    @After
    public void unpaid() {
        // The paid flag is set through a static call, so it is reset after every test; otherwise a
        // later test would start with the device already reporting payment.
        PayClient.setPaid(false);
    }

    @Test
    public void buyVipThenAMembersThemeWithItsCoins() throws Exception {
        JSONObject player = onProfile("13800000061");
        tap("开通会员");
        assertTrue(host.runUntilFront(PlusVipActivity.class, 10000));
        see("会员词书");
        tap("年度会员");
        tap("立即开通");
        // With the paid flag still false, the first attempt ends with the unfinished-payment
        // toast.
        toast("支付未完成");
        // the device saying paid is not enough: VIP comes only from the server
        PayClient.setPaid(true);
        tap("立即开通");
        toast("会员未开通");
        assertFalse(UserUtils.isVip(RuntimeEnvironment.getApplication()));
        // Neither the local VIP check nor the backend's player record changes yet: vip stays 0
        // until the order is paid on the server.
        assertEquals(0, player.getLong("vip"));
        // the billing service reports that order paid to the server
        assertTrue(backend.payOrder(PayClient.lastOrder()));
        tap("立即开通");
        toast("会员开通成功");
        assertTrue(host.runUntilFront(MainActivity.class, 10000));
        assertTrue(UserUtils.isVip(RuntimeEnvironment.getApplication()));
        // After the annual purchase the profile shows 100 coins, and the theme purchase spends
        // from that balance.
        see("100霸币");
        tap("主题皮肤");
        tap("曜夜黑");
        tap("应用");
        tap("购买");
        toast("换肤成功");
        see("正在使用：曜夜黑");
        tap(host.front().findViewById(com.minetra.mine_module.R.id.goBack));
        see("曜夜黑");
        // The backend now records theme 3 in use and 70 coins, so the theme cost 30 of the 100
        // shown before.
        assertEquals(3, player.getInt("useTheme"));
        assertEquals(70, player.getInt("money"));
    }
}
