/*
 * Runs the pet screen by sending each request on the client from NetManager; the reply callback
 * parses the body and hands the bean to myHandler, which updates the fields and views. Pet info is
 * fetched on every resume, and its handler sets faces before info. The feed button does nothing
 * until info is set, so by the time a feed reply arrives the face list already exists. Both
 * feeding and the choice of state face use the DURATION_STAMP kept in SPUtil, and showPet also
 * writes PET_POWER there.
 */
package com.minetra.discovery_module.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.minetra.common_module.bean.PetFaceEntity;
import com.minetra.common_module.common.BaseActivity;
import com.minetra.common_module.common.FeedPetEntity;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.event.RefreshPetLottie;
import com.minetra.common_module.event.ResurrectionEvent;
import com.minetra.common_module.utils.AppUtils;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.common_module.utils.T;
import com.minetra.common_module.utils.UserUtils;
import com.minetra.discovery_module.R;
import com.minetra.discovery_module.adapter.PetFaceAdapter;
import com.minetra.net_module.NetManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的宠物: level, experience, power and the food the study earned (lobby.petHandler.info), the
 * pet's faces, and feeding (lobby.petHandler.feed, one food a time). The pet eats each food for
 * FINISH_ONE_FOOD; DURATION_STAMP (seconds) marks the end, and the home page shows the eating face
 * until then.
 */
public class PetActivity extends BaseActivity {
    /**
     * Plays the face chosen by showPet or by a tap on the grid.
     */
    private LottieAnimationView lottieAnimationView;
    private TextView petInfo, feed;
    private PetFaceAdapter adapter;
    /**
     * Same list object handed to the adapter, so setSelect on its items changes the rows the grid
     * draws.
     */
    private List<PetFaceEntity.ConfigBean.ExpressionBean> faces;
    /**
     * Latest pet state; null until the first info reply, which keeps the feed button inert until
     * then.
     */
    private FeedPetEntity.PetInfoBean info;

    /**
     * Replies come here on the main thread: what 0 = pet info (obj PetFaceEntity), 1 = fed (obj
     * FeedPetEntity).
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                PetFaceEntity entity = (PetFaceEntity) msg.obj;
                // Must be set before showPet, which falls back to the first face of this list.
                faces = entity.getConfig().getExpression();
                adapter.setNewData(faces);
                showPet(entity.getInfo());
            } else {
                FeedPetEntity entity = (FeedPetEntity) msg.obj;
                // Seconds, the unit DURATION_STAMP is kept in.
                long now = System.currentTimeMillis() / 1000;
                // Extends the eating end by one food, counting from the stored stamp if it still
                // lies ahead and from now otherwise, so quick feeds queue up. E.g. now 5000 and
                // stamp 5030 give 5030 plus FINISH_ONE_FOOD in seconds; a stamp of 4000 restarts
                // from 5000.
                SPUtil.put(PetActivity.this, Constant.DURATION_STAMP, Math.max((long) SPUtil.get(PetActivity.this, Constant.DURATION_STAMP, 0L), now) + Constant.FINISH_ONE_FOOD / 1000);
                T.showShort(PetActivity.this, "体力+" + entity.getReward().getPower() + " 经验+" + entity.getReward().getExp());
                showPet(entity.getPetInfo());
                // Posts RefreshPetLottie on the default bus so subscribers can redraw with the new
                // stamp.
                EventBus.getDefault().post(new RefreshPetLottie());
            }
        }
    };

    @Override
    public int getLayoutID() {
        return R.layout.activity_pet;
    }

    @Override
    public void initView() {
        TextView title = findViewById(R.id.title);
        title.setText("我的宠物");
        findViewById(R.id.goBack).setOnClickListener(v -> finish());
        lottieAnimationView = findViewById(R.id.lottieAnimationView);
        petInfo = findViewById(R.id.petInfo);
        feed = findViewById(R.id.feed);
        feed.setOnClickListener(v -> {
            // Ignored before the first info reply and on a second tap within the fast-double-click
            // window.
            if (info != null && !AppUtils.isFastDoubleClick()) {
                // Zero power means the pet is dead, so the same button revives instead of feeding.
                if (info.getPower() == 0) {
                    revive();
                } else {
                    feedPet();
                }
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new PetFaceAdapter(R.layout.pet_face_item);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            PetFaceEntity.ConfigBean.ExpressionBean face = adapter.getItem(position);
            // A VIP-only face sends a non-VIP user to the VIP page with flag 1, the profile entry,
            // so buying there does not revive the pet.
            if (face.getVip() == 1 && !UserUtils.isVip(this)) {
                ARouter.getInstance().build("/mine/plusVip").withInt("flag", 1).navigation(this);
                return;
            }
            // Marks only the tapped item, compared by reference, then plays it; this choice lasts
            // until the next showPet picks a face again.
            for (PetFaceEntity.ConfigBean.ExpressionBean f : faces) {
                f.setSelect(f == face);
            }
            adapter.notifyDataSetChanged();
            playFace(face.get_id());
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also reloads after a revival bought on the VIP page.
        getPetInfo();
    }

    /**
     * Asks for pet info and faces; a non-zero code or a reply without a code leaves the screen as
     * it was.
     */
    public void getPetInfo() {
        NetManager.getmMyPomeloClient().send("", "lobby.petHandler.info", message -> {
            JSONObject body = message.getBodyJson();
            Log.e("PET_DETAILS", body.toString());
            try {
                if (body.getString("code").equals("0")) {
                    myHandler.obtainMessage(0, JSON.parseObject(body.toString(), PetFaceEntity.class)).sendToTarget();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The food check uses the cached count, so no request goes out when it is zero; the reply's
     * petInfo then replaces the cache.
     */
    private void feedPet() {
        if (info.getPetFoodNum() == 0) {
            T.showShort(this, "没有食物了，快去学习吧");
            return;
        }
        NetManager.getmMyPomeloClient().send("", "lobby.petHandler.feed", message -> {
            JSONObject body = message.getBodyJson();
            Log.e("FEED_PET", body.toString());
            FeedPetEntity entity = JSON.parseObject(body.toString(), FeedPetEntity.class);
            // Any other code drops the reply silently: no toast and no stamp change.
            if (entity.getCode() == 0) {
                myHandler.obtainMessage(1, entity).sendToTarget();
            }
        });
    }

    /**
     * As on the home page: a VIP revives at once (HomeFragment sends the resurrection on the
     * event, before the info request below), others go to the VIP page.
     */
    private void revive() {
        if (UserUtils.isVip(this)) {
            EventBus.getDefault().post(new ResurrectionEvent());
            getPetInfo();
        } else {
            ARouter.getInstance().build("/mine/plusVip").withInt("flag", 0).navigation(this);
        }
    }

    /**
     * Caches the state for the button handler, stores the power in SPUtil and redraws the text,
     * the button label and the face.
     */
    private void showPet(FeedPetEntity.PetInfoBean info) {
        this.info = info;
        SPUtil.put(this, Constant.PET_POWER, info.getPower());
        // Experience reads as current/next, where next comes from AppUtils.getSelectLevel for this
        // level.
        petInfo.setText("LV." + info.getLevel() + "  经验 " + info.getExp() + "/" + AppUtils.getSelectLevel(info.getLevel())
                + "\n体力 " + info.getPower() + "  食物 " + info.getPetFoodNum());
        feed.setText(info.getPower() == 0 ? "复活" : "喂食");
        // The home page's faces: 4 dead, 2 eating, 3 hungry; otherwise the first face of the list.
        boolean eating = (long) SPUtil.get(this, Constant.DURATION_STAMP, 0L) > System.currentTimeMillis() / 1000;
        // The order decides: dead beats eating, and eating beats hungry. E.g. power 30 with a
        // stamp still ahead plays 2 and with the stamp passed plays 3; power 80 and no stamp plays
        // the first listed face.
        playFace(info.getPower() == 0 ? 4 : eating ? 2 : info.getPower() < 50 ? 3 : faces.get(0).get_id());
    }

    /**
     * Loads the animation for the id from its URL and starts it, replacing whatever played before.
     */
    private void playFace(int faceId) {
        lottieAnimationView.setAnimationFromUrl(UserUtils.getPetFaceUrl(faceId));
        lottieAnimationView.playAnimation();
    }
}
