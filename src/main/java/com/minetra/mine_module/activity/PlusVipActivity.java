/*
 * Runs buying as a chain of server requests that all report to myHandler. getConfig fills the
 * plans, buy sends the selected plan and gets an order back, PayClient.pay takes the order, and
 * refreshVip stores the expiry before the final check. Each request shows the loading dialog, and
 * the handler dismisses it on whatever message arrives. plans holds the selection state that
 * select, the adapter and buy share.
 */
package com.minetra.mine_module.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.minetra.common_module.common.BaseActivity;
import com.minetra.common_module.common.JsonPaser;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.enumStr.ErrorString;
import com.minetra.common_module.event.ResurrectionEvent;
import com.minetra.common_module.event.UpdateUserVipEvent;
import com.minetra.common_module.utils.AppUtils;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.common_module.utils.T;
import com.minetra.common_module.utils.UserUtils;
import com.minetra.mine_module.R;
import com.minetra.mine_module.adapter.PlusPayAdapter;
import com.minetra.mine_module.adapter.PlusRightAdapter;
import com.minetra.mine_module.entity.PlusVipEntity;
import com.minetra.net_module.NetManager;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import pay.PayClient;

import solid.ren.skinlibrary.SkinConfig;

/**
 * VIP page: the plans and member rights from the server. Buying creates an order on the server, hands
 * it to the payment service and, once paid, reads the VIP expiry back from the server; only that answer
 * makes the user VIP. The "flag" extra is 1 from the profile and 0 from the dead-pet dialog, where a
 * new VIP also revives the pet.
 */
public class PlusVipActivity extends BaseActivity {
    /**
     * The app's one payment service.
     */
    private static final int PAY_TYPE = 1;
    private PlusPayAdapter payAdapter;
    private PlusRightAdapter rightAdapter;
    /**
     * Set by the config reply before message 0 is sent, so the handler reads a filled entity.
     */
    private PlusVipEntity entity;
    /**
     * Starts empty, so buy before the plans arrive sends nothing; replaced by the server's list on
     * message 0.
     */
    private List<PlusVipEntity.VipConfigBean> plans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SkinConfig.isDefaultSkin(this)) {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        } else {
            ImmersionBar.with(this).reset().init();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_plus_vip;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title)).setText("开通会员");
        findViewById(R.id.goBack).setOnClickListener(v -> finish());
        payAdapter = new PlusPayAdapter(R.layout.plus_pay_item);
        ((RecyclerView) findViewById(R.id.payRecycler)).setAdapter(payAdapter);
        payAdapter.setOnItemClickListener((adapter, view, position) -> select(position));
        rightAdapter = new PlusRightAdapter(R.layout.plus_right_item);
        ((RecyclerView) findViewById(R.id.rightRecycler)).setAdapter(rightAdapter);
        // Any row of the rights list opens the same rights document.
        rightAdapter.setOnItemClickListener((adapter, view, position) -> openWeb(UserUtils.getVipRightAgreement(), "会员权益"));
        findViewById(R.id.agreement).setOnClickListener(v -> openWeb(UserUtils.getVipAgreement(), "会员服务协议"));
        findViewById(R.id.buy).setOnClickListener(v -> {
            // The fast-double-click guard keeps a second tap from creating a second order.
            if (!AppUtils.isFastDoubleClick()) {
                buy();
            }
        });
        // Runs last, after both adapters exist, because message 0 fills them.
        getConfig();
    }

    /**
     * Leaves at most one plan selected; a position outside the list clears every selection, and
     * then buy sends nothing.
     */
    private void select(int position) {
        for (int i = 0; i < plans.size(); i++) {
            plans.get(i).setSelect(i == position);
        }
        payAdapter.notifyDataSetChanged();
    }

    private void openWeb(String url, String title) {
        ARouter.getInstance().build("/common/web").withString("url", url).withString("title", title)
                .withBoolean("isShowShare", false).navigation(this);
    }

    /**
     * what 0: plans loaded; 1: order created (obj is the order for the payment service); 2: VIP
     * expiry read back; anything else is a server error code.
     */
    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply ends the wait, errors included, because each request showed the dialog
            // first.
            dialogBase.dismiss();
            if (msg.what == 0) {
                plans = entity.getVipConfig();
                payAdapter.setNewData(plans);
                rightAdapter.setNewData(entity.getVipRightConfig());
                // Preselects the first plan, so buy works without a tap on the list.
                select(0);
            } else if (msg.what == 1) {
                // On paid, the server read-back decides the outcome; an unpaid result only shows a
                // toast and leaves the page open.
                PayClient.pay(PlusVipActivity.this, (String) msg.obj, paid -> {
                    if (paid) {
                        refreshVip();
                    } else {
                        T.showShort(PlusVipActivity.this, "支付未完成");
                    }
                });
            } else if (msg.what == 2) {
                // Checked after refreshVip has stored the server's expiry; a false result keeps
                // the page open and posts nothing.
                if (!UserUtils.isVip(PlusVipActivity.this)) {
                    T.showShort(PlusVipActivity.this, "会员未开通");
                    return;
                }
                EventBus.getDefault().post(new UpdateUserVipEvent());
                // A missing flag counts as 1, so only an explicit 0 from the dead-pet dialog posts
                // the revival.
                if (getIntent().getIntExtra("flag", 1) == 0) {
                    EventBus.getDefault().post(new ResurrectionEvent());
                }
                T.showShort(PlusVipActivity.this, "会员开通成功");
                finish();
            } else {
                T.showShort(PlusVipActivity.this, ErrorString.getErrorMessage(msg.what));
            }
        }
    };

    /**
     * Loads plans and rights; a non-zero code goes to the handler as the message's what, which the
     * handler shows as error text.
     */
    public void getConfig() {
        dialogBase.show();
        NetManager.getmMyPomeloClient().send("", "lobby.vipHandler.config", message -> {
            JSONObject body = message.getBodyJson();
            try {
                if (body.getString("code").equals("0")) {
                    entity = JSON.parseObject(body.toString(), PlusVipEntity.class);
                    myHandler.sendEmptyMessage(0);
                } else {
                    myHandler.sendEmptyMessage(body.getInt("code"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Orders the selected plan; the answer carries the order as "orderInfo".
     */
    public void buy() {
        // Sends one order per selected plan, and select keeps that to at most one. E.g. plans A
        // and B with B selected send one request with B's id.
        for (PlusVipEntity.VipConfigBean plan : plans) {
            if (!plan.isSelect()) {
                continue;
            }
            dialogBase.show();
            // The request body is built by JsonPaser.requestOrderDetails from the payment type and
            // the plan id.
            NetManager.getmMyPomeloClient().send(JsonPaser.requestOrderDetails(PAY_TYPE, plan.get_id()), "lobby.vipHandler.buy", message -> {
                JSONObject body = message.getBodyJson();
                try {
                    if (body.getInt("code") == 0) {
                        // The order string goes on to the payment service exactly as received.
                        myHandler.obtainMessage(1, body.getString("orderInfo")).sendToTarget();
                    } else {
                        myHandler.sendEmptyMessage(body.getInt("code"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Reads the VIP expiry (epoch seconds) from the player info the server keeps.
     */
    private void refreshVip() {
        // Shows the dialog again, because message 1 dismissed it before the payment started.
        dialogBase.show();
        NetManager.getmMyPomeloClient().send("", "lobby.playerHandler.info", message -> {
            JSONObject body = message.getBodyJson();
            try {
                if (body.getInt("code") == 0) {
                    // Inside this lambda, this is the activity. The expiry is stored before
                    // message 2 is sent, so the handler's VIP check comes after it.
                    SPUtil.put(this, Constant.VIP, body.getLong("vip"));
                    myHandler.sendEmptyMessage(2);
                } else {
                    myHandler.sendEmptyMessage(body.getInt("code"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }
}
