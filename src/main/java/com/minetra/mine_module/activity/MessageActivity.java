/*
 * Shows the player's message list with pull-to-refresh and paged loading, opens feedback messages,
 * and can mark every message as read. Each request goes through the client from
 * NetManager.getmMyPomeloClient(), and its reply callback posts to myHandler, which makes all view
 * changes. In myHandler, what 0 carries a parsed page of messages, what 1 means the mark-all call
 * succeeded and reloads page 1, and any other what is a server error code shown as a toast. The
 * page field is shared by the refresh, load-more and handler paths. It must be set before
 * getMessageList runs and is read again when the reply is handled.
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.minetra.common_module.callback.DialogCallback;
import com.minetra.common_module.common.BaseActivity;
import com.minetra.common_module.common.JsonPaser;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.enumStr.ErrorString;
import com.minetra.common_module.utils.AppUtils;
import com.minetra.common_module.utils.T;
import com.minetra.common_module.view.DialogUtils;
import com.minetra.common_module.view.WordHeadersView;
import com.minetra.mine_module.R;
import com.minetra.mine_module.adapter.MessageListAdapter;
import com.minetra.mine_module.entity.MessageListEntity;
import com.minetra.net_module.NetManager;
import com.gyf.immersionbar.ImmersionBar;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

import solid.ren.skinlibrary.SkinConfig;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class MessageActivity extends BaseActivity {

    private WordHeadersView ptr;
    private RecyclerView recyclerView;
    private MessageListAdapter adapter;
    /**
     * 1-based number of the page last requested; set to 1 on refresh and after mark-all, and
     * raised by one on each load-more.
     */
    private int page = 1;
    /**
     * Holds the most recently received page; replaced by every what 0 message.
     */
    private MessageListEntity entity = new MessageListEntity();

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

    @Override
    public int getLayoutID() {
        return R.layout.activity_message;
    }

    @Override
    public void initView() {
        setTitle();
        recyclerView = findViewById(R.id.recyclerView);
        ptr = findViewById(R.id.ptr);
        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts from the first page so the handler replaces the list instead of
                // appending to it.
                page = 1;
                getMessageList();
                ptr.refreshComplete();
            }
        });
        adapter = new MessageListAdapter(R.layout.message_list_item);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> {
            // page is raised before the request so the reply is appended; e.g. after page 2 this
            // asks for page 3.
            page++;
            getMessageList();
        }, recyclerView);
        getMessageList();

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Quick repeated taps are ignored so one tap opens one details screen.
            if (!AppUtils.isFastDoubleClick()) {
                MessageListEntity.ItemsBean bean = ((MessageListAdapter) adapter1).getItem(position);
                // Only feedback messages react to a tap; other types do nothing.
                if (bean.getType() == Constant.PlayerMessageType.FEEDBACK) {
                    // An unread item is marked read on the server and in the local bean at once,
                    // without waiting for the reply, and notifyItemChanged redraws the row with
                    // its new state.
                    if (bean.getIsRead() == 0) {
                        getReadMsg(new int[]{bean.get_id()});
                        bean.setIsRead(1);
                    }
                    adapter1.notifyItemChanged(position);
                    // The id travels as the messageId extra, which MessageDetailsActivity reads in
                    // getDetails.
                    ARouter.getInstance().build("/mine/messageDetails").withInt("messageId", bean.get_id()).navigation(MessageActivity.this);
                }
            }
        });
    }

    public void setTitle() {
        TextView title = findViewById(R.id.title);
        title.setText("我的消息");
        ImageView backIcon = findViewById(R.id.goBack);
        backIcon.setOnClickListener(v -> finish());
        ImageView rightIcon = findViewById(R.id.rightIcon);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.mipmap.clear_icon));
        rightIcon.setOnClickListener(v -> DialogUtils.getCommonDialog(MessageActivity.this, "是否要将消息都标记为已读", "确定", "取消", new DialogCallback() {
            @Override
            public void submit() {
                // An empty id array is sent on the same read route used for single messages; on
                // success the handler reloads page 1.
                getReadMsgAll(new int[]{});
            }

            @Override
            public void cancel() {

            }
        }));
    }

    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // The entity comes from the message object, so each reply is handled with its own
                // data.
                entity = (MessageListEntity) msg.obj;
                // Nothing changes when the items list is null.
                if (entity.getItems() != null && !"".equals(entity.getItems())) {
                    // Page 1 replaces the adapter data; later pages append to it.
                    if (page == 1) {
                        adapter.setNewData(entity.getItems());
                    } else {
                        adapter.addData(entity.getItems());
                    }
                    // When the requested page equals the reported page count, load-more is
                    // switched off; e.g. with pageCount 3, page 3 calls loadMoreEnd, while page 2
                    // only ends the current load.
                    if (page == entity.getPageCount()) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
            } else if (msg.what == 1) {
                // what 1 is sent only after a successful mark-all reply; reloading from page 1
                // shows the new read states.
                page = 1;
                getMessageList();
            }
            else {
                // Any other what is the numeric code from a failed reply, turned into text by
                // ErrorString.
                T.showShort(MessageActivity.this, ErrorString.getErrorMessage(msg.what));
            }
        }
    };

    /**
     * 请求消息列表
     */
    public void getMessageList() {
        // Results are handed to myHandler as messages, and views are not touched here.
        NetManager.getmMyPomeloClient().send(JsonPaser.requestMessageList(page), "lobby.messageHandler.items", pomeloMessage -> {
            JSONObject response = pomeloMessage.getBodyJson();
            Log.e("MESSAGE_LIST", String.valueOf(response));
            try {
                if (response != null) {
                    if (response.getString("code").equals("0")) {
                        // The whole response is parsed again into an entity that travels with its
                        // message, so a later reply cannot overwrite it before it is handled.
                        myHandler.obtainMessage(0, JSON.parseObject(response.toString(), MessageListEntity.class)).sendToTarget();
                    } else {
                        // A non-zero code is forwarded as the message's what value.
                        myHandler.sendEmptyMessage(Integer.parseInt(response.getString("code")));
                    }
                }
            } catch (JSONException e) {
                // A reply without a readable code field ends here and is dropped after the stack
                // trace.
                e.printStackTrace();
            }
        });
    }

    /**
     * 消息已读
     */
    public void getReadMsg(int[] ids) {
        NetManager.getmMyPomeloClient().send(JsonPaser.requestMessageRead(ids), "lobby.messageHandler.read", pomeloMessage -> {
            JSONObject response = pomeloMessage.getBodyJson();
            Log.e("MESSAGE_READ", String.valueOf(response));
            try {
                if (response != null) {
                    // Only failures are reported; a successful single read needs no further UI
                    // work because the bean was already updated on tap.
                    if (!response.getString("code").equals("0")) {
                        myHandler.sendEmptyMessage(Integer.parseInt(response.getString("code")));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 消息全部已读
     */
    public void getReadMsgAll(int[] ids) {
        NetManager.getmMyPomeloClient().send(JsonPaser.requestMessageRead(ids), "lobby.messageHandler.read", pomeloMessage -> {
            JSONObject response = pomeloMessage.getBodyJson();
            Log.e("MESSAGE_READ_all", String.valueOf(response));
            try {
                if (response != null) {
                    if (response.getString("code").equals("0")) {
                        // Success sends what 1 so the handler reloads the list.
                        myHandler.sendEmptyMessage(1);
                    } else {
                        myHandler.sendEmptyMessage(Integer.parseInt(response.getString("code")));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }
}
