package com.minetra.wordpapa.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.minetra.common_module.common.BaseActivity;
import com.minetra.common_module.common.JsonPaser;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.mine_module.entity.LoginUserInfoBean;
import com.minetra.net_module.NetManager;
import com.minetra.wordpapa.MainActivity;
import com.minetra.wordpapa.R;

/**
 * The launcher: makes the first connection to the server, then signs in again with the saved sign and opens the
 * main screen; without a sign, or when the server refuses it, opens the login entry.
 */
public class GuideActivity extends BaseActivity {

    @Override
    public int getLayoutID() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        // The callbacks may run off the main thread; open() switches back to it before navigating.
        NetManager.getmMyPomeloClient().enterConnect("", "android", connected -> {
            String sign = (String) SPUtil.get(this, Constant.SIGN, "");
            // With no saved sign there is nothing to send, so go straight to the login entry.
            if (sign.equals("")) {
                open("/mine/index");
                return;
            }
            NetManager.getmMyPomeloClient().send(JsonPaser.requestSignLogin(sign), "connector.enterHandler.enter", message -> {
                LoginUserInfoBean informationBean = JSON.parseObject(message.getBodyJson().toString(), LoginUserInfoBean.class);
                // Only code 0 counts as signed in. Any other code falls back to the login entry.
                if (informationBean.getCode() == 0) {
                    // Player info is saved before the main screen opens, so that screen can read
                    // it at once.
                    MainActivity.savePlayerInfo(this, informationBean);
                    open("/app/main");
                } else {
                    open("/mine/index");
                }
            });
        }, this);
    }

    private void open(String path) {
        runOnUiThread(() -> {
            ARouter.getInstance().build(path).navigation(this);
            // finish() drops the launcher, so back from the next screen does not return here.
            finish();
        });
    }
}
