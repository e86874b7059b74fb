/*
 * Runs the SMS-code login screen: typing a phone number enables the "get code" link, tapping it
 * starts a 60-second countdown on the link and asks the server to text a code, and the login
 * button sends number and code to the server. Both server replies are parsed into
 * LoginUserInfoBean, and every outcome is turned into a message code for intentHandler, which
 * updates the screen. On success the player's profile is saved through SPUtil before intentHandler
 * switches theme, opens the main screen and finishes this one. The countdown's label text is also
 * the state that decides whether another code may be requested.
 */
package com.minetra.mine_module.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.minetra.common_module.common.BaseActivity;
import com.minetra.common_module.common.JsonPaser;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.enumStr.ErrorString;
import com.minetra.common_module.event.CloseActivityEvent;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.common_module.utils.T;
import com.minetra.common_module.utils.UserUtils;
import com.minetra.common_module.view.ClearWriteEditText;
import com.minetra.mine_module.R;
import com.minetra.mine_module.entity.LoginUserInfoBean;
import com.minetra.net_module.NetManager;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SmsLoginActivity extends BaseActivity {
    private ClearWriteEditText etPhone, etSms;
    private TextView tvGetSms;
    private Button btnLogin;
    /**
     * 计算验证码剩余时间的Handler
     */
    private Handler mHandler = new Handler();
    /**
     * 验证码剩余时间
     */
    private int time;

    @Override
    public int getLayoutID() {
        return R.layout.activity_login_sms;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).init();
        ImmersionBar.with(this).statusBarDarkFont(true, 0f).init();
        initUI();
        initData();
    }

    private void initUI() {
        etPhone = findViewById(R.id.et_phone);
        etSms = findViewById(R.id.et_sms);
        tvGetSms = findViewById(R.id.tv_get_sms);
        btnLogin = findViewById(R.id.btn_login);
    }

    private void initData() {
        //监听输入
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty number greys out the link and the login button's background; the click
                // handlers still check for an empty number themselves, so this is only a visual
                // cue.
                if (s.toString().isEmpty()) {
                    btnLogin.setBackgroundResource(R.mipmap.un_login);
                    tvGetSms.setTextColor(Color.parseColor("#999999"));
                    tvGetSms.setClickable(false);
                } else {
                    btnLogin.setBackgroundResource(R.mipmap.login_btn);
                    tvGetSms.setTextColor(Color.parseColor("#cb171d"));
                    tvGetSms.setClickable(true);
                }
            }
        });

        tvGetSms.setOnClickListener(view -> {
            if (etPhone.getText().toString().trim().isEmpty()) {
                T.showShort(this, getResources().getString(R.string.input_number));
            } else {
                // The label doubles as the countdown state. A new request is only allowed while it
                // reads exactly "获取验证码", which the countdown restores when it ends. Changing that
                // text here or in countdownRunnable blocks resending.
                if (tvGetSms.getText().toString().equals("获取验证码")) {
                    // The runnable decrements before showing, so starting at 60 the label reads
                    // 59S, 58S, … 1S and returns to the request text about 59 seconds after the
                    // tap.
                    time = 60;
                    // The countdown starts at once and before the request, so it runs even if the
                    // server later reports an error.
                    mHandler.post(countdownRunnable);
                    sendSms();
                }
            }
        });

        btnLogin.setOnClickListener(view -> {
            // Checks run in order, so an empty number is reported before an empty code and only a
            // non-empty pair reaches smsLogin.
            if (etPhone.getText().toString().trim().isEmpty())
                T.showShort(this, getResources().getString(R.string.input_number));
            else if (etSms.getText().toString().trim().isEmpty())
                T.showShort(this, getResources().getString(R.string.input_sms));
            else
                smsLogin();

        });
    }

    /**
     * Asks the server to text a code to the trimmed phone number. Only a non-zero reply code, or a
     * reply without a body (an unknown error), is acted on, by showing its error message through
     * intentHandler.
     */
    private void sendSms(){
        NetManager.getmMyPomeloClient().send(JsonPaser.requestSMS(etPhone.getText().toString().trim()), "lobby.codeHandler.send", receiveMsg -> {
            JSONObject jsonObject = receiveMsg.getBodyJson();
            Log.e("bodyJson", String.valueOf(jsonObject));
            LoginUserInfoBean loginUserInfoBean = JSON.parseObject(String.valueOf(jsonObject), LoginUserInfoBean.class);
            if (loginUserInfoBean == null) {
                intentHandler.sendEmptyMessage(ErrorString.UNKNOWN_ERR.getErrorCode());
            } else if (loginUserInfoBean.getCode() != 0){
                intentHandler.sendEmptyMessage(loginUserInfoBean.getCode());
            }
        });
    }

    /**
     * 验证码登录
     */
    private void smsLogin() {
        // The progress dialog shown here is dismissed by intentHandler for every outcome: success,
        // failure or unknown error.
        dialogBase.show();
        String number = etPhone.getText().toString().trim();
        String sms = etSms.getText().toString().trim();
        // Number and code go in one request; the reply carries the result code, the player's
        // profile and a sign value.
        NetManager.getmMyPomeloClient().send(JsonPaser.requestSmsLogin(number, sms), "connector.enterHandler.enter", receiveMsg -> {
            JSONObject jsonObject = receiveMsg.getBodyJson();
            LoginUserInfoBean loginUserInfoBean = JSON.parseObject(String.valueOf(jsonObject), LoginUserInfoBean.class);
            if (loginUserInfoBean == null) {
                intentHandler.sendEmptyMessage(ErrorString.UNKNOWN_ERR.getErrorCode());
            } else if (loginUserInfoBean.getCode() != 0) {
                intentHandler.sendEmptyMessage(loginUserInfoBean.getCode());
            } else {
                // Each profile field is written under its Constant key so later screens can read
                // it from SPUtil instead of asking the server again.
                SPUtil.put(this, Constant.USER_ID, loginUserInfoBean.getPlayerInfo().getUid());
                // Prefixing with "" stores the value as a String; a null field becomes the text
                // "null", not a missing entry.
                SPUtil.put(this, Constant.USER_NAME, "" + loginUserInfoBean.getPlayerInfo().getUsername());
                SPUtil.put(this, Constant.USER_TEL, loginUserInfoBean.getPlayerInfo().getPhone());
                SPUtil.put(this, Constant.PET_ID, loginUserInfoBean.getPlayerInfo().getPetId());
                SPUtil.put(this, Constant.PETSYS_ID, loginUserInfoBean.getPlayerInfo().getPetSysId());
                SPUtil.put(this, Constant.LEARNCOURSE_ID, loginUserInfoBean.getPlayerInfo().getLearnCourseId());
                SPUtil.put(this, Constant.MONEY, loginUserInfoBean.getPlayerInfo().getMoney());
                SPUtil.put(this, Constant.VIP, loginUserInfoBean.getPlayerInfo().getVip());
                SPUtil.put(this, Constant.COMPLETEDAYTASK, "" + loginUserInfoBean.getPlayerInfo().getCompleteDayTask());
                SPUtil.put(this, Constant.CONTINUOUSCOMPLETEDAYTASK, "" + loginUserInfoBean.getPlayerInfo().getContinuousCompleteDayTask());
                SPUtil.put(this, Constant.HEAD_IMG, "" + loginUserInfoBean.getPlayerInfo().getHeadImgUrl());
                SPUtil.put(this, Constant.PROVINCE, "" + loginUserInfoBean.getPlayerInfo().getProvince());
                SPUtil.put(this, Constant.CITY, "" + loginUserInfoBean.getPlayerInfo().getCity());
                SPUtil.put(this, Constant.AREA, "" + loginUserInfoBean.getPlayerInfo().getArea());
                SPUtil.put(this, Constant.SCHOOL, "" + loginUserInfoBean.getPlayerInfo().getSchool());
                SPUtil.put(this, Constant.SEX, "" + loginUserInfoBean.getPlayerInfo().getSex());
                SPUtil.put(this, Constant.BIRTHDAY, "" + loginUserInfoBean.getPlayerInfo().getBirthday());
                // The sign comes from the top level of the reply, not from the player info.
                SPUtil.put(this, Constant.SIGN, loginUserInfoBean.getSign());
                SPUtil.put(this, Constant.LEARNWORDNUM, "" + loginUserInfoBean.getPlayerInfo().getLearnWordNum());
                SPUtil.put(this, Constant.TODAYLEARNWORDNUM, "" + loginUserInfoBean.getPlayerInfo().getTodayLearnWordNum());
                SPUtil.put(this, Constant.WEEKLEARNWORDNUM, "" + loginUserInfoBean.getPlayerInfo().getWeekLearnWordNum());
                SPUtil.put(this, Constant.MONTHLEARNWORDNUM, "" + loginUserInfoBean.getPlayerInfo().getMonthLearnWordNum());
                SPUtil.put(this, Constant.WRONGWORDNUM, "" + loginUserInfoBean.getPlayerInfo().getWrongWordNum());
                SPUtil.put(this, Constant.NOTRECEIVEACHIEVENUM, "" + loginUserInfoBean.getPlayerInfo().getNotReceiveAchieveNum());
                SPUtil.put(this, Constant.USE_THEME, loginUserInfoBean.getPlayerInfo().getUseTheme());
                // Code 0 is reserved for success; intentHandler treats any other value as an error
                // code or, for 1, as the signal to finish.
                intentHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Receives the outcomes of both requests on the thread that built the activity, since the
     * no-argument Handler binds to that thread's looper. Code 0 means login succeeded, 1 finishes
     * the screen, and any other value is an error code shown as a short toast.
     */
    private Handler intentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (dialogBase.isShow()) {
                    dialogBase.dismiss();
                }
                // Reads back the theme just stored by smsLogin, falling back to 1 if none was
                // saved.
                UserUtils.changeTheme((int) SPUtil.get(SmsLoginActivity.this, Constant.USE_THEME, 1));
                ARouter.getInstance().build("/app/main").navigation();
                // Any EventBus subscriber to CloseActivityEvent gets the chance to close itself
                // once the main screen has been opened.
                EventBus.getDefault().post(new CloseActivityEvent());
                // Finishing is delayed by 100 ms through message 1 rather than done here, so
                // navigation and the event are handled first.
                intentHandler.sendEmptyMessageDelayed(1, 100);
            } else if (msg.what == 1) {
                if (dialogBase.isShow()) {
                    dialogBase.dismiss();
                }
                finish();
            } else {
                if (dialogBase.isShow()) {
                    dialogBase.dismiss();
                }
                // Server codes and UNKNOWN_ERR are both mapped to text by ErrorString.
                T.showShort(SmsLoginActivity.this, ErrorString.getErrorMessage(msg.what));
            }
        }
    };

    /**
     * s时刻刷新验证码剩余时间, 一秒刷新一次
     */
    private Runnable countdownRunnable = new Runnable() {

        @Override
        public void run() {
            // The label can only be changed on the UI thread, so both the decrement and the update
            // run there.
            runOnUiThread(() -> {
                time--; // 要先减一，不然可能出现让用户看到停留在1的现象
                if (time > 0) {
                    // Each run schedules the next one second later, so only one pending post
                    // exists at a time while the count is above zero.
                    mHandler.postDelayed(countdownRunnable, 1000);
                    tvGetSms.setText(Html.fromHtml("<font color='#848488'>(" + time + "S)</font>" + "<font color='#848488'>重新获取</font>"));
                } else {
                    // Clamping to 0 and restoring the exact request text is what lets the next tap
                    // on the link start a new countdown.
                    time = 0;
                    tvGetSms.setText("获取验证码");
                    mHandler.removeCallbacks(countdownRunnable);
                }
            });
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running stops with the screen.
        mHandler.removeCallbacks(countdownRunnable);
    }

}
