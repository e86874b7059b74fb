/*
 * Shows a shareable study-progress card, fetches the player's study stats from the server and lets
 * the user share a snapshot of the card to WeChat Moments, Qzone, QQ or WeChat. initView sets up
 * the status bar, then initUI binds the views and picks a random background pair, and initData
 * fills in the date and avatar, requests the stats and wires up the click handlers. updateInfo
 * stores the parsed reply in bean and signals intentHandler, which reads bean to fill the labels.
 * Each share method hides llBoard, ivClose and view1, captures rlImg as a bitmap and hands it to a
 * ShareAction; onCancel or onResume shows those views again. Closing the screen by button or back
 * key posts a "close" MessageEvent before finishing.
 */
package com.minetra.word_module.activity;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.minetra.common_module.common.BaseActivity;
import com.minetra.net_module.event.MessageEvent;
import com.minetra.common_module.utils.DateTimeUtil;
import com.minetra.common_module.utils.UserUtils;
import com.minetra.common_module.view.BaseBottomView;
import com.minetra.common_module.view.CircleImageView;
import com.minetra.net_module.NetManager;
import com.minetra.word_module.R;
import com.minetra.word_module.entity.ShareBean;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import solid.ren.skinlibrary.SkinConfig;

public class ShareDownLoadActivity extends BaseActivity {
    private CircleImageView ivHead;
    private ImageView ivTrans, ivBg,ivClose;
    private RelativeLayout rlImg;
    private LinearLayout llBoard;
    private TextView tvStudyDay, tvTodayNum, tvDayStudy, tvTotalNum;
    private TextView tvDate;
    private View view1;

    /**
     * Acme-Regular font loaded from assets in initData; only tvDate uses it.
     */
    private Typeface mTypeface;
    /**
     * Stats from the last updateInfo reply, written in the network callback and read by
     * intentHandler when it gets message 0.
     */
    private ShareBean bean;

    @Override
    public int getLayoutID() {
        return R.layout.activity_share_download;
    }

    /**
     * The status bar is styled before any views are bound: the default skin gets dark status-bar
     * icons, any other skin resets ImmersionBar to its defaults.
     */
    @Override
    public void initView() {
        if(SkinConfig.isDefaultSkin(this)) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }else{
            ImmersionBar.with(this)
                    .reset()
                    .init();
        }

        initUI();
        initData();
    }

    /**
     * Binds every view field before initData uses them, so initUI must run first; setImgbg needs
     * ivTrans and ivBg bound.
     */
    private void initUI() {
        ivHead = findViewById(R.id.civ_head);
        tvStudyDay = findViewById(R.id.tv_study_day);
        ivTrans = findViewById(R.id.iv_trans);
        ivBg=findViewById(R.id.iv_bg);
        ivClose = findViewById(R.id.iv_close);
        tvTodayNum = findViewById(R.id.tv_today_num);
        tvDayStudy = findViewById(R.id.tv_day_study);
        tvTotalNum = findViewById(R.id.tv_total_num);
        rlImg = findViewById(R.id.rl_img);
        llBoard = findViewById(R.id.ll_board);
        tvDate = findViewById(R.id.tv_date);
        view1 = findViewById(R.id.view1);
        setImgbg();
    }

    private void initData() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get the 1..12 range getMonth expects; for
        // example, index 2 becomes 3, which getMonth turns into "Mar".
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        mTypeface = Typeface.createFromAsset(getAssets(), "fonts/Acme-Regular.ttf");
        tvDate.setTypeface(mTypeface);
        // Renders the month name, two spaces, then day and year joined by a dot, such as "Mar  5."
        // followed by the year.
        tvDate.setText("" + getMonth(month) + "  " + day + "." + year);

        UserUtils.setUserHead(this, ivHead); //设置用户头像

        // The stats request starts here; the labels stay as laid out until intentHandler receives
        // a 0 message.
        updateInfo();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the same "close" event as the back-key path in onKeyDown, so both ways out
                // notify subscribers identically.
                EventBus.getDefault().post(new MessageEvent("close"));
                finish();
            }
        });


        // Tapping the board opens the share sheet; the board itself is hidden while a share runs.
        llBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDailog();
            }
        });
    }

    /**
     * Renders a view through its drawing cache into a Bitmap, creating the bitmap before caching
     * is turned off again; the result reflects the view's current visibility state, which is why
     * the share methods hide views before calling it.
     */
    private Bitmap getBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the board, close button and view1 hidden while sharing, since onResult and
        // onError do not restore them.
        llBoard.setVisibility(View.VISIBLE);
        ivClose.setVisibility(View.VISIBLE);
        view1.setVisibility(View.VISIBLE);
    }

    private void setImgbg() {
        // nextInt(9) yields 0 to 8, and each of those nine values has a case below, so one
        // foreground and background pair with matching numbers is always set.
        int num = new Random().nextInt(9);
        switch (num) {
            case 0:
                ivTrans.setImageResource(R.mipmap.share_01_bg);
                ivBg.setImageResource(R.mipmap.share_bg_01);
                break;
            case 1:
                ivTrans.setImageResource(R.mipmap.share_02_bg);
                ivBg.setImageResource(R.mipmap.share_bg_02);
                break;
            case 2:
                ivTrans.setImageResource(R.mipmap.share_03_bg);
                ivBg.setImageResource(R.mipmap.share_bg_03);
                break;
            case 3:
                ivTrans.setImageResource(R.mipmap.share_04_bg);
                ivBg.setImageResource(R.mipmap.share_bg_04);
                break;
            case 4:
                ivTrans.setImageResource(R.mipmap.share_05_bg);
                ivBg.setImageResource(R.mipmap.share_bg_05);
                break;
            case 5:
                ivTrans.setImageResource(R.mipmap.share_06_bg);
                ivBg.setImageResource(R.mipmap.share_bg_06);
                break;
            case 6:
                ivTrans.setImageResource(R.mipmap.share_07_bg);
                ivBg.setImageResource(R.mipmap.share_bg_07);
                break;
            case 7:
                ivTrans.setImageResource(R.mipmap.share_08_bg);
                ivBg.setImageResource(R.mipmap.share_bg_08);
                break;
            case 8:
                ivTrans.setImageResource(R.mipmap.share_09_bg);
                ivBg.setImageResource(R.mipmap.share_bg_09);
                break;
        }
    }

    /**
     * Sends an empty-route request to "lobby.playerHandler.info" and parses the JSON body into
     * ShareBean; the reply is handed to intentHandler as a message rather than touching views
     * inside the callback.
     */
    public void updateInfo() {
        NetManager.getmMyPomeloClient().send("", "lobby.playerHandler.info", message -> {
            JSONObject object = message.getBodyJson();
            // Logs the raw reply body under the PLAYER_MONEY tag.
            Log.e("PLAYER_MONEY", object.toString());
            bean = JSON.parseObject(object.toString(), ShareBean.class);
            // A non-zero code is forwarded as the message what, but intentHandler acts only on 0,
            // so any error code leaves the labels unchanged.
            if (bean.getCode() != 0) {
                intentHandler.sendEmptyMessage(bean.getCode());
            } else {
                intentHandler.sendEmptyMessage(0);
            }
        });
    }


    /**
     * Created while the activity is constructed, so it is bound to that thread's looper and its
     * handleMessage runs there, where the views may be updated.
     */
    private Handler intentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // These three setText calls pass the bean getters straight through, with the total
                // and today counts and completed day tasks coming from the same reply.
                tvTodayNum.setText(bean.getTodayLearnWordNum());
                tvTotalNum.setText(bean.getLearnWordNum());
                tvDayStudy.setText(bean.getCompleteDayTask());
                Date date = new Date();
                long currentTimeStamp = date.getTime();
                // addTime is multiplied by 1000, so it is taken as seconds; for example "100"
                // becomes 100000 ms before formatting.
                String createTime = DateTimeUtil.formatData("yyyy-MM-dd HH:mm:ss", Long.parseLong(bean.getAddTime()) * 1000);
                String currentTime = DateTimeUtil.formatData("yyyy-MM-dd HH:mm:ss", currentTimeStamp);
                // Both timestamps go through the same "yyyy-MM-dd HH:mm:ss" format and back to
                // Date, so both carry second precision before getCreateDayTime compares them.
                String day = DateTimeUtil.getCreateDayTime(DateTimeUtil.getDate(createTime), DateTimeUtil.getDate(currentTime));

                // Shows the day count returned by getCreateDayTime inside the " 的第…天" text.
                tvStudyDay.setText(" 的第" + day + "天");

            }
        }
    };

    /**
     * Builds a cancelable bottom sheet from layout_bottom; each of the four icons starts its share
     * and then dismisses the sheet.
     */
    private void bottomDailog() {
        BaseBottomView bottomView = new BaseBottomView(this, R.layout.layout_bottom);
        bottomView.findViewById(R.id.iv_weixin_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWeixinCircle();
                bottomView.dismiss();
            }
        });
        bottomView.findViewById(R.id.iv_qq_zone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQQzone();
                bottomView.dismiss();
            }
        });
        bottomView.findViewById(R.id.iv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQQ();
                bottomView.dismiss();
            }
        });
        bottomView.findViewById(R.id.iv_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWeixin();
                bottomView.dismiss();
            }
        });
        bottomView.setCancelable(true);
        bottomView.show();
    }

    /**
     * Hides the board, close button and view1 before capturing rl_img so they are left out of the
     * shared image. onCancel, or coming back to the screen, shows them again.
     */
    private void shareWeixinCircle() {
        llBoard.setVisibility(View.GONE);
        ivClose.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
        UMImage image = new UMImage(ShareDownLoadActivity.this, getBitmap(rlImg));
        // QUALITY compression is set only for the Moments share; the other three share methods
        // keep UMImage's default.
        image.compressStyle = UMImage.CompressStyle.QUALITY;
        new ShareAction(ShareDownLoadActivity.this).withText("单词霸霸")
                .withMedia(image)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        llBoard.setVisibility(View.VISIBLE);
                        ivClose.setVisibility(View.VISIBLE);
                        view1.setVisibility(View.VISIBLE);
                    }
                }).share();
    }

    /**
     * Same flow as shareWeixinCircle, targeting Qzone: hide the overlay views first, then capture
     * rlImg so the snapshot leaves them out.
     */
    private void shareQQzone() {
        llBoard.setVisibility(View.GONE);
        ivClose.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
        UMImage image = new UMImage(ShareDownLoadActivity.this, getBitmap(rlImg));
        new ShareAction(ShareDownLoadActivity.this).withText("单词霸霸")
                .withMedia(image)
                .setPlatform(SHARE_MEDIA.QZONE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        llBoard.setVisibility(View.VISIBLE);
                        ivClose.setVisibility(View.VISIBLE);
                        view1.setVisibility(View.VISIBLE);
                    }
                }).share();
    }

    /**
     * Same hide, capture and share flow, targeting QQ.
     */
    private void shareQQ() {
        llBoard.setVisibility(View.GONE);
        ivClose.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
        UMImage image = new UMImage(ShareDownLoadActivity.this, getBitmap(rlImg));
        new ShareAction(ShareDownLoadActivity.this).withText("单词霸霸")
                .withMedia(image)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        llBoard.setVisibility(View.VISIBLE);
                        ivClose.setVisibility(View.VISIBLE);
                        view1.setVisibility(View.VISIBLE);
                    }
                }).share();
    }

    /**
     * Same hide, capture and share flow, targeting WeChat, with the thumbnail taken as a second
     * capture of rlImg after the overlay views are already hidden.
     */
    private void shareWeixin() {
        llBoard.setVisibility(View.GONE);
        ivClose.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
        UMImage image = new UMImage(ShareDownLoadActivity.this, getBitmap(rlImg));
        // getBitmap runs twice, so the thumbnail is a separate bitmap of the same view rather than
        // the main image object.
        image.setThumb(new UMImage(ShareDownLoadActivity.this, getBitmap(rlImg)));
        new ShareAction(ShareDownLoadActivity.this).withText("单词霸霸")
                .withMedia(image)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        llBoard.setVisibility(View.VISIBLE);
                        ivClose.setVisibility(View.VISIBLE);
                        view1.setVisibility(View.VISIBLE);
                    }
                }).share();
    }

    /**
     * Only a back-key ACTION_DOWN is handled: it posts "close", finishes and returns false without
     * calling super; every other key or action goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
//判断触发的按键值
        switch (event.getAction()) {
            case KeyEvent.ACTION_UP://松开
                break;
            case KeyEvent.ACTION_DOWN://按下
                // After this inner switch breaks, control falls into the outer default, which also
                // breaks, so non-back keys reach super.onKeyDown.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        EventBus.getDefault().post(new MessageEvent("close"));
                        finish();
                        return false;
                    default:
                        break;
                }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maps 1..12 to three-letter English month names; any other value leaves the empty string, so
     * tvDate would show just the spaces, day and year.
     */
    private String getMonth(int month) {
        String name = "";
        switch (month) {
            case 12:
                name = "Dec";
                break;
            case 11:
                name = "Nov";
                break;
            case 10:
                name = "Oct";
                break;
            case 9:
                name = "Sep";
                break;
            case 8:
                name = "Aug";
                break;
            case 7:
                name = "Jul";
                break;
            case 6:
                name = "Jun";
                break;
            case 5:
                name = "May";
                break;
            case 4:
                name = "Apr";
                break;
            case 3:
                name = "Mar";
                break;
            case 2:
                name = "Feb";
                break;
            case 1:
                name = "Jan";
                break;
        }
        return name;
    }
}
