/*
 * Shows the about page and opens its two documents through the shared web route.
 */
package com.minetra.mine_module.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minetra.common_module.common.BaseActivity;
import com.minetra.common_module.utils.AppUtils;
import com.minetra.common_module.utils.UserUtils;
import com.minetra.mine_module.R;
import com.gyf.immersionbar.ImmersionBar;

import solid.ren.skinlibrary.SkinConfig;

/**
 * About page: the app version and the privacy policy and user agreement, opened in the web page.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status-bar icons suit the default skin; any other skin resets the bar to
        // ImmersionBar's defaults.
        if (SkinConfig.isDefaultSkin(this)) {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        } else {
            ImmersionBar.with(this).reset().init();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title)).setText("关于我们");
        findViewById(R.id.goBack).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.version)).setText("版本 " + AppUtils.getVersionName(this));
        // Each link is read from UserUtils when tapped, not when the page opens.
        findViewById(R.id.privacyPolicy).setOnClickListener(v -> openWeb(UserUtils.getPrivacyPolicy(), "隐私政策"));
        findViewById(R.id.userAgreement).setOnClickListener(v -> openWeb(UserUtils.getUserAgreement(), "用户协议"));
    }

    /**
     * Opens a link in the app's web page under the given title, with its share button turned off
     * through isShowShare.
     */
    private void openWeb(String url, String title) {
        ARouter.getInstance().build("/common/web").withString("url", url).withString("title", title)
                .withBoolean("isShowShare", false).navigation(this);
    }
}
