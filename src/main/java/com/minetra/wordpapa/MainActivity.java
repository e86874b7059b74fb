/*
 * Hosts the app's main screen, with four fragments switched by a bottom bar and a separate study
 * button. On start it configures the Lottie cache and preloads pet animations, loads cached speech
 * and level data, re-adds a study reminder if one was set, and checks for a new app version. It
 * also receives reconnect events over EventBus, retrying the server connection with growing delays
 * and re-sending the stored token to refresh the saved player settings. A double press of back
 * closes the connection and finishes the activity.
 */
package com.minetra.wordpapa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.Lottie;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieConfig;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.minetra.achievement_module.fragment.AchievementFragment;
import com.minetra.common_module.bean.ConfigEntity;
import com.minetra.common_module.callback.DialogCallback;
import com.minetra.common_module.common.BaseActivity;
import com.minetra.common_module.common.JsonPaser;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.utils.AppUtils;
import com.minetra.common_module.utils.CalendarUtils;
import com.minetra.common_module.utils.DateTimeUtil;
import com.minetra.common_module.utils.FileUtils;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.common_module.utils.T;
import com.minetra.common_module.utils.UpdateAppHttpUtil;
import com.minetra.common_module.view.DialogUtils;
import com.minetra.discovery_module.fragment.DiscoveryFragment;
import com.minetra.mine_module.entity.LoginUserInfoBean;
import com.minetra.mine_module.fragment.PersonalFragment;
import com.minetra.net_module.NetManager;
import com.minetra.net_module.event.RetryPomeloClientEvent;
import com.minetra.word_module.fragment.HomeFragment;
import com.gyf.immersionbar.ImmersionBar;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import solid.ren.skinlibrary.SkinConfig;

public class MainActivity extends BaseActivity {
    private ArrayList<Fragment> mFragments;
    private BottomBarLayout mBottomBarLayout;
    /**
     * Counts reconnect events since the last reset and picks the retry delay. It is set to 0 by a
     * tag-1 event or by a successful login.
     */
    private int errorCount = 0;//重连计数
    private HomeFragment homeFragment;
    private PersonalFragment personalFragment;
    private AchievementFragment achievementFragment;
    private DiscoveryFragment discoveryFragment;
    private BottomBarItem mine, word, find, cj;
    private ImageView ivStudy;
    /**
     * Copied into Constant.isFirst so other screens can read the launch flag without the intent.
     */
    private boolean isFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //判断软年版和皮肤版
        if (SkinConfig.isDefaultSkin(MainActivity.this)) {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        } else {
            ImmersionBar.with(this).reset().init();
        }
        //校验进行中的课程文件是否存在本地
        String learnCourse = (String) SPUtil.get(getApplicationContext(), Constant.LEARNCOURSE_ID, "");
        // Only a stored, non-empty course id triggers the local course file check.
        if (!learnCourse.equals("")) {
            checkBook();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initView() {
        isFirst = getIntent().getBooleanExtra("isFirst", false);
        Constant.isFirst = isFirst;
        //初始化lottie的缓存地址
        LottieConfig.Builder builder = new LottieConfig.Builder();
        // The network cache folder is set and Lottie initialized before preLoadLottie, so the URL
        // downloads it starts use that folder.
        builder.setNetworkCacheDir(new File(FileUtils.makeDirlottie(this)));
        LottieConfig lottieConfig = builder.build();
        Lottie.initialize(lottieConfig);
        //预加载lottie时采用
        lottieAnimationView = findViewById(R.id.lottieAnimationView);
        preLoadLottie();
        //读取缓存的球球全部信息
        Constant.speechcraftEntities = AppUtils.getAllSpeech(this);
        //读取缓存的全部关卡名称
        Constant.allLevels = AppUtils.getAllLevels(this);
        mBottomBarLayout = findViewById(R.id.bbl);
        word = findViewById(R.id.word);
        find = findViewById(R.id.find);
        cj = findViewById(R.id.cj);
        mine = findViewById(R.id.mine);
        ivStudy = findViewById(R.id.iv_study_word);
        mFragments = new ArrayList<>();
        homeFragment = new HomeFragment();
        personalFragment = new PersonalFragment();
        achievementFragment = new AchievementFragment();
        discoveryFragment = new DiscoveryFragment();
        // The list order fixes fragment indices: 0 home, 1 discovery, 2 achievement, 3 personal.
        // The bar listener maps positions onto these indices.
        mFragments.add(homeFragment);
        mFragments.add(discoveryFragment);
        mFragments.add(achievementFragment);
        mFragments.add(personalFragment);
        initListener();
        //初始化每个Fragment，并添加到事务，但不会显示出来
        initFragments(mFragments, R.id.tb, getSupportFragmentManager());
        //这里我们会默认选中首页，所以我们要手动控制让除了第一个页面，其他的Page都不显示
        setFragments(0, mFragments);
//        加载皮肤
        dynaSkin();
        //设置提醒
        endStamp = (Long) SPUtil.get(this, Constant.REMIND_END_STAMP, Long.valueOf(0));
        if (endStamp != 0) {
            setCanlEvent();
        }
        getNewVersion();
    }

    private long endStamp;

    private void initListener() {
        mBottomBarLayout.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {

            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                Log.i("MainActivity", "position: " + currentPosition);
                //位置2之后的条目对应的fragment下标要减1
                if (currentPosition > 2) {
                    setFragments(currentPosition - 1, mFragments);
                } else {
                    setFragments(currentPosition, mFragments);
                }
            }
        });

        ivStudy.setOnClickListener(v -> {
            //需要做快速点击校验
            if (!AppUtils.isFastDoubleClick()) {
                // The folder is built from the user id and course id with nothing between them.
                // For example, user "12" and course "7" give ".../course127/unit/". If the folder
                // exists, the study road opens; otherwise the resource download screen opens.
                String workPath = FileUtils.makeDir(MainActivity.this) + "/course" + (String) SPUtil.get(MainActivity.this, Constant.USER_ID, "") + (String) SPUtil.get(MainActivity.this, Constant.LEARNCOURSE_ID, "") + "/unit/";
                if (FileUtils.isExistsFile(workPath)) {
                    //说明本地单词已经下载完成
                    ARouter.getInstance().build("/word/studyRoad").navigation(MainActivity.this);
                } else {
                    ARouter.getInstance().build("/word/delayWordRes").navigation(MainActivity.this);
                }
            }

        });
    }

    /**
     * 初始化fragment
     * 使每个fragment都是未选中都hide状态,防止点击之后页面一片空白
     *
     * @param fragments
     * @param containerId
     * @param fm
     */
    private void initFragments(List<Fragment> fragments, int containerId, FragmentManager fm) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // Each fragment gets its own transaction and is tagged by class name.
            // commitAllowingStateLoss lets the commit go through even after the activity state has
            // been saved.
            fm.beginTransaction().add(containerId, fragment, fragment.getClass().getName())
                    .hide(fragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 显示指定下标的fragment,隐藏其他fragment
     */
    public void setFragments(int backIndex, List<Fragment> fragments) {
        // Commits one transaction per fragment. An index outside 0 to 3 leaves every fragment
        // hidden.
        for (int i = 0; i < fragments.size(); i++) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = fragments.get(i);
            if (i == backIndex) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to personalFragment whatever its request code, so results also
        // reach that fragment's handler.
        personalFragment.onActivityResult(requestCode, resultCode, data);
    }

    private boolean mBackKeyPressed = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The first back press only shows a hint and is consumed by returning true. A second
            // press within 2000 ms closes the Pomelo client, finishes the activity, and then falls
            // through to the default handling.
            if (!mBackKeyPressed) {
                //判断时间间隔
                T.showShort(this, "再按一次退出程序");
                mBackKeyPressed = true;
                // The Timer runs on its own thread and clears the flag there after two seconds.
                // Each first press creates a new Timer.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mBackKeyPressed = false;
                    }
                }, 2000);//2秒
                return true;
            } else {
                NetManager.getmMyPomeloClient().close();
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void retry(RetryPomeloClientEvent event) {
        // Nothing happens without a network, so the count does not grow while offline. A tag of 1
        // restarts the count, so that event is handled as the first attempt.
        if (NetManager.isNetworkAvailable(this)) {
            if (event.getTag() == 1) {
                errorCount = 0;
            }
            errorCount++;
            Log.e("retry", "retry---" + errorCount);
            // Attempts 1 to 5 wait 0, 10, 20, 30 and 40 seconds in turn. For example, a third
            // event in a row with a tag other than 1 makes errorCount 3 and retries after 20000
            // ms. Each attempt runs enterConnect and logs in again from its callback.
            if (errorCount == 1) {
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        //请求服务器
                        NetManager.getmMyPomeloClient().enterConnect("", "android", message -> {
                            getUserLogin();
                        }, MainActivity.this);
                    }
                }, 0);
            }
            if (errorCount == 2) {
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        //请求服务器
                        NetManager.getmMyPomeloClient().enterConnect("", "android", message -> {
                            getUserLogin();
                        }, MainActivity.this);
                    }
                }, 10000);
            }
            if (errorCount == 3) {
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        //请求服务器
                        NetManager.getmMyPomeloClient().enterConnect("", "android", message -> {
                            getUserLogin();
                        }, MainActivity.this);
                    }
                }, 20000);
            }
            if (errorCount == 4) {
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        //请求服务器
                        NetManager.getmMyPomeloClient().enterConnect("", "android", message -> {
                            getUserLogin();
                        }, MainActivity.this);
                    }
                }, 30000);
            }
            if (errorCount == 5) {
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        //请求服务器
                        NetManager.getmMyPomeloClient().enterConnect("", "android", message -> {
                            getUserLogin();
                        }, MainActivity.this);
                    }
                }, 40000);
            }
            // From the sixth event on, only a log line is written and no further connection is
            // tried until a tag-1 event or a successful login resets the count.
            if (errorCount > 5) {
                Log.e("close", "不再重新连接服务器");
            }
        }

    }

    public void getUserLogin() {
        // Logs in again with the stored SIGN token through the connector enter route. On code 0
        // the player fields are saved and errorCount is cleared, so the next failure retries at
        // once.
        String token = (String) SPUtil.get(this, Constant.SIGN, "");
        NetManager.getmMyPomeloClient().send(JsonPaser.requestSignLogin(token), "connector.enterHandler.enter", message -> {
            JSONObject object = message.getBodyJson();
            Log.e("bodyJson", object.toString());
            LoginUserInfoBean informationBean = JSON.parseObject(object.toString(), LoginUserInfoBean.class);
            if (informationBean.getCode() == 0) {
                savePlayerInfo(this, informationBean);
                errorCount = 0;
            }
        });
    }

    /**
     * Keeps the signed-in player's fields in the settings.
     */
    public static void savePlayerInfo(Context context, LoginUserInfoBean informationBean) {
        // Values written as "" + x are stored as strings, and the rest keep their getter's type.
        // Readers must pass a default of the same type, as this class does when it reads USER_ID
        // and LEARNCOURSE_ID as String.
        SPUtil.put(context, Constant.USER_ID, informationBean.getPlayerInfo().getUid());
        SPUtil.put(context, Constant.USER_NAME, "" + informationBean.getPlayerInfo().getUsername());
        SPUtil.put(context, Constant.USER_TEL, informationBean.getPlayerInfo().getPhone());
        SPUtil.put(context, Constant.PET_ID, informationBean.getPlayerInfo().getPetId());
        SPUtil.put(context, Constant.PETSYS_ID, informationBean.getPlayerInfo().getPetSysId());
        SPUtil.put(context, Constant.LEARNCOURSE_ID, informationBean.getPlayerInfo().getLearnCourseId());
        SPUtil.put(context, Constant.MONEY, informationBean.getPlayerInfo().getMoney());
        SPUtil.put(context, Constant.VIP, informationBean.getPlayerInfo().getVip());
        SPUtil.put(context, Constant.COMPLETEDAYTASK, "" + informationBean.getPlayerInfo().getCompleteDayTask());
        SPUtil.put(context, Constant.CONTINUOUSCOMPLETEDAYTASK, "" + informationBean.getPlayerInfo().getContinuousCompleteDayTask());
        SPUtil.put(context, Constant.HEAD_IMG, "" + informationBean.getPlayerInfo().getHeadImgUrl());
        SPUtil.put(context, Constant.PROVINCE, "" + informationBean.getPlayerInfo().getProvince());
        SPUtil.put(context, Constant.CITY, "" + informationBean.getPlayerInfo().getCity());
        SPUtil.put(context, Constant.AREA, "" + informationBean.getPlayerInfo().getArea());
        SPUtil.put(context, Constant.SCHOOL, "" + informationBean.getPlayerInfo().getSchool());
        SPUtil.put(context, Constant.SEX, "" + informationBean.getPlayerInfo().getSex());
        SPUtil.put(context, Constant.BIRTHDAY, "" + informationBean.getPlayerInfo().getBirthday());
        SPUtil.put(context, Constant.USE_THEME, informationBean.getPlayerInfo().getUseTheme());
        SPUtil.put(context, Constant.WRONGWORDNUM, "" + informationBean.getPlayerInfo().getWrongWordNum());
        SPUtil.put(context, Constant.NOTRECEIVEACHIEVENUM, "" + informationBean.getPlayerInfo().getNotReceiveAchieveNum());
    }

    /**
     * 加载皮肤
     */
    public void dynaSkin() {
        // Registers both the selected and the normal icon attribute for each bar item, so a skin
        // change swaps both images.
        dynamicAddView(word, "iconSelected", R.mipmap.word_select);
        dynamicAddView(find, "iconSelected", R.mipmap.find_select);
        dynamicAddView(cj, "iconSelected", R.mipmap.cj_select);
        dynamicAddView(mine, "iconSelected", R.mipmap.mine_select);
        dynamicAddView(word, "iconNormal", R.mipmap.word_normal);
        dynamicAddView(find, "iconNormal", R.mipmap.find_normal);
        dynamicAddView(cj, "iconNormal", R.mipmap.cj_normal);
        dynamicAddView(mine, "iconNormal", R.mipmap.mine_normal);
    }

    /**
     * 设置提醒提醒事件
     */
    public void setCanlEvent() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DATE);
        // Calendar.MONTH counts from 0, so 1 is added before the month is passed to
        // remindTimeCalculator.
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        String time = SPUtil.get(this, Constant.REMIND_TIME, "").toString();
        String[] timeArray = time.split(":");
        // REMIND_TIME is expected as hour:minute. For example, "20:30" gives hour 20 and minute
        // 30, while any other number of parts skips the reminder entirely.
        if (timeArray.length == 2) {
            //先删除
            CalendarUtils.deleteCalendarEventRemind(this, "单词霸霸提醒您", "该学习了~", new CalendarUtils.onCalendarRemindListener() {
                @Override
                public void onSuccess() {
                    Log.e("deleteCalendar", "成功");
                }

                @Override
                public void onFailed(CalendarUtils.onCalendarRemindListener.Status status) {
                    Log.e("deleteCalendar", status.name());
                }
            });

            // Start and end are the same moment today. The rule repeats it daily three times.
            CalendarUtils.addCalendarEventRemind(this, "单词霸霸提醒您", "该学习了~",
                    //起始时间
                    CalendarUtils.remindTimeCalculator(year, month, day, Integer.parseInt(timeArray[0]), Integer.parseInt(timeArray[1])),
                    //终止时间
                    CalendarUtils.remindTimeCalculator(year, month, day, Integer.parseInt(timeArray[0]), Integer.parseInt(timeArray[1])),
                    1,
                    //每天重复,共三次
                    "FREQ=DAILY;COUNT=3",
                    //设置回调
                    new CalendarUtils.onCalendarRemindListener() {
                        @Override
                        public void onSuccess() {
                            //获取一周后的日期
                            try {
                                // After a successful add, the timestamp of the date from
                                // getFor7Time is saved as REMIND_END_STAMP. That nonzero value
                                // makes initView call this method again on later launches.
                                String endDate = DateTimeUtil.getFor7Time();
                                SPUtil.put(MainActivity.this, Constant.REMIND_END_STAMP, DateTimeUtil.dateToStamp(endDate));
                            } catch (ParseException e) {
                            }
                        }

                        @Override
                        public void onFailed(CalendarUtils.onCalendarRemindListener.Status status) {
                        }
                    }
            );
        }
    }

    /**
     * 预加载lottie
     */
    public void preLoadLottie() {
        // Nine pet animation files are requested by URL on the same hidden view, so they are
        // fetched ahead of when the pet screens need them.
        lottieAnimationView.setAnimationFromUrl(NetManager.RESOURCE_IP + "pet/1/data/2.json");
        lottieAnimationView.setAnimationFromUrl(NetManager.RESOURCE_IP + "pet/1/data/3.json");
        lottieAnimationView.setAnimationFromUrl(NetManager.RESOURCE_IP + "pet/1/data/5.json");
        lottieAnimationView.setAnimationFromUrl(NetManager.RESOURCE_IP + "pet/1/data/7.json");
        lottieAnimationView.setAnimationFromUrl(NetManager.RESOURCE_IP + "pet/1/data/8.json");
        lottieAnimationView.setAnimationFromUrl(NetManager.RESOURCE_IP + "pet/1/data/9.json");
        lottieAnimationView.setAnimationFromUrl(NetManager.RESOURCE_IP + "pet/1/data/10.json");
        lottieAnimationView.setAnimationFromUrl(NetManager.RESOURCE_IP + "pet/1/data/13.json");
        lottieAnimationView.setAnimationFromUrl(NetManager.RESOURCE_IP + "pet/1/data/14.json");

        lottieAnimationView.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(@Nullable LottieComposition composition) {
                // Sets the shared flag as soon as a composition finishes loading on this view.
                Constant.IS_FINISH_LOTTIE = true;
                Log.e("onCompositionLoaded", "onCompositionLoaded is finished");
            }
        });

    }

    private LottieAnimationView lottieAnimationView;

    /**
     * 校验课程文件是否存在
     */
    public void checkBook() {
        // The file name joins the user id and course id with nothing between them. For example,
        // user "12" and course "7" check "127.txt". If the file is missing, the delay screen opens
        // with index 2.
        String workPath = (String) SPUtil.get(getApplicationContext(), Constant.USER_ID, "") + (String) SPUtil.get(getApplicationContext(), Constant.LEARNCOURSE_ID, "") + ".txt";
        if (!FileUtils.isExistFile(workPath)) {
            ARouter.getInstance().build("/word/delay").withInt("index", 2).navigation();
        }
    }

    /**
     * 版本更新
     */
    public void getNewVersion() {
        // Asks the resource server for allResourcesVersion.json as a GET request, with the current
        // version name sent as appVersion. The external storage root is the download target.
        String updateUrl = NetManager.RESOURCE_IP + "allResourcesVersion.json";
        String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        Map params = new HashMap();
        params.put("appVersion", AppUtils.getVersionName(this));
        UpdateAppManager builder = new UpdateAppManager.Builder()
                //当前Activity
                .setActivity(this)
                //更新地址
                .setHttpManager(new UpdateAppHttpUtil())
                .setUpdateUrl(updateUrl).setPost(false).setParams(params)
                .setTargetPath(targetPath)
                .dismissNotificationProgress()
                .build();
        builder.checkNewApp(new UpdateCallback() {
            /**
             * 解析json,自定义协议
             *
             * @param json 服务器返回的json
             * @return UpdateAppBean
             */
            @Override
            protected UpdateAppBean parseJson(String json) {
                UpdateAppBean updateAppBean = new UpdateAppBean();
                try {
                    // The parsed config is kept in a field because showDiyDialog reads its
                    // forceUpdate value later, after hasNewApp is called with the bean built here.
                    entity = JSON.parseObject(json, ConfigEntity.class);
                    updateAppBean
                            //（必须）是否更新Yes,No
                            .setUpdate(entity.getApk_version().equals(AppUtils.getVersionName(MainActivity.this)) ? "No" : "Yes")
                            //（必须）新版本号，
                            .setNewVersion(entity.getApk_version())
                            //（必须）下载地址
                            .setApkFileUrl(NetManager.RESOURCE_IP + "/apk/wordPapa_v" + entity.getApk_version() + ".apk")
                            //（必须）更新内容
                            .setUpdateLog(entity.getDesc())
                            .setConstraint(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return updateAppBean;
            }

            /**
             * 有新版本
             *
             * @param updateApp        新版本信息
             * @param updateAppManager app更新管理器
             */
            @Override
            public void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                showDiyDialog(updateApp, updateAppManager);

            }

            /**
             * 网络请求之前
             */
            @Override
            public void onBefore() {
            }

            /**
             * 网路请求之后
             */
            @Override
            public void onAfter() {
            }
        });
    }


    private ConfigEntity entity;

    /**
     * 显示可自定义UI的更新弹出框
     *
     * @param updateApp
     * @param manager
     */
    private void showDiyDialog(UpdateAppBean updateApp, UpdateAppManager manager) {
        boolean isForce = entity.getForceUpdate() == 0 ? true : false;
        String content = updateApp.getUpdateLog();
        String title = updateApp.getNewVersion();
        // The dialog shows the new version as its title and the update log as its text. Confirming
        // starts the manager's download, and cancelling does nothing.
        DialogUtils.getUpdateDialog(MainActivity.this, isForce, content, title, new DialogCallback() {
            @Override
            public void submit() {
                manager.download();
            }

            @Override
            public void cancel() {
            }
        });
    }
}
