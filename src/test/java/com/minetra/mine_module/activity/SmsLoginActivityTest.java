package com.minetra.mine_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.mine_module.MineTest;
import com.minetra.mine_module.R;
import com.minetra.wordpapa.MainActivity;
import com.minetra.wordpapa.activity.GuideActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SmsLoginActivityTest extends MineTest {

    /** Sends a code to the phone and logs in with it, on the SMS login screen in front. */
    private void logIn(String phone) {
        ((EditText) host.front().findViewById(R.id.et_phone)).setText(phone);
        tap("获取验证码");
        // The code reaches the backend asynchronously after the tap, so wait for it before typing
        // it in.
        assertTrue(host.runUntil(() -> backend.smsCode(phone) != null, 5000));
        ((EditText) host.front().findViewById(R.id.et_sms)).setText(backend.smsCode(phone));
        tap("登录");
    }

    @Test
    public void smsLoginFromTheLauncher() throws Exception {
        host.launch(GuideActivity.class);
        // the login entry (IndexActivity) finds one-key login unavailable here and goes on to SMS login
        assertTrue(host.runUntilFront(SmsLoginActivity.class, 10000));
        tap("获取验证码");
        toast("请输入手机号");
        String phone = "13800000021";
        ((EditText) host.front().findViewById(R.id.et_phone)).setText(phone);
        tap("获取验证码");
        // The resend button counts down from 59 seconds, one step for each second of looper time.
        see("(59S)重新获取");
        later(1000);
        see("(58S)重新获取");
        tap("登录");
        toast("请输入验证码");
        assertTrue(host.runUntil(() -> backend.smsCode(phone) != null, 5000));
        // A wrong code that still has six digits: the real code plus one, modulo a million,
        // zero-padded. For example, 999999 becomes 000000.
        String wrong = String.format("%06d", (Integer.parseInt(backend.smsCode(phone)) + 1) % 1000000);
        ((EditText) host.front().findViewById(R.id.et_sms)).setText(wrong);
        tap("登录");
        toast("验证码错误");
        // the refused code is spent: once the countdown ends a new one is sent
        later(58000);
        logIn(phone);
        // a new player has no book yet: the main screen's interceptor opens the book picker
        assertTrue(host.runUntilFront(ChangeBookForInterceptorActivity.class, 10000));
        // The player is looked up by the stored sign. The stored user id must then equal the uid
        // the server gave.
        JSONObject player = backend.playerOf((String) SPUtil.get(RuntimeEnvironment.getApplication(), Constant.SIGN, ""));
        assertEquals(phone, player.getString("phone"));
        assertEquals(player.getString("uid"), SPUtil.get(RuntimeEnvironment.getApplication(), Constant.USER_ID, ""));
    }

    @Test
    public void logInAgainAfterLogOut() throws Exception {
        JSONObject player = onProfile("13800000022");
        scrollProfileDown();
        tap("退出登录");
        tap("确定");
        // /mine/login: the login entry again
        assertTrue(host.runUntilFront(SmsLoginActivity.class, 10000));
        // Logout leaves no sign stored, so the "" default is returned.
        assertEquals("", SPUtil.get(RuntimeEnvironment.getApplication(), Constant.SIGN, ""));
        logIn("13800000022");
        // the same player, with its book: straight to the main screen
        assertTrue(host.runUntilFront(MainActivity.class, 10000));
        assertEquals(player.getString("uid"), SPUtil.get(RuntimeEnvironment.getApplication(), Constant.USER_ID, ""));
    }

    @Test
    public void codeAndLoginAnsweredWithoutBody() throws Exception {
        host.launch(GuideActivity.class);
        assertTrue(host.runUntilFront(SmsLoginActivity.class, 10000));
        // Both routes answer with no body. The app must show its generic error, close the loading
        // dialog and stay on the login screen.
        noBody("lobby.codeHandler.send");
        noBody("connector.enterHandler.enter");
        ((EditText) host.front().findViewById(R.id.et_phone)).setText("13800000023");
        tap("获取验证码");
        toast("未知错误");
        ((EditText) host.front().findViewById(R.id.et_sms)).setText("123456");
        tap("登录");
        toast("未知错误");
        assertFalse(loading());
        assertTrue(host.front() instanceof SmsLoginActivity);
    }
}
