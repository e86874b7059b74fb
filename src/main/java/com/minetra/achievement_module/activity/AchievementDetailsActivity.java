/*
 * Loads one achievement's details with a request keyed by the id from the launching Intent. It
 * parses the reply into an entity with fastjson and posts message 0 to myHandler, which fills the
 * level carousel and a share card laid out in screenLayout. Selecting a page sets the action
 * button from that level's addTime, receiveRewardTime and shareTime, so the button claims, shares
 * or is hidden. A successful claim posts message 1 and marks the level claimed in the entity.
 * Sharing renders the share card to a bitmap and opens a target panel, and the share listener's
 * start sends the share request, whose success posts message 2. Every page, button and share path
 * reads entity without a null check, so the first successful reply must arrive before any of them
 * runs.
 */
package com.minetra.achievement_module.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGAViewPager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.minetra.achievement_module.R;
import com.minetra.achievement_module.entity.AchievementDetailsEntity;
import com.minetra.common_module.common.BaseActivity;
import com.minetra.common_module.common.JsonPaser;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.event.RefreshAchEvent;
import com.minetra.common_module.event.UpdateUserVipEvent;
import com.minetra.common_module.utils.ArmsUtils;
import com.minetra.common_module.utils.RxTextTool;
import com.minetra.common_module.utils.ScaleInTransformer;
import com.minetra.common_module.utils.UserUtils;
import com.minetra.common_module.view.BaseBottomView;
import com.minetra.net_module.NetManager;
import com.minetra.net_module.utils.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * Shows one achievement's levels in a carousel and lets the user claim a level's reward and then
 * share it. Shared state: entity holds the last server reply, currPosition holds the selected page
 * and sharePosition holds the page being shared.
 */
public class AchievementDetailsActivity extends BaseActivity {
    private ImageView userIcon, gxIcon, erCode, screenUserIcon, sAchIcon;
    private BGABanner banner;
    private TextView achName, achDetails, title, descCn, descEn, button, money, sAchName, achViewDetails, sDescAch;
    private RelativeLayout screenLayout;
    /**
     * Replaced in initView by the Intent extra, which is null when the extra is absent. It feeds
     * the details request and every image path.
     */
    private String achievementId = "";
    /**
     * Written by onPageSelected and read by message 1, so that a late claim reply rewires the
     * button only while its own page is still shown.
     */
    private int currPosition = 0;
    /**
     * Stays null until a details reply with code "0" has been parsed.
     */
    private AchievementDetailsEntity entity;
    /**
     * Set by share() before the panel opens and read by the single shared listener's onStart,
     * which has no other way to know the page.
     */
    private int sharePosition = 0;
    private UMShareListener listener;
    /**
     * A no-argument Handler binds to the looper of the thread constructing the activity. Network
     * callbacks send their results here so that views change only in handleMessage: what 0 means
     * details were loaded, 1 means a claim succeeded with arg1 as the page, and 2 means a share
     * succeeded.
     */
    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    setAchievementInfo();
                    setScreenInfo();
                    break;
                case 1:
                    ArmsUtils.makeTextWhite(AchievementDetailsActivity.this, "领取成功");
                    // After a claim the same button turns into the share action, while the page
                    // whose reward was claimed (arg1) is still the one selected.
                    if (msg.arg1 == currPosition) {
                        button.setText("分享再得1霸币");
                        button.setOnClickListener(view -> {
                            share(currPosition);
                        });
                    }
                    break;
                case 2:
                    // Hides the button for whichever page is current, since message 2 carries no
                    // page.
                    button.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };

    @Override
    public int getLayoutID() {
        return R.layout.activity_achievement_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .init();
    }

    /**
     * The right icon is set INVISIBLE rather than GONE, so it still takes its layout space.
     */
    public void setTitle() {
        TextView title = findViewById(R.id.title);
        title.setText("");
        ImageView goBack = findViewById(R.id.goBack);
        goBack.setOnClickListener(view -> finish());
        ImageView rightIcon = findViewById(R.id.rightIcon);
        rightIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initView() {
        setTitle();
        // The share-card views must be looked up before message 0 calls setScreenInfo.
        initScreenLayout();
        achievementId = getIntent().getStringExtra(Constant.ACHIEVEMENT_ID);
        banner = findViewById(R.id.banner);
        userIcon = findViewById(R.id.userIcon);
        UserUtils.setUserHead(this, userIcon);
        title = findViewById(R.id.titlename);
        gxIcon = findViewById(R.id.gxIcon);
        achName = findViewById(R.id.achName);
        achDetails = findViewById(R.id.achDetails);
        descCn = findViewById(R.id.descCn);
        descEn = findViewById(R.id.descEn);
        button = findViewById(R.id.button);
        money = findViewById(R.id.money);
        getAchievementDetails();
        // Only onStart acts: the share reward request is sent as soon as a share begins. Result,
        // error and cancel do nothing.
        listener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                getShare(sharePosition);
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {

            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {

            }
        };
    }

    public void getAchievementDetails() {
        // Only a body whose "code" reads "0" replaces entity. Any other reply leaves the screen
        // unfilled. A body without "code" makes getString throw, and that is caught and logged.
        NetManager.getmMyPomeloClient().send(JsonPaser.requestAchievementDetails(achievementId), "lobby.achieveHandler.info", message -> {
            JSONObject jsonObject = message.getBodyJson();
            if (null != jsonObject) {
                Log.e("ACHIEVEMENT_RECEIVE", jsonObject.toString());
                try {
                    if (jsonObject.getString("code").equals("0")) {
                        entity = JSON.parseObject(jsonObject.toString(), AchievementDetailsEntity.class);
                        myHandler.sendEmptyMessage(0);
                    }
                } catch (JSONException e) {
                    Log.e("JSONException", e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    private void refreshBanner(List<AchievementDetailsEntity.InfoBean.LevelsBean> models, int curPosition) {
        // An earned level (addTime not 0) loads "achieve/<id>/<levelId>.png", and an unearned one
        // loads from the "g"-prefixed folder. For example, id "12" and level "3" not yet earned
        // give ".../achieve/g12/3.png". The time-based signature gives every load a new cache key,
        // so Glide fetches again instead of reusing a cached image.
        banner.setAdapter((BGABanner.Adapter<ImageView, AchievementDetailsEntity.InfoBean.LevelsBean>) (banner, itemView, model, position) -> {
            String url = "";
            if (model.getAddTime() != 0) {
                url = NetManager.RESOURCE_IP + "achieve/" + achievementId + "/" + model.get_id() + ".png";
            } else {
                url = NetManager.RESOURCE_IP + "achieve/g" + achievementId + "/" + model.get_id() + ".png";
            }
            Glide.with(this).load(url).centerInside().apply(new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()))).into(itemView);
            itemView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        });
        banner.setData(models, null);
        // Unclipped children and padding, the 86dp page margin and the 119dp side margins let the
        // neighbouring levels show on both sides of the centred one. The offscreen limit of 3
        // keeps them built.
        banner.setClipChildren(false);
        BGAViewPager viewPager = banner.getViewPager();
        viewPager.setClipToPadding(false);
        int margin = UserUtils.dip2px(this, 86);
        viewPager.setPageMargin(margin);
        viewPager.setOffscreenPageLimit(3);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        int leftAndRightMargin = UserUtils.dip2px(this, 119);
        layoutParams.leftMargin = leftAndRightMargin;
        layoutParams.rightMargin = leftAndRightMargin;
        viewPager.setLayoutParams(layoutParams);
        viewPager.setPageTransformer(true, new ScaleInTransformer());

        // The pager is narrower than the banner, so touches are forwarded to let swipes in the
        // side areas still move it.
        banner.setOnTouchListener((View v, MotionEvent event) -> viewPager.dispatchTouchEvent(event));

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currPosition = position;
                setSPic(position);
                Log.e("onPageSelected", position + "--");
                // Cleared first so each page shows only its own reward. Only the first drop id is
                // matched against goods, and each good with that id appends " x num". For example,
                // drop [5] and a good with id 5 and num 10 show " x 10". A level with no drops
                // leaves the field empty.
                money.setText("");
                if (entity.getInfo().getLevels().get(position).getDrop().size() > 0) {
                    int id = entity.getInfo().getLevels().get(position).getDrop().get(0);
                    for (int i = 0; i < entity.getInfo().getGoods().size(); i++) {
                        if (entity.getInfo().getGoods().get(i).getGoodId() == id) {
                            money.append(" x " + entity.getInfo().getGoods().get(i).getNum());
                        }
                    }
                }

                // Button states follow the level's flags. Not earned hides it. Earned and
                // unclaimed shows the claim action. Claimed but not shared shows the share action.
                // Claimed and shared hides it.
                if (entity.getInfo().getLevels().get(position).getAddTime() != 0) {
                    title.setText("恭喜你获得新成就");
                    gxIcon.setVisibility(View.VISIBLE);
                    button.setVisibility(View.VISIBLE);
                    if (entity.getInfo().getLevels().get(position).getReceiveRewardTime() != 0 && entity.getInfo().getLevels().get(position).getShareTime() != 0) {
                        button.setVisibility(View.INVISIBLE);
                    } else if (entity.getInfo().getLevels().get(position).getReceiveRewardTime() != 0 && entity.getInfo().getLevels().get(position).getShareTime() == 0) {
                        button.setText("分享再得1霸币");
                        button.setOnClickListener(view -> {
                            share(position);
                        });
                    } else {
                        button.setText("领取奖励");
                        button.setOnClickListener(view -> {
                            getAchievement(position);
                        });
                    }
                } else {
                    title.setText("成就尚未达成，请继续努力");
                    gxIcon.setVisibility(View.INVISIBLE);
                    button.setVisibility(View.INVISIBLE);
                }
                // Shows progress against this level's goal. For example, completion 7 and
                // condition 10 give "<text> 7/10 <unit>".
                RxTextTool.getBuilder(entity.getInfo().getText(), AchievementDetailsActivity.this).append(" " + entity.getInfo().getCompletion()).setForegroundColor(SkinResourcesUtils.getColor(R.color.achievement_count)).append("/" + entity.getInfo().getLevels().get(position).getCondition() + " " + entity.getInfo().getUnit()).into(achDetails);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        banner.setCurrentItem(curPosition);
    }


    public void setAchievementInfo() {
        // Opens on the first earned but unclaimed level. onPageSelected is called directly because
        // ViewPager raises no change event when the start page is already current, which would
        // leave the button and texts unset.
        refreshBanner(entity.getInfo().getLevels(), getLastCurPosition());
        banner.onPageSelected(getLastCurPosition());
        achName.setText(entity.getInfo().getName());
        descCn.setText(entity.getInfo().getCn());
        descEn.setText(entity.getInfo().getEn());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK so it receives the outcome from the target
        // app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    // below is screen layout

    private void initScreenLayout() {
        screenUserIcon = findViewById(R.id.sUserIcon);
        sAchIcon = findViewById(R.id.sAchIcon);
        sAchName = findViewById(R.id.sAchName);
        achViewDetails = findViewById(R.id.achViewDetails);
        sDescAch = findViewById(R.id.descAch);
        erCode = findViewById(R.id.erCode);
        screenLayout = findViewById(R.id.screenLayout);
    }

    private void setScreenInfo() {
        UserUtils.setUserHead(this, screenUserIcon);
        // The English line follows the Chinese one on a new line, scaled by 1.23.
        RxTextTool.getBuilder(entity.getInfo().getCn() + "\n", this).append(entity.getInfo().getEn()).setProportion(1.23f).into(sDescAch);
        sAchName.setText(entity.getInfo().getName());
    }

    private void setSPic(int position) {
        // Always uses the earned-image path without the "g" prefix. It shows the overall
        // completion rather than the level's condition, because the card is only shared after a
        // claim.
        String url = NetManager.RESOURCE_IP + "achieve/" + achievementId + "/" + entity.getInfo().getLevels().get(position).get_id() + ".png";
        Glide.with(this).load(url).apply(new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()))).into(sAchIcon);

        RxTextTool.getBuilder(entity.getInfo().getText(), this).append(" " + entity.getInfo().getCompletion() + " ").setForegroundColor(getResources().getColor(R.color.main_color)).setBold().append(entity.getInfo().getUnit()).into(achViewDetails);
    }

    /**
     * view转bitmap
     *
     * @param view 再布局中的任意控件
     * @return bitmap
     */
    private Bitmap getBitmap(View view) {
        // createBitmap copies the drawing cache, so the cache can be turned off before the copy is
        // returned.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    public void share(int position) {
        // The same rendered bitmap serves as both image and thumbnail. The page is stored before
        // the panel opens so the listener can report it.
        Bitmap bitmap = getBitmap(screenLayout);
        if (null != bitmap) {
            UMImage thumb = new UMImage(this, bitmap);
            UMImage image = new UMImage(this, bitmap);
            image.setThumb(thumb);
            image.compressStyle = UMImage.CompressStyle.QUALITY;
            sharePosition = position;
            bottomDialog(image);

        }
    }

    public void getAchievement(int position) {
        // Sends the achievement id and the level id. On code "0" it posts message 1 with the page
        // in arg1. It stamps receiveRewardTime with the current epoch seconds, so reselecting the
        // page shows the share state without a new fetch. It also posts events so other screens
        // can refresh VIP and achievement data.
        NetManager.getmMyPomeloClient().send(JsonPaser.requestReceiveAchievement(entity.getInfo().get_id(), entity.getInfo().getLevels().get(position).get_id()), "lobby.achieveHandler.receive", message -> {
            JSONObject jsonObject = message.getBodyJson();
            // A reply with no body claims nothing.
            if (null == jsonObject) {
                return;
            }
            Log.e("ACHIEVEMENT_RECEIVE", jsonObject.toString());
            try {
                if (!StringUtils.isEmpty(jsonObject.toString())) {
                    if (jsonObject.getString("code").equals("0")) {
                        myHandler.sendMessage(myHandler.obtainMessage(1, position, 0));
                        entity.getInfo().getLevels().get(position).setReceiveRewardTime(System.currentTimeMillis() / 1000);
                        EventBus.getDefault().post(new UpdateUserVipEvent());
                        EventBus.getDefault().post(new RefreshAchEvent());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    public void getShare(int position) {
        // Mirrors the claim path. On code "0" it stamps shareTime, so reselecting the page hides
        // the button, and it posts only the VIP refresh event.
        NetManager.getmMyPomeloClient().send(JsonPaser.requestReceiveAchievement(entity.getInfo().get_id(), entity.getInfo().getLevels().get(position).get_id()), "lobby.achieveHandler.share", message -> {
            JSONObject jsonObject = message.getBodyJson();
            if (null == jsonObject) {
                return;
            }
            Log.e("ACHIEVEMENT_SHARE", jsonObject.toString());
            try {
                if (!StringUtils.isEmpty(jsonObject.toString())) {
                    if (jsonObject.getString("code").equals("0")) {
                        myHandler.sendEmptyMessage(2);
                        entity.getInfo().getLevels().get(position).setShareTime(System.currentTimeMillis() / 1000);
                        EventBus.getDefault().post(new UpdateUserVipEvent());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Each of the four targets builds a ShareAction with the same image, text and listener, then
     * dismisses the sheet. Cancelling the sheet starts no share, so no share request is sent.
     */
    private void bottomDialog(UMImage image) {
        // 显示分享面板
        BaseBottomView view = new BaseBottomView(this, R.layout.layout_bottom);
        view.findViewById(R.id.iv_weixin_circle).setOnClickListener(v -> {
            new ShareAction(AchievementDetailsActivity.this).withText("单词霸霸").withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(listener).share();
            view.dismiss();
        });
        view.findViewById(R.id.iv_qq_zone).setOnClickListener(v -> {
            new ShareAction(AchievementDetailsActivity.this).withText("单词霸霸").withMedia(image).setPlatform(SHARE_MEDIA.QZONE).setCallback(listener).share();
            view.dismiss();
        });
        view.findViewById(R.id.iv_qq).setOnClickListener(v -> {
            new ShareAction(AchievementDetailsActivity.this).withText("单词霸霸").withMedia(image).setPlatform(SHARE_MEDIA.QQ).setCallback(listener).share();
            view.dismiss();
        });
        view.findViewById(R.id.iv_wechat).setOnClickListener(v -> {
            new ShareAction(AchievementDetailsActivity.this).withText("单词霸霸").withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(listener).share();
            view.dismiss();
        });
        view.setCancelable(true);
        view.show();
    }

    /**
     * Scans the levels in order and returns the first index that is earned (addTime not 0) but
     * unclaimed (receiveRewardTime 0), falling back to 0. For example, levels that are claimed,
     * earned but unclaimed, and unearned give 1.
     */
    public int getLastCurPosition() {
        for (int i = 0; i < entity.getInfo().getLevels().size(); i++) {
            if (entity.getInfo().getLevels().get(i).getAddTime() != 0 && entity.getInfo().getLevels().get(i).getReceiveRewardTime() == 0) {
                return i;
            }
        }
        return 0;
    }
}
