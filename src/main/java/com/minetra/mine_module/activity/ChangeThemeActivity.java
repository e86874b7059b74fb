/*
 * Shows the theme picker: it fetches the theme catalogue from the lobby server, splits it into
 * free and VIP lists for two RecyclerViews, and shows the theme currently in use. getThemeList
 * parses the reply into the shared themeEntity field and posts message 0 to myHandler, which
 * rebuilds both lists and the current-theme card from that field on the main thread. Tapping any
 * theme, or the confirm button for the current theme, opens the preview screen with request code
 * 888. A non-null result from that screen triggers a refetch and an UpdateTheme event carrying the
 * returned theme name.
 */
package com.minetra.mine_module.activity;

import android.content.Intent;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.minetra.common_module.bean.ThemeEntity;
import com.minetra.common_module.common.BaseActivity;
import com.minetra.common_module.event.UpdateTheme;
import com.minetra.common_module.utils.AppUtils;
import com.minetra.common_module.utils.CenterCropRoundCornerTransform;
import com.minetra.mine_module.R;
import com.minetra.mine_module.adapter.FreeThemeAdapter;
import com.minetra.mine_module.adapter.VipThemeAdapter;
import com.minetra.net_module.NetManager;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import solid.ren.skinlibrary.SkinConfig;

public class ChangeThemeActivity extends BaseActivity {

    private RecyclerView freeRecyclerView;
    private RecyclerView vipRecyclerView;
    private FreeThemeAdapter freeThemeAdapter;
    private VipThemeAdapter vipThemeAdapter;

    /**
     * Replaced as a whole by each successful fetch, and every list-building method reads from it.
     */
    private ThemeEntity themeEntity = new ThemeEntity();

    /**
     * Reused across refreshes: getFreeList and getVipList clear and refill these same instances
     * rather than allocating new ones.
     */
    private List<ThemeEntity.ItemsBean> freeList = new ArrayList<>();
    private List<ThemeEntity.ItemsBean> vipList = new ArrayList<>();

    private TextView themeNameView;

    private ImageView curr;

    private TextView desc;

    private TextView confirm_button;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default skin gets dark status-bar icons; any other skin resets the bar to its
        // defaults.
        if (SkinConfig.isDefaultSkin(this)) {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
                    .init();
        } else {
            ImmersionBar.with(this).reset().init();
        }
    }

    public void setTitle() {
        TextView textView = findViewById(R.id.title);
        textView.setText("选择主题");
        ImageView imageView = findViewById(R.id.goBack);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(v -> finish());

        ImageView rightIcon = findViewById(R.id.rightIcon);
        rightIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_change_theme;
    }

    @Override
    public void initView() {
        // Called before the adapters are created. This works because the reply only reaches the
        // views through myHandler, whose message is handled on the main thread after initView has
        // returned.
        getThemeList();
        setTitle();
        freeRecyclerView = findViewById(R.id.freeRecycler);

        vipRecyclerView = findViewById(R.id.vipRecycler);

        freeThemeAdapter = new FreeThemeAdapter(R.layout.theme_free_item);

        vipThemeAdapter = new VipThemeAdapter(R.layout.theme_vip_item);

        freeRecyclerView.setAdapter(freeThemeAdapter);

        vipRecyclerView.setAdapter(vipThemeAdapter);

        //预览主题

        freeThemeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Skips the tap when AppUtils reports a fast double click; otherwise the tapped item
            // is passed to the preview screen as a Serializable extra under "item".
            if (!AppUtils.isFastDoubleClick()) {
                ThemeEntity.ItemsBean itemsBean = (ThemeEntity.ItemsBean) adapter.getItem(position);
                ARouter.getInstance().build("/mine/previewTheme").withSerializable("item", itemsBean).navigation(this, 888);
            }
        });

        vipThemeAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!AppUtils.isFastDoubleClick()) {
                ThemeEntity.ItemsBean itemsBean = (ThemeEntity.ItemsBean) adapter.getItem(position);
                ARouter.getInstance().build("/mine/previewTheme").withSerializable("item", itemsBean).navigation(this, 888);
            }
        });

        curr = findViewById(R.id.curr);

        themeNameView = findViewById(R.id.themeNameView);

        desc = findViewById(R.id.desc);

        confirm_button = findViewById(R.id.confirm_button);

        confirm_button.setOnClickListener(v -> {
            if (!AppUtils.isFastDoubleClick()) {
                // Previews whichever theme getCurrThemeEntity finds marked in use.
                ARouter.getInstance().build("/mine/previewTheme").withSerializable("item", getCurrThemeEntity()).navigation(this, 888);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 888 is handled, and resultCode is not checked: any returned Intent
        // refreshes the list from the server and broadcasts the theme name it carries.
        if (requestCode == 888) {
            if (data != null) {
                getThemeList();
                EventBus.getDefault().post(new UpdateTheme(data.getStringExtra("themeName")));
            }
        }
    }

    public void setThemeInfo(ThemeEntity.ItemsBean itemsBean) {
        // Loads the preview image from RESOURCE_IP/theme/<id>.png with a 6dp rounded centre crop;
        // isVip 0 picks the free-skin caption and any other value picks the VIP one.
        RequestOptions options = RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(AppUtils.dp2px(this, 6f)));
        Glide.with(this).load(NetManager.RESOURCE_IP + "/theme/" + itemsBean.get_id() + ".png").apply(options).into(curr);
        desc.setText(((itemsBean.getIsVip() == 0) ? "您正在使用免费皮肤" : "您正在使用VIP专享皮肤"));
        themeNameView.setText("正在使用：" + itemsBean.getName());
    }

    public void getThemeList() {
        NetManager.getmMyPomeloClient().send("", "lobby.themeHandler.items", message -> {
            JSONObject jsonMessage = message.getBodyJson();
            if (jsonMessage != null) {
                Log.e("THEME_LIST", jsonMessage.toString());
                try {
                    // Only code "0" is accepted; any other code, a null body or a JSONException
                    // leaves themeEntity and the screen unchanged.
                    if (jsonMessage.getString("code").equals("0")) {
                        themeEntity = JSON.parseObject(jsonMessage.toString(), ThemeEntity.class);
                        // The views are updated through myHandler rather than in this callback.
                        myHandler.sendEmptyMessage(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shares its partition rule with getVipList: isVip == 0 is free and every other value is VIP,
     * so each item lands in exactly one list. For example, isVip values [0, 1, 0, 2] give two free
     * items and two VIP items.
     */
    public List<ThemeEntity.ItemsBean> getFreeList() {
        freeList.clear();
        for (int i = 0; i < themeEntity.getItems().size(); i++) {
            if (themeEntity.getItems().get(i).getIsVip() == 0) {
                freeList.add(themeEntity.getItems().get(i));
            }
        }
        return freeList;
    }

    public List<ThemeEntity.ItemsBean> getVipList() {
        vipList.clear();
        for (int i = 0; i < themeEntity.getItems().size(); i++) {
            if (themeEntity.getItems().get(i).getIsVip() != 0) {
                vipList.add(themeEntity.getItems().get(i));
            }
        }
        return vipList;
    }

    /**
     * Keeps the last theme found in use, so that value survives a refresh whose list marks no
     * theme.
     */
    private ThemeEntity.ItemsBean currThemeEntity = new ThemeEntity.ItemsBean();

    /**
     * Scans all items without stopping at the first match, so when several have use == 1 the last
     * one wins; for example, use values [0, 1, 1] return the third item. If none match, the
     * previous value is returned unchanged.
     */
    public ThemeEntity.ItemsBean getCurrThemeEntity() {
        for (int i = 0; i < themeEntity.getItems().size(); i++) {
            if (themeEntity.getItems().get(i).getUse() == 1) {
                currThemeEntity = themeEntity.getItems().get(i);
            }
        }
        return currThemeEntity;
    }

    /**
     * Runs the UI refresh for the list fetched by getThemeList; message 0 is the only one sent. A
     * reply that arrives after the screen is destroyed is dropped.
     */
    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0 && !isDestroyed()) {
                freeThemeAdapter.setNewData(getFreeList());
                vipThemeAdapter.setNewData(getVipList());
                setThemeInfo(getCurrThemeEntity());
            }
        }
    };

}
