/*
 * Collects user feedback: the user picks one of four category chips, types text under a
 * 2000-character counter, and submits. The chosen category is held as the chip's label text in
 * currStr. changeStatus restyles all four chips from that string, so each click handler only sets
 * currStr and calls it. The submit button's colours depend on the stored USE_THEME value.
 * sendFeedback sends the category and text to the lobby server and routes the outcome through
 * myhandler, which shows a toast on the main thread and closes the screen on success.
 */
package com.minetra.mine_module.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.minetra.common_module.common.BaseActivity;
import com.minetra.common_module.common.JsonPaser;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.common_module.utils.T;
import com.minetra.common_module.view.qmui.QMUIDisplayHelper;
import com.minetra.mine_module.R;
import com.minetra.net_module.NetManager;
import com.minetra.net_module.utils.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.sxu.shadowdrawable.ShadowDrawable;

import org.json.JSONException;
import org.json.JSONObject;

import solid.ren.skinlibrary.SkinConfig;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class FeedbackActivity extends BaseActivity {


    private TextView type1;
    private TextView type2;
    private TextView type3;
    private TextView type4;
    /**
     * Starts as the first case label in changeStatus, so the first chip is highlighted when
     * initView calls it; it is also the category sent with the feedback.
     */
    private String currStr = "使用问题";
    private EditText editText;
    private TextView input_number_tv;
    private TextView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SkinConfig.isDefaultSkin(this)) {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
                    .init();
        } else {
            ImmersionBar.with(this).reset().init();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        setTitle();
        input_number_tv = findViewById(R.id.input_number_tv);

        type1 = findViewById(R.id.type1);
        // Each chip stores its displayed text as the category, and that text must match a case
        // label in changeStatus for the highlight to move. Text that matches no label leaves every
        // chip as it was.
        type1.setOnClickListener((v) -> {
            currStr = type1.getText().toString();
            changeStatus();
        });

        type2 = findViewById(R.id.type2);
        type2.setOnClickListener((v) -> {
            currStr = type2.getText().toString();
            changeStatus();
        });

        type3 = findViewById(R.id.type3);
        type3.setOnClickListener((v) -> {
            currStr = type3.getText().toString();
            changeStatus();
        });

        type4 = findViewById(R.id.type4);
        type4.setOnClickListener((v) -> {
            currStr = type4.getText().toString();
            changeStatus();
        });

        // Must run after all four chips are found, because every matching branch of changeStatus
        // touches all of them.
        changeStatus();
        editText = findViewById(R.id.et_post_content);
        dynamicAddView(editText, "hintTextColor", R.color.feed_init_color);

        submit = findViewById(R.id.submit);

        // USE_THEME defaults to 1 when unset. Values 1, 2 and 3 each set a text colour and a
        // rounded shadow background for submit, and any other value leaves the layout's own
        // styling. Themes 1 and 3 share the same fill colour but differ in text colour, shadow
        // alpha and one numeric argument.
        if ((int) SPUtil.get(this, Constant.USE_THEME, 1) == 1) {
            submit.setTextColor(getResources().getColor(R.color.white));
            ShadowDrawable.setShadowDrawable(submit, new int[]{Color.parseColor("#CB171D"),
                            Color.parseColor("#CB171D")}, QMUIDisplayHelper.dpToPx(25),
                    Color.parseColor("#B3cb171d"), QMUIDisplayHelper.dpToPx(5), 5, 0);
        } else if ((int) SPUtil.get(this, Constant.USE_THEME, 1) == 2) {
            submit.setTextColor(Color.parseColor("#BBCAED"));
            ShadowDrawable.setShadowDrawable(submit, new int[]{Color.parseColor("#5854A1"),
                            Color.parseColor("#5854A1")}, QMUIDisplayHelper.dpToPx(25),
                    Color.parseColor("#cc5854A1"), QMUIDisplayHelper.dpToPx(5), 0, 0);
        } else if ((int) SPUtil.get(this, Constant.USE_THEME, 1) == 3) {
            submit.setTextColor(Color.parseColor("#B3FFFFFF"));
            ShadowDrawable.setShadowDrawable(submit, new int[]{Color.parseColor("#CB171D"),
                            Color.parseColor("#CB171D")}, QMUIDisplayHelper.dpToPx(25),
                    Color.parseColor("#cccb171d"), QMUIDisplayHelper.dpToPx(5), 0, 0);
        }

        // Called after editText is assigned, because the watcher is attached to it.
        initListener();

        submit.setOnClickListener((v) -> {
            // Input that StringUtils.isEmpty reports as empty is stopped with a toast, and no
            // request is sent.
            if (StringUtils.isEmpty(editText.getText().toString())) {
                T.showShort(this, "意见反馈不能为空");
                return;
            }
            sendFeedback();
        });

    }

    public void setTitle() {
        TextView title = findViewById(R.id.title);
        title.setText("给点建议");
        ImageView imageView = findViewById(R.id.goBack);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(v -> finish());

        ImageView rightIcon = findViewById(R.id.rightIcon);
        rightIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Every matching branch sets selection and colour for all four chips, so exactly one chip is
     * highlighted afterwards; the default branch changes nothing.
     */
    public void changeStatus() {
        switch (currStr) {
            case "使用问题":
                type1.setSelected(true);
                type1.setTextColor(SkinResourcesUtils.getColor(R.color.discovery_bc_text_color));
                type2.setTextColor(SkinResourcesUtils.getColor(R.color.ranking_item_text_word));
                type3.setTextColor(SkinResourcesUtils.getColor(R.color.ranking_item_text_word));
                type4.setTextColor(SkinResourcesUtils.getColor(R.color.ranking_item_text_word));
                type2.setSelected(false);
                type3.setSelected(false);
                type4.setSelected(false);
                break;
            case "心得建议":
                type1.setSelected(false);
                type2.setSelected(true);
                type3.setSelected(false);
                type4.setSelected(false);
                type2.setTextColor(SkinResourcesUtils.getColor(R.color.discovery_bc_text_color));
                type1.setTextColor(SkinResourcesUtils.getColor(R.color.ranking_item_text_word));
                type3.setTextColor(SkinResourcesUtils.getColor(R.color.ranking_item_text_word));
                type4.setTextColor(SkinResourcesUtils.getColor(R.color.ranking_item_text_word));
                break;
            case "商务合作":
                type1.setSelected(false);
                type2.setSelected(false);
                type3.setSelected(true);
                type4.setSelected(false);
                type3.setTextColor(SkinResourcesUtils.getColor(R.color.discovery_bc_text_color));
                type1.setTextColor(SkinResourcesUtils.getColor(R.color.ranking_item_text_word));
                type2.setTextColor(SkinResourcesUtils.getColor(R.color.ranking_item_text_word));
                type4.setTextColor(SkinResourcesUtils.getColor(R.color.ranking_item_text_word));
                break;
            case "投诉":
                type1.setSelected(false);
                type2.setSelected(false);
                type3.setSelected(false);
                type4.setSelected(true);
                type4.setTextColor(SkinResourcesUtils.getColor(R.color.discovery_bc_text_color));
                type1.setTextColor(SkinResourcesUtils.getColor(R.color.ranking_item_text_word));
                type3.setTextColor(SkinResourcesUtils.getColor(R.color.ranking_item_text_word));
                type2.setTextColor(SkinResourcesUtils.getColor(R.color.ranking_item_text_word));
                break;
            default:
                break;
        }
    }

    private void initListener() {
        //对editText 进行文字内容监听
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter tracks the current length, so 150 characters shows 150/2000. At
                // exactly 2000 it reads 2000/2000, and above 2000 neither branch runs, so the last
                // text stays.
                if (s.length() == 2000) {
                    input_number_tv.setText("当前字数2000/2000");
                } else if (s.length() < 2000) {
                    input_number_tv.setText("当前字数" + s.length() + "/2000");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Created during construction on the main thread, so its messages run there. Message 0 means
     * success and closes the screen; any other value shows the failure toast and keeps the typed
     * text for another try.
     */
    Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                T.showShort(FeedbackActivity.this, "反馈成功");
                finish();
            } else {
                T.showShort(FeedbackActivity.this, "反馈失败");
            }
        }
    };

    public void sendFeedback() {
        // The request carries currStr and the full text as built by JsonPaser.requestFeedback.
        NetManager.getmMyPomeloClient().send(JsonPaser.requestFeedback(currStr, editText.getText().toString()), "lobby.playerHandler.feedback", message -> {
            JSONObject jsonMessage = message.getBodyJson();
            Log.e("FEED_BACK", jsonMessage.toString());
            try {
                // Code 0 posts success and any other code posts 1; a JSONException is only
                // printed, so no toast appears.
                if (jsonMessage.getInt("code") == 0) {
                    myhandler.sendEmptyMessage(0);
                } else {
                    myhandler.sendEmptyMessage(1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }
}
