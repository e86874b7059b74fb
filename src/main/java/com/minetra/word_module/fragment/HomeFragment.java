/*
 * Builds the home screen: it fetches the course summary, the pet's state and the activity banners
 * through the client from NetManager, and fills the counters, the banner and an animated pet. Each
 * reply callback stores its parsed result in a field and posts a numbered message to
 * intentHandler, and handleMessage then updates the views. The fields entity, petFaceEntity,
 * activityItemEntity, currPetFaceId, check and mPetSpeechStrList are written by those callbacks
 * and read by the handler. The pet face comes from server power, a stored duration stamp and
 * Constant.IS_FINISH_LOTTIE, and it is either a remote Lottie URL or the bundled local animation.
 * A tap on the pet shows a random line from the list that matches the current face, and EventBus
 * events trigger refreshes, resurrection and avatar reloads.
 */
package com.minetra.word_module.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.minetra.common_module.bean.ActivityItemEntity;
import com.minetra.common_module.bean.CourseShortEntity;
import com.minetra.common_module.bean.NoNetBannerEntity;
import com.minetra.common_module.bean.PetFaceEntity;
import com.minetra.common_module.callback.DialogCallback;
import com.minetra.common_module.common.BaseFragment;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.enumStr.ErrorString;
import com.minetra.common_module.event.RefreshPetLottie;
import com.minetra.common_module.event.RefreshShortEvent;
import com.minetra.common_module.event.ResurrectionEvent;
import com.minetra.common_module.event.UpdateCourseEvent;
import com.minetra.common_module.event.UpdateUserInfoEvent;
import com.minetra.common_module.utils.AppUtils;
import com.minetra.common_module.utils.DateTimeUtil;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.common_module.utils.T;
import com.minetra.common_module.utils.UserUtils;
import com.minetra.common_module.view.CircleImageView;
import com.minetra.common_module.view.DialogUtils;
import com.minetra.common_module.view.WordHeadersView;
import com.minetra.net_module.NetManager;
import com.minetra.net_module.utils.StringUtils;
import com.minetra.word_module.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements LifecycleOwner {
    private WordHeadersView ptr;
    private TextView tipsText;
    private LinearLayout llSelectWord, tips;
    private LottieAnimationView lottieAnimationView;
    private BGABanner banner;
    private PetFaceEntity petFaceEntity = new PetFaceEntity();
    private ActivityItemEntity activityItemEntity = new ActivityItemEntity();
    /**
     * currPetFaceId picks both the animation and the speech list. currTime is the DateTimeUtil
     * flag, read once when the view is created. check stays 0 until a short info reply arrives,
     * then becomes 1 (today's task not done) or 2 (done). petSize is in dp; it starts at 120 and
     * is replaced by setPetSize.
     */
    private int currPetFaceId = 0, currTime = 0, check = 0, petSize = 120;
    private Dialog dialog;
    private CircleImageView ivHead;
    /**
     * Replaced by each successful short info reply and read by message 0, so the counters always
     * show the latest reply.
     */
    CourseShortEntity entity = new CourseShortEntity();
    private TextView tvStudyNum, tvReviewNum, tvDay;
    /**
     * One set is shared by every tap, so isRunning can tell whether an earlier pop-in is still
     * playing.
     */
    private AnimatorSet animatorSet = new AnimatorSet();
    /**
     * Lines the pet can say. The list is replaced, not appended, whenever the face changes, and
     * taps do nothing while it is empty.
     */
    private List<String> mPetSpeechStrList = new ArrayList<>();//宠物说话

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * The course summary is requested first on every load, online or not. Pet info waits for the
     * pet dialog on first launch, and cancelling that dialog fetches nothing. Without a network,
     * the banner and counters fall back to local data.
     */
    @Override
    public void onLazyLoad() {
        Log.e("onLazyLoad", "onLazyLoad");
        getShortInfo();
        if (Constant.isFirst) {//第一次进入App
            DialogUtils.getPetDialog(getActivity(), new DialogCallback() {
                @Override
                public void submit() {
                    // On first launch the pet info reply only clears isFirst, so the local
                    // animation set on the next line is the face that stays.
                    getPetInfo();
                    setPetLocalLottie();//设置本地动画显示
                }

                @Override
                public void cancel() {
                }
            });
        } else {
            getPetInfo();
        }

        if (NetManager.isNetworkAvailable(getActivity())) {
            getActivityList();
        } else {
            // Offline banner: a single local image, so the banner never shows an empty list.
            List<NoNetBannerEntity> bannerList = new ArrayList<>();
            bannerList.add(new NoNetBannerEntity(R.mipmap.default_banner_bg));
            banner.setAdapter((BGABanner.Adapter<ImageView, NoNetBannerEntity>) (banner, itemView, model, position) ->
                    Glide.with(getActivity()).load(model.getResId()).centerCrop().dontAnimate().into(itemView));
            banner.setData(bannerList, null);
            // These keys are written by message 0 after the last successful summary, so offline
            // counters show that reply's values.
            tvStudyNum.setText(SPUtil.get(getActivity(), Constant.NO_NET_NUM, "") + "");
            tvReviewNum.setText(SPUtil.get(getActivity(), Constant.REVIEW_SECTION_NUM, 0) + "");
            tvDay.setText((String) SPUtil.get(getActivity(), Constant.COMPLETEDAYTASK, "") + "");
            if (Constant.IS_FINISH_LOTTIE) {
                // A zero delay still goes through the queue, so the random face is picked in
                // handleMessage like every other face change.
                intentHandler.sendEmptyMessageDelayed(6, 0);
            } else {//显示本地动画
                setPetLocalLottie();//设置本地动画显示
            }
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        initView(view);
        return view;
    }

    /**
     * currTime is taken before the UI is built because every speech list and face choice
     * afterwards reads it.
     */
    private void initView(View view) {
        currTime = DateTimeUtil.getCurrFlag();
        initUI(view);
        initData();
    }

    private void initUI(View view) {
        ptr = (WordHeadersView) view.findViewById(R.id.wordHeadersView);
        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts while the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                getShortInfo();
                getActivityList();
                // The header closes as soon as the requests are sent, not when replies come back.
                // The results arrive later through intentHandler.
                ptr.refreshComplete();
            }
        });
        tipsText = (TextView) view.findViewById(R.id.tipsText);
        tips = (LinearLayout) view.findViewById(R.id.tips);
        lottieAnimationView = (LottieAnimationView) view.findViewById(R.id.lottieAnimationView);
        banner = (BGABanner) view.findViewById(R.id.banner);
        ivHead = view.findViewById(R.id.iv_head);
        UserUtils.setUserHead(getActivity(), ivHead);
        llSelectWord = (LinearLayout) view.findViewById(R.id.ll_select_word);
        tvStudyNum = (TextView) view.findViewById(R.id.tv_study_num);
        tvReviewNum = (TextView) view.findViewById(R.id.tv_review_num);
        tvDay = (TextView) view.findViewById(R.id.tv_day);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) banner.getLayoutParams(); //取控件banner当前的布局参数
        // The banner height follows the screen width at a 2.7 ratio; for example, a width of 1080
        // px gives a height of 400 px.
        linearParams.height = (int) (AppUtils.getScreenWidth(getActivity()) / 2.7);
        banner.setLayoutParams(linearParams); //使设置好的布局参数应用到控件banner中
        lottieAnimationView.setOnClickListener(v -> {
            if (mPetSpeechStrList.size() > 0) {
                ObjectAnimator oa1 = ObjectAnimator.ofFloat(tips, "scaleX", 0f, 1f).setDuration(500);
                ObjectAnimator oa2 = ObjectAnimator.ofFloat(tips, "scaleY", 0f, 1f).setDuration(500);
                ObjectAnimator oa3 = ObjectAnimator.ofFloat(tips, "alpha", 0.2f, 1.0f);
                ObjectAnimator oa4 = ObjectAnimator.ofFloat(tips, "translationY", 100f, 0f);//数值渐变器
                animatorSet.playTogether(oa4, oa1, oa2, oa3);//设置动画同步播放
                // A tap during a running pop-in returns here, so the bubble is not restarted and
                // the hide timer is not reset.
                if (animatorSet.isRunning()) return;
                animatorSet.start();
                // Removing the pending hide first means the bubble hides 3 s after the latest
                // accepted tap, not after an earlier one.
                intentHandler.removeMessages(7);
                intentHandler.sendEmptyMessageDelayed(7, 3000);
                tips.setVisibility(View.VISIBLE);
                // Math.random() times size, cast down, gives an index from 0 to size-1; for
                // example, size 4 with a random value of 0.6 gives index 2.
                tipsText.setText(mPetSpeechStrList.get((int) (Math.random() * mPetSpeechStrList.size())));
            }
        });
    }

    private void initData() {
        llSelectWord.setOnClickListener(v -> ARouter.getInstance().build("/word/selectWord").navigation());
        ivHead.setOnClickListener(v -> ARouter.getInstance().build("/word/studyData").navigation());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void getShortInfo() {
        // A non-zero code is posted as the message number itself, so the handler's last branch
        // turns it into error text through ErrorString.
        NetManager.getmMyPomeloClient().send("", "lobby.courseHandler.shortInfo", message -> {
            JSONObject resp = message.getBodyJson();
            Log.e("getShortInfo", resp.toString());
            entity = JSON.parseObject(resp.toString(), CourseShortEntity.class);
            if (entity.getCode() != 0) {
                intentHandler.sendEmptyMessage(entity.getCode());
            } else {
                // Example: completeTodayTask of 0 gives check 1, and any other value gives 2. The
                // new check is applied to the current face's speech list right away.
                check = entity.getCompleteTodayTask() == 0 ? 1 : 2;
                mPetSpeechStrList = AppUtils.getTargetStringList(currPetFaceId, currTime, check);
                Log.e("check", check + "----");
                // These values are saved in SPUtil; the word counts on the following lines are
                // stored as strings.
                SPUtil.put(getActivity(), Constant.TODAY_CHECK, check);
                SPUtil.put(getActivity(), Constant.LEARN_NUM, entity.getCourseLearnWordNum());
                SPUtil.put(getActivity(), Constant.LEARN_BOOK, entity.getName());
                SPUtil.put(getActivity(), Constant.ALL_NUM, entity.getWordNum());
                SPUtil.put(getActivity(), Constant.LEARNWORDNUM, entity.getLearnWordNum() + "");//总学习单词
                SPUtil.put(getActivity(), Constant.TODAYLEARNWORDNUM, entity.getTodayLearnWordNum() + "");//今天学习的单词（全是新词）
                SPUtil.put(getActivity(), Constant.WEEKLEARNWORDNUM, entity.getWeekLearnWordNum() + "");//本周学习单词
                SPUtil.put(getActivity(), Constant.MONTHLEARNWORDNUM, entity.getMonthLearnWordNum() + "");//本月学习单词
                SPUtil.put(getActivity(), Constant.WRONGWORDNUM, entity.getWrongWordNum() + "");//未掌握的单词--错词本

                // The event is posted before message 0, so subscribers hear of the new course data
                // before this screen's counters change.
                EventBus.getDefault().post(new UpdateCourseEvent());
                intentHandler.sendEmptyMessage(0);
            }
        });
    }

    //获取宠物信息
    public void getPetInfo() {
        // Only a reply whose code is "0" is used. On first launch it just clears Constant.isFirst
        // without posting message 2, and later calls post 2 to choose a face.
        NetManager.getmMyPomeloClient().send("", "lobby.petHandler.info", message -> {
            JSONObject resp = message.getBodyJson();
            Log.e("PET_DETAILS", resp.toString());
            try {
                // getString throws JSONException when "code" is absent; the catch only prints it,
                // so nothing is posted.
                if (!StringUtils.isEmpty(resp.toString()) && resp.getString("code").equals("0")) {
                    petFaceEntity = JSON.parseObject(resp.toString(), PetFaceEntity.class);
                    SPUtil.put(getActivity(), Constant.PET_POWER, petFaceEntity.getInfo().getPower());
                    if (Constant.isFirst) {
                        Constant.isFirst = false;//第一次进入App
                    } else {
                        intentHandler.sendEmptyMessage(2);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        });
    }

    //宠物已死亡，重新开始
    public void restartPet() {
        // A successful reply posts message 3, which shows a toast and fetches pet info again so
        // the new pet's face is picked.
        NetManager.getmMyPomeloClient().send("", "lobby.petHandler.restart", message -> {
            JSONObject resp = message.getBodyJson();
            Log.e("RESTART", resp.toString());
            try {
                if (!StringUtils.isEmpty(resp.toString()) && resp.getString("code").equals("0")) {
                    intentHandler.sendEmptyMessage(3);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    //满血复活
    public void resurrectionPet() {
        // A successful reply posts message 4, which closes the dead-pet dialog and fetches pet
        // info again.
        NetManager.getmMyPomeloClient().send("", "lobby.petHandler.resurrection", message -> {
            JSONObject resp = message.getBodyJson();
            Log.e("RE_SURRECTION", resp.toString());
            try {
                if (!StringUtils.isEmpty(resp.toString()) && resp.getString("code").equals("0")) {
                    intentHandler.sendEmptyMessage(4);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 复活事件接收
     */
    @Subscribe
    public void resurrection(ResurrectionEvent event) {
        // The event leads to the same request as the dead-pet dialog's VIP path.
        resurrectionPet();
    }

    //获取活动列表
    public void getActivityList() {
        NetManager.getmMyPomeloClient().send("", "lobby.activityHandler.items", message -> {
            JSONObject resp = message.getBodyJson();
            Log.e("ACTIVITY_LIST", resp.toString());
            try {
                // The banner only changes when the code is "0"; otherwise the current banner
                // stays.
                if (!StringUtils.isEmpty(resp.toString()) && resp.getString("code").equals("0")) {
                    activityItemEntity = JSON.parseObject(resp.toString(), ActivityItemEntity.class);
                    intentHandler.sendEmptyMessage(5);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @Subscribe
    public void refreshCourse(RefreshShortEvent event) {
        getShortInfo();
    }

    @Subscribe
    public void refreshPetLottie(RefreshPetLottie event) {
        // DURATION_STAMP is compared in seconds with the current epoch seconds. A positive
        // difference means the stamp is still in the future, and the default of 0 never passes.
        // When it fails, the face is left unchanged.
        if ((long) SPUtil.get(getActivity(), Constant.DURATION_STAMP, 0L) - System.currentTimeMillis() / 1000 > 0) {
            currPetFaceId = 2;
            mPetSpeechStrList.clear();
            mPetSpeechStrList = AppUtils.getTargetStringList(2, currTime, check);
            lottieAnimationView.setAnimationFromUrl(UserUtils.getPetFaceUrl(2));
            // Playback starts only after the remote composition has loaded.
            lottieAnimationView.addLottieOnCompositionLoadedListener(composition -> lottieAnimationView.playAnimation());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The list is cleared before the branches below; the final two branches refill it 600 ms
        // later, with a random remote face (message 6) or the local pet (message 8).
        mPetSpeechStrList.clear();
        if (Constant.IS_FINISH_LOTTIE) {
            // Checks run in order: an active stamp gives face 2, then power from 1 to 49 gives
            // face 3. Otherwise a random face is picked, and that also covers the default power of
            // 0.
            int power = (int) SPUtil.get(getActivity(), Constant.PET_POWER, 0);
            if ((long) SPUtil.get(getActivity(), Constant.DURATION_STAMP, 0L) - System.currentTimeMillis() / 1000 > 0) {
                currPetFaceId = 2;
                mPetSpeechStrList = AppUtils.getTargetStringList(2, currTime, check);
                lottieAnimationView.setAnimationFromUrl(UserUtils.getPetFaceUrl(2));
                lottieAnimationView.addLottieOnCompositionLoadedListener(composition -> lottieAnimationView.playAnimation());
            } else if (power > 0 && power < 50) {
                currPetFaceId = 3;
                mPetSpeechStrList = AppUtils.getTargetStringList(3, currTime, check);
                lottieAnimationView.setAnimationFromUrl(UserUtils.getPetFaceUrl(3));
                lottieAnimationView.addLottieOnCompositionLoadedListener(composition -> lottieAnimationView.playAnimation());
            } else {
                intentHandler.sendEmptyMessageDelayed(6, 600);
            }
        } else {
            intentHandler.sendEmptyMessageDelayed(8, 600);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // delayed hide and face messages and late replies no longer reach the fragment
        intentHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, and
     * handleMessage runs there. Message numbers: 0 counters, 2 pet face, 3 restart, 4
     * resurrection, 5 banners, 6 random face, 7 hide bubble, 8 local face; any other number is a
     * server error code.
     */
    private Handler intentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Shows the summary from the last reply and saves the study, review and offline
                // counts for use without a network.
                tvStudyNum.setText(entity.getLearnWordNum() + "");
                tvReviewNum.setText(entity.getReviewWordNum() + "");
                tvDay.setText((String) SPUtil.get(getActivity(), Constant.COMPLETEDAYTASK, "") + "");
                SPUtil.put(getActivity(), Constant.LEARN_NUM, entity.getCourseLearnWordNum());
                SPUtil.put(getActivity(), Constant.REVIEW_SECTION_NUM, entity.getReviewWordNum());
                SPUtil.put(getActivity(), Constant.NO_NET_NUM, entity.getLearnWordNum());//离线时使用
            } else if (msg.what == 2) {
                // A reply without info leaves the current face and size as they are.
                if (petFaceEntity.getInfo() != null && !"".equals(petFaceEntity.getInfo())) {
                    setPetSize(petFaceEntity.getInfo().getLevel());//设置宠物大小
                    SPUtil.put(getActivity(), Constant.PET_POWER, petFaceEntity.getInfo().getPower());
                    // Priority order: dead (power 0), then an active stamp, then low power from 1
                    // to 49, then normal. For example, power 30 with an active stamp gives face 2.
                    if (petFaceEntity.getInfo().getPower() == 0) {//宠物死了
                        currPetFaceId = 4;
                        mPetSpeechStrList = AppUtils.getTargetStringList(currPetFaceId, currTime, check);
                        showPetDead();
                    } else if ((long) SPUtil.get(getActivity(), Constant.DURATION_STAMP, 0L) - System.currentTimeMillis() / 1000 > 0) {
                        // IS_FINISH_LOTTIE selects the remote animation; otherwise the bundled
                        // local one plays, whatever the state.
                        if (Constant.IS_FINISH_LOTTIE) {
                            currPetFaceId = 2;
                            mPetSpeechStrList = AppUtils.getTargetStringList(currPetFaceId, currTime, check);
                            lottieAnimationView.setAnimationFromUrl(UserUtils.getPetFaceUrl(2));
                            lottieAnimationView.addLottieOnCompositionLoadedListener(composition -> lottieAnimationView.playAnimation());
                        } else {
                            setPetLocalLottie();//设置本地动画显示
                        }
                    } else if (petFaceEntity.getInfo().getPower() > 0 && petFaceEntity.getInfo().getPower() < 50) {//体力不足
                        if (Constant.IS_FINISH_LOTTIE) {
                            currPetFaceId = 3;
                            mPetSpeechStrList = AppUtils.getTargetStringList(currPetFaceId, currTime, check);
                            lottieAnimationView.setAnimationFromUrl(UserUtils.getPetFaceUrl(3));
                            lottieAnimationView.addLottieOnCompositionLoadedListener(composition -> lottieAnimationView.playAnimation());
                        } else {
                            setPetLocalLottie();//设置本地动画显示
                        }
                    } else if (Constant.IS_FINISH_LOTTIE) {
                        //正常显示
                        intentHandler.sendEmptyMessageDelayed(6, 0);
                    } else {
                        setPetLocalLottie();//设置本地动画显示
                    }
                }
            } else if (msg.what == 3) {//重新开始养成
                T.showShort(getActivity(), "重新领养成功");
                getPetInfo();
            } else if (msg.what == 4) {//复活成功
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
                getPetInfo();
                T.showShort(getActivity(), "满血复活成功");
            } else if (msg.what == 5) {//获取活动列表
                // Each item's url is rebuilt from RESOURCE_IP and its _id, for example RESOURCE_IP
                // + "/activity/" + id + ".png", replacing any url in the reply.
                for (int i = 0; i < activityItemEntity.getItems().size(); i++) {
                    activityItemEntity.getItems().get(i).setUrl(NetManager.RESOURCE_IP + "/activity/" + activityItemEntity.getItems().get(i).get_id() + ".png");
                }
                banner.setAdapter((BGABanner.Adapter<ImageView, ActivityItemEntity.ItemsBean>)
                        (banner, itemView, model, position) -> Glide.with(getActivity()).load(model.getUrl()).into(itemView));
                banner.setData(activityItemEntity.getItems(), null);
                banner.setDelegate((BGABanner.Delegate<ImageView, ActivityItemEntity.ItemsBean>) (banner, itemView, model, position) -> {
                    // Items whose status is 0 show in the banner but open nothing when tapped.
                    if (model.getStatus() != 0)
                        ARouter.getInstance().build("/common/web").withString("url", UserUtils.getActivityUrl(getActivity(), model.get_id() + "")).withString("title", model.getName()).withBoolean("isShowShare", false).navigation();
                });
            } else if (msg.what == 6) {//随机显示
                // A detached fragment has no activity, so the VIP check and the list lookups are
                // skipped.
                if (getActivity() == null) return;
                // The candidate faces depend on VIP status, currTime and check, and one is picked
                // uniformly at random.
                int[] ids = AppUtils.getOptionIds(UserUtils.isVip(getActivity()), currTime, check);
                currPetFaceId = ids[(int) (Math.random() * ids.length)];
                mPetSpeechStrList = AppUtils.getTargetStringList(currPetFaceId, currTime, check);
                lottieAnimationView.setAnimationFromUrl(UserUtils.getPetFaceUrl(currPetFaceId));
                // Unlike the other remote branches, this one calls playAnimation right away
                // instead of waiting for a composition listener.
                lottieAnimationView.playAnimation();
            } else if (msg.what == 7) {//隐藏
                // Reverses the pop-in over 300 ms, then sets the bubble to GONE. The next tap
                // makes it visible and scales it up again.
                tips.animate().alpha(0f)
                        .setDuration(300)
                        .scaleX(0)
                        .scaleY(0)
                        .translationY(100)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                tips.setVisibility(View.GONE);
                            }
                        });
            } else if (msg.what == 8) {
                setPetLocalLottie();//设置本地动画显示
            } else {
                T.showShort(getActivity(), "服务器错误码=" + ErrorString.getErrorMessage(msg.what));
            }
        }
    };

    //宠物饿死弹窗
    public void showPetDead() {
        // The dialog is kept in a field so message 4 can dismiss it after a successful
        // resurrection. Confirming resurrects a VIP's pet or opens the VIP page with flag 0, and
        // cancelling restarts the pet.
        dialog = DialogUtils.getPetDeadCommonDialog(getActivity(), "由于太长时间没喂食，您的宠物已经饿死了，快来救救它吧！", new DialogCallback() {
            @Override
            public void submit() {
                if (UserUtils.isVip(getActivity())) {
                    resurrectionPet();
                } else {
                    ARouter.getInstance().build("/mine/plusVip").withInt("flag", 0).navigation(getActivity());
                }
            }

            @Override
            public void cancel() {
                restartPet();
            }
        });
    }

    /**
     * Face 13 is the local pet: its animation JSON and the images folder both load from the app's
     * assets, so no network is needed.
     */
    public void setPetLocalLottie() {
        currPetFaceId = 13;
        mPetSpeechStrList = AppUtils.getTargetStringList(currPetFaceId, currTime, check);
        lottieAnimationView.setImageAssetsFolder("images");
        lottieAnimationView.setAnimation("pet_local.json");
        lottieAnimationView.playAnimation();
    }

    /**
     * 头像更新接收
     */
    @Subscribe
    public void updateUserInfo(UpdateUserInfoEvent bean) {
        // Reloads the avatar in place; nothing else on the screen changes.
        UserUtils.setUserHead(getActivity(), ivHead);
    }

    /**
     * The level is turned into a dp size by AppUtils.getPetSize, converted to pixels and applied
     * to both width and height, so the pet stays square. The cast needs the animation view's
     * parent to be a RelativeLayout.
     */
    public void setPetSize(int level) {
        //动态修改宠物大小
        petSize = AppUtils.getPetSize(level);
        Log.e("petSize", petSize + "--");
        RelativeLayout.LayoutParams petParams = (RelativeLayout.LayoutParams) lottieAnimationView.getLayoutParams(); //取宠物动画控件当前的布局参数
        petParams.width = AppUtils.dp2px(getActivity(), petSize);
        petParams.height = AppUtils.dp2px(getActivity(), petSize);
        lottieAnimationView.setLayoutParams(petParams);
    }
}
