/*
 * Shows one feedback message: its text and time, the current user's avatar and name, and a list of
 * chat entries below it. initView sets up the views and calls getDetails. getDetails reads the
 * messageId extra, sends it to the feedbackInfo route, and stores the parsed reply in
 * messageDetailsEntity before posting what 0 to myHandler. The handler then fills the views from
 * that shared field, so the field must be assigned before the message is sent. A non-zero server
 * code is posted instead and shown as a toast.
 */
package com.minetra.mine_module.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.minetra.common_module.common.BaseActivity;
import com.minetra.common_module.common.JsonPaser;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.enumStr.ErrorString;
import com.minetra.common_module.utils.DateTimeUtil;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.common_module.utils.T;
import com.minetra.common_module.utils.UserUtils;
import com.minetra.mine_module.R;
import com.minetra.mine_module.adapter.MessageDetailsAdapter;
import com.minetra.mine_module.entity.MessageDetailsEntity;
import com.minetra.net_module.NetManager;
import com.gyf.immersionbar.ImmersionBar;

import org.json.JSONException;
import org.json.JSONObject;

import solid.ren.skinlibrary.SkinConfig;

public class MessageDetailsActivity extends BaseActivity {

    private MessageDetailsAdapter detailsAdapter;
    /**
     * Written by the reply callback and read by myHandler.
     */
    private MessageDetailsEntity messageDetailsEntity = new MessageDetailsEntity();
    private ImageView userIcon;
    private TextView userName;
    private TextView time;
    private TextView content;
    private RecyclerView recyclerView;
    /**
     * Id of the message shown, taken from the launching intent.
     */
    private int messageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default skin gets dark status-bar text; any other skin resets the bar to its
        // defaults.
        if (SkinConfig.isDefaultSkin(this)) {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        } else {
            ImmersionBar.with(this).reset().init();
        }
    }

    public void setTitle() {
        TextView title = findViewById(R.id.title);
        title.setText("消息详情");
        ImageView backIcon = findViewById(R.id.goBack);
        backIcon.setOnClickListener(v -> finish());
        ImageView rightIcon = findViewById(R.id.rightIcon);
        // INVISIBLE hides the right icon but keeps its space in the title bar.
        rightIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_message_details;
    }

    @Override
    public void initView() {
        setTitle();
        detailsAdapter = new MessageDetailsAdapter(R.layout.message_details_item);
        userIcon = findViewById(R.id.userIcon);
        userName = findViewById(R.id.userName);
        time = findViewById(R.id.time);
        content = findViewById(R.id.content);
        recyclerView = findViewById(R.id.recyclerView);
        // The adapter is attached empty; rows arrive when the handler calls setNewData.
        recyclerView.setAdapter(detailsAdapter);
        getDetails();
    }

    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Avatar and name come from the locally stored user, not from the reply.
                UserUtils.setUserHead(MessageDetailsActivity.this, userIcon);
                userName.setText((String) SPUtil.get(MessageDetailsActivity.this, Constant.USER_NAME, ""));
                content.setText(messageDetailsEntity.getInfo().getDesc());
                // addTime is formatted with the pattern MM-dd HH:mm, so no year is shown.
                time.setText(DateTimeUtil.stampDate(messageDetailsEntity.getInfo().getAddTime(), "MM-dd HH:mm"));
                // The chat entries replace whatever the adapter held.
                detailsAdapter.setNewData(messageDetailsEntity.getInfo().getChat());
            }
            else {
                // what holds the failed reply's code, turned into text by ErrorString.
                T.showShort(MessageDetailsActivity.this, ErrorString.getErrorMessage(msg.what));
            }
        }
    };

    public void getDetails() {
        // 0 is sent when no messageId extra was supplied.
        messageId = getIntent().getIntExtra("messageId", 0);
        NetManager.getmMyPomeloClient().send(JsonPaser.requestMessageDetails(messageId), "lobby.messageHandler.feedbackInfo", pomeloMessage -> {
            JSONObject response = pomeloMessage.getBodyJson();
            Log.e("MESSAGE_DETAILS", String.valueOf(response));
            try {
                if (response != null) {
                    if (response.getString("code").equals("0")) {
                        // Assigned before what 0 is sent because the handler reads this field, not
                        // the message object.
                        messageDetailsEntity = JSON.parseObject(response.toString(), MessageDetailsEntity.class);
                        myHandler.sendEmptyMessage(0);
                    } else {
                        myHandler.sendEmptyMessage(Integer.parseInt(response.getString("code")));
                    }
                }
            } catch (JSONException e) {
                // A reply without a readable code field ends here and leaves the views empty.
                e.printStackTrace();
            }
        });
    }
}
