/*
 * Configures the one-tap phone login page of PhoneNumberAuthHelper. configAuthPage first removes
 * any previously registered custom layout and views. It then registers a click callback and
 * overlays the activity_login layout, which carries a link to SMS login. Finally it sets the SDK's
 * built-in controls, so repeated calls rebuild the page from scratch rather than adding to it.
 */
package com.minetra.mine_module.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minetra.mine_module.R;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public class CustomXmlConfig extends BaseUIConfig {

    /**
     * Holds the activity passed in. Inside the click lambda, the lambda's own context parameter
     * hides this field.
     */
    private Context context;

    public CustomXmlConfig(Activity activity,
                           PhoneNumberAuthHelper authHelper) {
        super(activity, authHelper);

        context = activity;
    }

    @Override
    public void configAuthPage() {
        // 设置 授权页AuthPageConfig
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        // 实现授权页点击回调
        mAuthHelper.setUIClickListener((code, context, jsonObj) -> {
            switch (code) {
                case "用户切换其他登录方式":
                    ARouter.getInstance().build("/mine/smslogin").navigation();
                    mAuthHelper.quitLoginPage();//退出当前登录页
                    break;
                case "700002":
                    mAuthHelper.quitLoginPage();
                    break;
                default:
                    break;
            }
        });

        // onViewCreated runs once the custom layout's views exist, so listeners for views in that
        // layout are attached there. findViewById is the delegate's lookup inside that layout.
        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder().setLayout(R.layout.activity_login, new AbstractPnsViewDelegate() {
            @Override
            public void onViewCreated(View view) {

                // 点击切换到短信验证码登录
                findViewById(R.id.tv_item_phone).setOnClickListener(v-> {
                    ARouter.getInstance().build("/mine/smslogin").navigation();
                });
            }
        }).build());



        // sdk默认控件
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#002E00"))
                .setNavHidden(true)//隐藏导航栏
                .setLogoHidden(false)
                .setSloganHidden(false)
                .setSloganTextColor(Color.parseColor("#999999"))
                .setSloganTextSize(11)
                .setSloganOffsetY(185)
                .setSwitchAccHidden(true) //隐藏切换账号
                .setPrivacyState(false) //默认不勾选隐私政策
                .setCheckboxHidden(true)
                .setLightColor(true) //授权页状态栏颜色是否浅色，会修改状态栏、导航栏上部分控件颜色
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextSize(18)
                .setStatusBarColor(Color.TRANSPARENT)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setWebNavTextSize(20)
                .setNumberSize(24)
                .setNumberColor(Color.BLACK)
                .setNumFieldOffsetY(150)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setLogBtnBackgroundPath("login_btn")
                .setScreenOrientation(Build.VERSION.SDK_INT == 26
                        ? ActivityInfo.SCREEN_ORIENTATION_BEHIND
                        : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
                .create());
    }
}
