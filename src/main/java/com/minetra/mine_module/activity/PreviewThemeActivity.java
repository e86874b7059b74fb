/*
 * Shows a preview of one theme passed in the launching intent under the extra "item", and lets the
 * user buy or apply it. initView picks the status bar style, title colors, background and two
 * preview images from the item's name and _id, then wires the apply button. Applying goes through
 * changeThemeNotifyService, which sends the theme id to the server. The reply code is handed to
 * myHandler, which on code 0 calls changeTheme, posts UpdateUserVipEvent and stores the id. On
 * success changeTheme returns result 888 with the theme name and finishes the activity.
 */
package com.minetra.mine_module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGAViewPager;

import com.bumptech.glide.Glide;
import com.minetra.common_module.bean.ThemeEntity;
import com.minetra.common_module.callback.DialogCallback;
import com.minetra.common_module.common.BaseActivity;
import com.minetra.common_module.common.JsonPaser;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.event.UpdateSkinLoad;
import com.minetra.common_module.event.UpdateUserVipEvent;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.common_module.utils.ScaleInTransformer;
import com.minetra.common_module.utils.T;
import com.minetra.common_module.utils.UserUtils;
import com.minetra.common_module.view.DialogUtils;
import com.minetra.mine_module.R;
import com.minetra.net_module.NetManager;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import solid.ren.skinlibrary.SkinLoaderListener;
import solid.ren.skinlibrary.loader.SkinManager;

public class PreviewThemeActivity extends BaseActivity {

    private BGABanner banner;
    /**
     * Set only when the theme name contains the literal checked in initView; it selects the dark
     * status bar font and, in setTitle, the dark title color and black back icon.
     */
    private boolean isWhite = false;
    private TextView info;
    private TextView isVip;
    private ImageView containerLayout;
    private String titleName = "";
    /**
     * Read from the intent in initView; the click handler, myHandler, changeTheme and
     * changeThemeNotifyService all read it, so initView must run before any of them.
     */
    ThemeEntity.ItemsBean itemsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_preview;
    }

    @Override
    public void initView() {
        // The caller must put a ThemeEntity.ItemsBean under the key "item".
        itemsBean = (ThemeEntity.ItemsBean) getIntent().getSerializableExtra("item");
        titleName = itemsBean.getName();
        if (titleName.contains("淡雅")) {
            isWhite = true;
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        } else {
            ImmersionBar.with(this).reset().init();
        }
        // setTitle must run after isWhite is set, since it picks the title color and back icon
        // from it.
        setTitle();

        containerLayout = findViewById(R.id.container);
        // Ids 1 and 2 map to their own backgrounds; every other id falls to the night background.
        // The same three-way split picks the two banner images below.
        containerLayout.setBackground(itemsBean.get_id() ==1 ?  getResources().getDrawable(R.mipmap.bs_bg) : (itemsBean.get_id() ==2 ? getResources().getDrawable(R.mipmap.xk_bg_preview) :  getResources().getDrawable(R.mipmap.night_bg)));
        banner = findViewById(R.id.banner);
        List<Integer> list = new ArrayList<>();
        if (itemsBean.get_id() == 1) {
            list.add(R.mipmap.bs_pre_01);
            list.add(R.mipmap.bs_pre_02);
        } else if (itemsBean.get_id() == 2) {
            list.add(R.mipmap.xk_pre_01);
            list.add(R.mipmap.xk_pre_02);
        } else {
            list.add(R.mipmap.night_pre_01);
            list.add(R.mipmap.night_pre_02);
        }
        refreshBanner(list);
        info = findViewById(R.id.info);
        isVip = findViewById(R.id.isVip);
        // getIsVip 0 hides the VIP badge with INVISIBLE, which keeps its space in the layout; any
        // other value shows it.
        isVip.setVisibility(itemsBean.getIsVip() == 0 ? View.INVISIBLE : View.VISIBLE);
        // getUse 1 marks the theme as already in use, so the button is disabled and cannot resend
        // the request.
        if (itemsBean.getUse() == 1) {
            info.setText("已应用");
            info.setEnabled(false);
        } else {
            info.setText("应用");
            info.setEnabled(true);
        }
        info.setOnClickListener(v -> {
            // A purchase dialog appears only when the theme is not owned (getHave 0) and has a
            // nonzero price. Owned or free themes go straight to the server request; for example
            // price 50 with have 0 shows the dialog.
            if (itemsBean.getHave() == 0 && itemsBean.getPrice() != 0) {
                DialogUtils.getCommonDialog(this, "是否使用" + itemsBean.getPrice() + "霸币购买此主题？", "购买","我再想想", new DialogCallback() {
                    @Override
                    public void submit() {
                        // The balance is stored as a string. When it is empty the check is skipped
                        // and the request is sent; when it parses below the price, for example
                        // "30" against 50, a message is shown and nothing is sent.
                        String money = (String)SPUtil.get(PreviewThemeActivity.this, Constant.MONEY, "");
                        if (!TextUtils.isEmpty(money) && Integer.parseInt(money) < itemsBean.getPrice()) {
                            T.showShort(PreviewThemeActivity.this, "您的霸币不足");
                            return;
                        }
                        changeThemeNotifyService();
                    }

                    @Override
                    public void cancel() {

                    }
                });
            } else {
                changeThemeNotifyService();
            }
        });
    }


    public void setTitle() {
        TextView title = findViewById(R.id.title);
        title.setText(titleName);
        title.setTextColor(isWhite ? getResources().getColor(R.color.font_normal) : getResources().getColor(R.color.white));
        ImageView goBack = findViewById(R.id.goBack);
        goBack.setVisibility(View.VISIBLE);
        goBack.setImageResource(isWhite ? R.mipmap.black_back : R.mipmap.white_back_icon);
        goBack.setOnClickListener(view -> finish());

        ImageView rightIcon = findViewById(R.id.rightIcon);
        rightIcon.setVisibility(View.INVISIBLE);
    }

    private void refreshBanner(List<Integer> list) {
        // Each page model is a drawable resource id, which Glide loads into the page's ImageView
        // with FIT_CENTER scaling.
        banner.setAdapter((banner, view, model, position) -> {
            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(PreviewThemeActivity.this).load(model).into((ImageView) view);
        });
        banner.setData(list, null);
        // Turning off clipping on the banner and the pager, with 55dp side margins and a 20dp page
        // margin, lets neighboring pages show at the edges, where ScaleInTransformer scales them.
        // An offscreen limit of 3 keeps both pages built.
        banner.setClipChildren(false);
        BGAViewPager viewPager = banner.getViewPager();
        viewPager.setClipToPadding(false);
        viewPager.setPageMargin(UserUtils.dip2px(this, 20));
        viewPager.setOffscreenPageLimit(3);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        params.leftMargin = UserUtils.dip2px(this, 55);
        params.rightMargin = UserUtils.dip2px(this, 55);
        viewPager.setLayoutParams(params);
        viewPager.setPageTransformer(true, new ScaleInTransformer());
    }


    /**
     * Built with the no-argument Handler constructor during field initialization, so it binds to
     * the looper of the thread creating the activity, and the server reply is handled there.
     * msg.what is the server's code: 0 applies the theme, 421 shows the non-member message, and
     * any other code is ignored.
     */
    public Handler myHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    changeTheme();
                    EventBus.getDefault().post(new UpdateUserVipEvent());
                    // The id is stored under USE_THEME after changeTheme is called, whether or not
                    // the skin load later reports failure.
                    SPUtil.put(PreviewThemeActivity.this, Constant.USE_THEME, itemsBean.get_id());
                    break;
                case 421:
                    T.showShort(PreviewThemeActivity.this, "您还不是会员无法兑换Vip专属皮肤");
                    break;
            }
        }
    };


    /**
     * 更改主题
     */
    public void changeTheme() {
        //应用新主题的皮肤
        if (itemsBean.get_id()!=1) {
            // Every id other than 1 loads the skin named by UserUtils.getThemeSkinStr. Only
            // onSuccess sets the result and finishes, so on failure the user stays on this screen
            // with a message.
            SkinManager.getInstance().loadSkin(UserUtils.getThemeSkinStr(itemsBean.get_id()), new SkinLoaderListener() {
                @Override
                public void onStart() {
                    Log.e("SkinManager", "onStart");
                }

                @Override
                public void onSuccess() {
                    Log.e("SkinManager", "onSuccess");
                    Intent intent = new Intent();
                    intent.putExtra("themeName",itemsBean.getName());
                    // Result code 888 with the extra "themeName" is what the calling screen
                    // receives.
                    setResult(888,intent);
                    finish();
                    T.showShort(PreviewThemeActivity.this,"换肤成功");
                    EventBus.getDefault().post(new UpdateSkinLoad());
                }

                @Override
                public void onFailed(String errMsg) {
                    Log.e("SkinManager", errMsg);
                    T.showShort(PreviewThemeActivity.this,"换肤失败");
                }

                @Override
                public void onProgress(int progress) {
                    Log.e("SkinManager", "onProgress");
                }
            });
        } else {
            //恢复默认皮肤
            SkinManager.getInstance().restoreDefaultTheme();
            T.showShort(PreviewThemeActivity.this,"换肤成功");
            Intent intent = new Intent();
            intent.putExtra("themeName",itemsBean.getName());
            setResult(888,intent);
            finish();
            EventBus.getDefault().post(new UpdateSkinLoad());
        }


    }



    /**
     * 通知服务端更换皮肤
     */
    public void changeThemeNotifyService() {


        Log.e("itemsBean",itemsBean.get_id()+"---");
        //上传选中的皮肤id
        NetManager.getmMyPomeloClient().send(JsonPaser.requestChangeTheme(itemsBean.get_id()), "lobby.playerHandler.useTheme", msg -> {
            Log.e("USE_THEME", msg.getBodyJson().toString());
            try {
                myHandler.sendEmptyMessage(msg.getBodyJson().getInt("code"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

    }

}
