/*
 * Runs a phone-number one-key login when the screen opens, and falls back to the SMS login route
 * when that fails. onCreate shows a progress dialog, and initView starts sdkInit, which sets up
 * PhoneNumberAuthHelper with tokenResultListener and requests a token. When the token arrives,
 * onAliKeyLogin sends it through the NetManager client, stores the returned player fields with
 * SPUtil, and signals myHandler. myHandler applies the saved theme, opens "/app/main", posts
 * CloseActivityEvent and finishes the activity. Failed token or login replies open
 * "/mine/smslogin" and finish through handler message 2.
 */
package com.minetra.mine_module.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.minetra.common_module.common.BaseActivity;
import com.minetra.common_module.common.JsonPaser;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.event.CloseActivityEvent;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.common_module.utils.UserUtils;
import com.minetra.mine_module.R;
import com.minetra.mine_module.config.BaseUIConfig;
import com.minetra.mine_module.entity.LoginUserInfoBean;
import com.minetra.mine_module.utils.ExecutorManager;
import com.minetra.net_module.NetManager;
import com.gyf.immersionbar.ImmersionBar;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class IndexActivity extends BaseActivity {


    //阿里云手机号一键登录
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;

    //授权页配置
    private BaseUIConfig mUIConfig;

    /**
     * Holds the token from the last accepted token callback, so it stays null until then.
     * onAliKeyLogin sends it and closeActivity passes it on.
     */
    private String aliToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();

        // The dialog stays up while the SDK fetches a token. The token callback dismisses it for
        // code "600001" or "600000", and onAliKeyLogin shows it again for the server round trip.
        dialogBase.show();

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_index;
    }

    @Override
    public void initView() {
        //阿里云sdk初始化
        sdkInit("YOUR_AUTH_SDK_SECRET");
    }

    //阿里云一键登录令牌回调
    TokenResultListener tokenResultListener = new TokenResultListener() {
        @Override
        public void onTokenSuccess(String s) {
            try {
                TokenRet ret = TokenRet.fromJson(s);
                // Codes are compared as strings with getCode(), and only "600000" carries a token
                // onward. Any exception while parsing is printed and otherwise ignored.
                if ("600001".equals(ret.getCode())) {
                    dialogBase.dismiss();
                }
                if ("600000".equals(ret.getCode())) {
                    dialogBase.dismiss();
                    aliToken = ret.getToken();
                    // The server login starts before the auth page is asked to close, and both
                    // requests finish asynchronously.
                    onAliKeyLogin();
                    getResultWithToken(aliToken);//关闭授权页
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public void onTokenFailed(String s) {
            Log.e("fail", "checkEnvAvailable：" + s);
            // The failure text is searched for "700000" anywhere in the string. That case only
            // finishes this activity and opens no other screen.
            if (s.contains("700000")) {
                finish();
            } else {
                // The static flag in Constant is cleared before routing to SMS login, and message
                // 2 then finishes this activity 10 ms later.
                Constant.IS_SUPPORT_ONE_KEY_LOGIN = false;
                ARouter.getInstance().build("/mine/smslogin").navigation();
                myHandler.sendEmptyMessageDelayed(2, 10);
            }
        }

    };

    //阿里云sdk初始化
    public void sdkInit(String sk) {
        // 创建实例
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, tokenResultListener);
        //打开日志
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        // The secret reaches the helper before the auth page is configured and before the token
        // request starts, since both happen later in this method.
        mPhoneNumberAuthHelper.setAuthSDKInfo(sk);
        mUIConfig = BaseUIConfig.init(Constant.CUSTOM_XML, this, mPhoneNumberAuthHelper);
        //设置授权页面
        mUIConfig.configAuthPage();
        //开始获取令牌
        oneKeyLogin();
    }

    /**
     * Asks for a login token with a 5000 ms timeout, and the result arrives only through
     * tokenResultListener.
     */
    private void oneKeyLogin() {
        //获取登录令牌
        mPhoneNumberAuthHelper.getLoginToken(this, 5000);
    }


    /**
     * Hands quitLoginPage to an ExecutorManager task that posts it back to the UI thread. It runs
     * after a token is accepted and again when CloseActivityEvent arrives.
     */
    public void getResultWithToken(String token) {
        ExecutorManager.run(() -> runOnUiThread(() -> {
            //关闭授权页
            mPhoneNumberAuthHelper.quitLoginPage();
        }));
    }


    /**
     * 用一键登录令牌登录服务器并保存用户信息
     */
    private void onAliKeyLogin() {
        dialogBase.show();
        // Sends the request built from aliToken to the route "connector.enterHandler.enter", and
        // the lambda runs when the reply comes back.
        NetManager.getmMyPomeloClient().send(
                JsonPaser.requestLogin(aliToken),//阿里云一键登录
                "connector.enterHandler.enter", msg -> {
                    JSONObject msgJson = msg.getBodyJson();
                    // String.valueOf turns the body JSON into text, and fastjson maps that text
                    // onto LoginUserInfoBean.
                    LoginUserInfoBean loginUserInfoBean = JSON.parseObject(String.valueOf(msgJson), LoginUserInfoBean.class);
                    // Only code 0 saves data and moves on. Any other code, or a reply without a
                    // body, closes the progress dialog and falls back to SMS login, as a failed
                    // token request does.
                    if (loginUserInfoBean != null && loginUserInfoBean.getCode() == 0) {
                        LoginUserInfoBean.PlayerInfo playerInfo = loginUserInfoBean.getPlayerInfo();
                        // Each value is saved under its own Constant key, and the sign comes from
                        // the top-level bean rather than playerInfo. Values joined with "" are
                        // stored as strings, so a null object field is saved as the text "null".
                        SPUtil.put(this, Constant.USER_ID, playerInfo.getUid());
                        SPUtil.put(this, Constant.USER_NAME, playerInfo.getUsername() + "");
                        SPUtil.put(this, Constant.USER_TEL,  playerInfo.getPhone());
                        SPUtil.put(this, Constant.PET_ID,  playerInfo.getPetId());
                        SPUtil.put(this, Constant.PETSYS_ID, playerInfo.getPetSysId());
                        SPUtil.put(this, Constant.LEARNCOURSE_ID, playerInfo.getLearnCourseId());
                        SPUtil.put(this, Constant.VIP, playerInfo.getVip());
                        SPUtil.put(this, Constant.COMPLETEDAYTASK, playerInfo.getCompleteDayTask() + "");
                        SPUtil.put(this, Constant.CONTINUOUSCOMPLETEDAYTASK, playerInfo.getContinuousCompleteDayTask() + "");
                        SPUtil.put(this, Constant.SIGN, loginUserInfoBean.getSign());
                        SPUtil.put(this, Constant.MONEY, playerInfo.getMoney() + "");
                        SPUtil.put(this, Constant.HEAD_IMG, playerInfo.getHeadImgUrl() + "");
                        SPUtil.put(this, Constant.PROVINCE, playerInfo.getProvince() + "");
                        SPUtil.put(this, Constant.CITY, playerInfo.getCity() + "");
                        SPUtil.put(this, Constant.AREA, playerInfo.getArea() + "");
                        SPUtil.put(this, Constant.SCHOOL, playerInfo.getSchool() + "");
                        SPUtil.put(this, Constant.SEX, playerInfo.getSex() + "");
                        SPUtil.put(this, Constant.BIRTHDAY, playerInfo.getBirthday() + "");
                        SPUtil.put(this, Constant.USE_THEME, playerInfo.getUseTheme());
                        SPUtil.put(this, Constant.LEARNWORDNUM, playerInfo.getLearnWordNum() + "");
                        SPUtil.put(this, Constant.TODAYLEARNWORDNUM, playerInfo.getTodayLearnWordNum() + "");
                        SPUtil.put(this, Constant.WEEKLEARNWORDNUM, playerInfo.getWeekLearnWordNum() + "");
                        SPUtil.put(this, Constant.MONTHLEARNWORDNUM, playerInfo.getMonthLearnWordNum() + "");
                        SPUtil.put(this, Constant.WRONGWORDNUM, playerInfo.getWrongWordNum() + "");
                        SPUtil.put(this, Constant.NOTRECEIVEACHIEVENUM, playerInfo.getNotReceiveAchieveNum() + "");
                        // Navigation is left to myHandler instead of running inside the reply
                        // callback.
                        myHandler.sendEmptyMessage(1);
                    } else {
                        dialogBase.dismiss();
                        ARouter.getInstance().build("/mine/smslogin").navigation();
                        myHandler.sendEmptyMessageDelayed(2, 10);
                    }
                });
    }

    /**
     * Message 1 runs the success path and message 2 finishes the activity. The success path queues
     * message 2 itself, so both outcomes of the server login end in finish().
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Reads back the USE_THEME value that was just saved, with 1 as the default, and
                // casts it to Integer before applying it.
                UserUtils.changeTheme((Integer) SPUtil.get(IndexActivity.this, Constant.USE_THEME, 1));
                ARouter.getInstance().build("/app/main").navigation(IndexActivity.this);
                myHandler.sendEmptyMessageDelayed(2, 10);
                // closeActivity in this class subscribes to this event type as well, so it can
                // queue another finish and a second auth-page close.
                EventBus.getDefault().post(new CloseActivityEvent());
            }
            if (msg.what == 2) {
                finish();
            }
        }
    };

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(CloseActivityEvent event) {
        // This finish waits 100 ms, against 10 ms on the other routes, and the auth-page close
        // request is issued alongside it.
        myHandler.sendEmptyMessageDelayed(2, 100);
        getResultWithToken(aliToken);//关闭授权页
    }
}
