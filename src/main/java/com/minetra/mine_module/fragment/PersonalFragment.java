/*
 * Shows the user's profile page: a header with account data, the current word book and its
 * progress, a notice bell and settings switches, a fixed list of menu rows, and a logout footer.
 * Most values shown are read from SPUtil preferences, and the switches write their new state back
 * to them. EventBus events and MyPomeloClient callbacks keep the page current. Network callbacks
 * post message codes to myHandler, which makes the view changes on the looper of the thread that
 * built the fragment. Logout and server switching both end in a reconnect whose callback clears
 * the user and returns to the login route.
 */
package com.minetra.mine_module.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.minetra.common_module.bean.CourseEntity;
import com.minetra.common_module.bean.MineEntity;
import com.minetra.common_module.callback.DialogCallback;
import com.minetra.common_module.common.BaseFragment;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.event.UpdateCourseEvent;
import com.minetra.common_module.event.UpdateTheme;
import com.minetra.common_module.event.UpdateUserInfoEvent;
import com.minetra.common_module.event.UpdateUserVipEvent;
import com.minetra.common_module.utils.AppUtils;
import com.minetra.common_module.utils.CacheUtil;
import com.minetra.common_module.utils.RxTextTool;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.common_module.utils.UserUtils;
import com.minetra.common_module.view.DialogUtils;
import com.minetra.common_module.view.WordHeadersView;
import com.minetra.mine_module.MineAdapter;
import com.minetra.mine_module.R;
import com.minetra.net_module.MyPomeloClient;
import com.minetra.net_module.NetManager;
import com.gyf.immersionbar.ImmersionBar;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import solid.ren.skinlibrary.SkinConfig;

/**
 * Every view is bound in initView and kept in these fields, so the event handlers and myHandler
 * can update the page later without looking views up again.
 */
public class PersonalFragment extends BaseFragment {
    private WordHeadersView ptr;
    private RecyclerView recyclerView;
    private List<MineEntity> mineEntityList;
    private MineAdapter adapter;
    private View headerView, footView;
    private TextView bookName, bookLearnInfo, logout;
    private ImageView bookIcon, icon, notice;
    private ProgressBar bookProgressBar;
    private TextView degree;
    private RelativeLayout changeBook, vipLayout, content;
    private TextView userName, userId, money;
    private TextView read;
    private RotateAnimation rotateAnimation;
    private Switch autoSwitch, spellSwitch;
    private Switch switchIp;
    private LinearLayout switchIpLayout;
    private TextView ipName;
    private TextView themeName;
    private LinearLayout changeTheme;

    @Override
    public boolean useEventBus() {
        // Returns true; the @Subscribe methods further down depend on this fragment taking part in
        // EventBus.
        return true;
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the page is shown again while the unread dot is visible, a fresh swing is
        // built and started on the bell.
        if (!hidden) {
            if (read.getVisibility() == View.VISIBLE) {
                // The pivot is at half the width and at the top edge, so the bell swings from its
                // top centre. CycleInterpolator(1) runs one sine cycle per 2000 ms, so the angle
                // goes 0, 15, 0, -15, 0 and then repeats without end.
                rotateAnimation = new RotateAnimation(0, 15,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0f);
                rotateAnimation.setInterpolator(new CycleInterpolator(1));
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setDuration(2 * 1000);
                notice.setAnimation(rotateAnimation);
                rotateAnimation.start();
            }
        }
        // Under the default skin, hiding this page switches the status bar to dark font and
        // showing it resets the bar. Any other skin always resets the bar.
        if (SkinConfig.isDefaultSkin(getActivity())) {
            if (hidden) {
                ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
            } else {
                ImmersionBar.with(this).reset().init();
            }
        } else {
            ImmersionBar.with(this).reset().init();
        }
    }

    /**
     * Reads the platform dimen status_bar_height in pixels. getIdentifier returns 0 when the
     * resource is absent, and the result then stays 0.
     */
    public int getStatusHeight(Context context) {

        int statusHeight = 0;
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            statusHeight = context.getResources()
                    .getDimensionPixelSize(resourceId);
        }
        return statusHeight;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Header and footer are inflated as separate views here and attached to the adapter in
        // initRecyclerView, so both must exist before that call.
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        headerView = inflater.inflate(R.layout.header_mine, container, false);
        read = headerView.findViewById(R.id.read);
        // The unread dot follows the stored IS_HAS_MESSAGE flag, which defaults to false. The
        // animation check below reads this visibility, so it must be set first.
        read.setVisibility((boolean) SPUtil.get(getActivity(), Constant.IS_HAS_MESSAGE, false) ? View.VISIBLE : View.GONE);
        bookName = headerView.findViewById(R.id.bookName);
        bookLearnInfo = headerView.findViewById(R.id.bookLearnInfo);
        bookIcon = headerView.findViewById(R.id.bookIcon);
        bookProgressBar = headerView.findViewById(R.id.bookProgressBar);
        degree = headerView.findViewById(R.id.degree);
        notice = headerView.findViewById(R.id.notice);
        // Opening the messages clears the stored flag, hides the dot and cancels the swing. The
        // dot is then GONE, so onHiddenChanged will not restart the swing on later shows.
        notice.setOnClickListener(v -> {
            if (AppUtils.isFastDoubleClick()) return;
            SPUtil.put(getActivity(), Constant.IS_HAS_MESSAGE, false);
            ARouter
                    .getInstance()
                    .build("/mine/message")
                    .navigation();
            read.setVisibility(View.GONE);
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
            }

        });
        // Same swing as in onHiddenChanged, started while the page is built if stored unread
        // messages exist.
        if (read.getVisibility() == View.VISIBLE) {
            rotateAnimation = new RotateAnimation(0, 15,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0f);
            rotateAnimation.setInterpolator(new CycleInterpolator(1));
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setDuration(2 * 1000);
            notice.setAnimation(rotateAnimation);
            rotateAnimation.start();
        }
        userName = headerView.findViewById(R.id.username);
        userId = headerView.findViewById(R.id.userId);
        icon = headerView.findViewById(R.id.icon);
        money = headerView.findViewById(R.id.money);
        content = headerView.findViewById(R.id.content);
        content.setOnClickListener(v -> {
            if (AppUtils.isFastDoubleClick()) return;
            ARouter
                    .getInstance()
                    .build("/mine/userInfo")
                    .navigation();
        });
        // Book and user texts are filled only now, after the header views they write to have been
        // found above.
        UserUtils.setUserHead(getActivity(), icon);
        initBookLearnInfo();
        initUserInfo();
        changeBook = headerView.findViewById(R.id.changeBook);
        changeBook.setOnClickListener(v -> {
            if (AppUtils.isFastDoubleClick()) return;
            // Request code 999 matches the check in onActivityResult, which reads the chosen book
            // back from the result Intent.
            ARouter
                    .getInstance()
                    .build("/mine/changeBook")
                    .navigation(getActivity(), 999);
        });
        footView = inflater.inflate(R.layout.footer_mine, container, false);
        logout = footView.findViewById(R.id.logout);
        logout.setOnClickListener(v -> {
            // On confirm, shows the dialog, closes the current client and reconnects through
            // checkHeart. That callback posts code 0, which clears the user, dismisses this dialog
            // and opens login.
            DialogUtils.getCommonDialog(getActivity(), "确定退出登录吗？", "确定", "取消", new DialogCallback() {
                @Override
                public void submit() {
                    dialog.show();
                    NetManager.getmMyPomeloClient().close();
                    checkHeart();
                }

                @Override
                public void cancel() {

                }
            });

        });
        ptr = view.findViewById(R.id.wordHeadersView);
        recyclerView = view.findViewById(R.id.recyclerView);
        initRecyclerView();
        // A pull is allowed only when the list is scrolled to its top. onRefreshBegin completes at
        // once, so a pull just springs back and reloads nothing.
        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ptr.refreshComplete();
            }
        });

        vipLayout = headerView.findViewById(R.id.vipLayout);
        vipLayout.setOnClickListener((v) -> {
            if (AppUtils.isFastDoubleClick()) return;
            ARouter
                    .getInstance()
                    .build("/mine/plusVip")
                    .withInt("flag", 1)
                    .navigation();
        });
        autoSwitch = headerView.findViewById(R.id.autoSwitch);
        spellSwitch = headerView.findViewById(R.id.spellSwitch);
        // AUTO_SPEAK defaults to true and SPELL_TEST to false. Each listener below writes the
        // switch's new state straight back under the same key.
        autoSwitch.setChecked((boolean) SPUtil.get(getActivity(), Constant.AUTO_SPEAK, true));
        Log.e("autoSwitch status", SPUtil.get(getActivity(), Constant.AUTO_SPEAK, true) + "---");
        spellSwitch.setChecked((boolean) SPUtil.get(getActivity(), Constant.SPELL_TEST, false));
        autoSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SPUtil.put(getActivity(), Constant.AUTO_SPEAK, isChecked);
        });
        spellSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SPUtil.put(getActivity(), Constant.SPELL_TEST, isChecked);
        });
        // The thumb and track drawables are passed to dynamicAddView by attribute name, the same
        // way as for switchIp below.
        dynamicAddView(autoSwitch, "thumbDrawable", R.drawable.thumb);
        dynamicAddView(autoSwitch, "trackDrawable", R.drawable.track);
        dynamicAddView(spellSwitch, "thumbDrawable", R.drawable.thumb);
        dynamicAddView(spellSwitch, "trackDrawable", R.drawable.track);

        changeTheme = headerView.findViewById(R.id.changeTheme);
        changeTheme.setOnClickListener(v -> {
            if(AppUtils.isFastDoubleClick()) return;
            ARouter
                    .getInstance()
                    .build("/mine/changeTheme")
                    .navigation();
        });

        themeName = headerView.findViewById(R.id.themeName);
        // The theme label starts from UserUtils and is replaced later by updateThemeName when an
        // UpdateTheme event arrives.
        themeName.setText(UserUtils.getThemeSkinStrName(getActivity()));

        switchIp = headerView.findViewById(R.id.switchIp);
        switchIpLayout=headerView.findViewById(R.id.switchIpLayout);
        ipName = headerView.findViewById(R.id.ipName);
        switchIp.setChecked((boolean) SPUtil.get(getActivity(), Constant.SWITCH_IP_FLAG,false));
        dynamicAddView(switchIp, "thumbDrawable", R.drawable.thumb);
        dynamicAddView(switchIp, "trackDrawable", R.drawable.track);
        // The label shows the stored server address, or nothing after the prefix if no address is
        // stored.
        ipName.setText("ip地址"+SPUtil.get(getActivity(), Constant.SWITCH_IP,""));
        // Toggles between the remote server and the LAN server, then reconnects
        switchIp.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // RESOURCE_IP, the base URL for book images, follows whichever server is chosen.
            NetManager.IP= isChecked?"203.0.113.10":"192.168.1.101";
            if (NetManager.IP.contains("203.0.113.10")) {
                NetManager.RESOURCE_IP = "http://resource.example:7001/public/";
            }else{
                NetManager.RESOURCE_IP = "http://192.168.1.101:7001/public/";
            }
            // SWITCH_IP is stored before checkHeartDebug runs, because that method reads the new
            // client's host back from this key.
            SPUtil.put(getActivity(), Constant.SWITCH_IP,NetManager.IP);
            SPUtil.put(getActivity(), Constant.SWITCH_IP_FLAG,isChecked);
            ipName.setText("ip地址"+SPUtil.get(getActivity(), Constant.SWITCH_IP,"")+NetManager.RESOURCE_IP);
            // The reconnect ends with code 0 on myHandler, so switching servers also signs the
            // user out and returns to login.
            checkHeartDebug();
        });
        return view;
    }

    private void initRecyclerView() {
        // Row ids (1, 3, 6, 4, 5) are not positions. The click handler below dispatches on each
        // row's id, so reordering rows does not change where they lead.
        mineEntityList = new ArrayList<>();
        mineEntityList.add(new MineEntity(R.mipmap.tx_icon, "学习提醒", 1));
        mineEntityList.add(new MineEntity(R.mipmap.bz_icon, "常见问题", 3));
        mineEntityList.add(new MineEntity(R.mipmap.fk_icon, "给点建议", 6));
        mineEntityList.add(new MineEntity(R.mipmap.hc_icon, "清除缓存", 4));
        mineEntityList.add(new MineEntity(R.mipmap.wm_icon, "关于我们", 5));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MineAdapter(R.layout.mine_item);
        adapter.setHeaderView(headerView);
        adapter.setNewData(mineEntityList);
        adapter.setFooterView(footView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (AppUtils.isFastDoubleClick()) return;
            // Id 4 clears the cache and redraws all rows. Ids 5, 3, 6 and 1 open the aboutUs,
            // suggestion, feedback and remind routes with a right slide transition. Any other id
            // does nothing.
            if (((MineEntity) adapter.getItem(position)).getId() == 4) {
                CacheUtil.clearAllCache(getActivity());
                adapter.notifyDataSetChanged();
            }
            if (((MineEntity) adapter.getItem(position)).getId() == 5) {
                ARouter
                        .getInstance()
                        .build("/mine/aboutUs")
                        .withTransition(R.anim.right_in, R.anim.right_out)
                        .navigation(getActivity());
            }
            if (((MineEntity) adapter.getItem(position)).getId() == 3) {
                ARouter
                        .getInstance()
                        .build("/mine/suggestion")
                        .withTransition(R.anim.right_in, R.anim.right_out)
                        .navigation(getActivity());
            }
            if (((MineEntity) adapter.getItem(position)).getId() == 6) {
                ARouter
                        .getInstance()
                        .build("/mine/feedback")
                        .withTransition(R.anim.right_in, R.anim.right_out)
                        .navigation(getActivity());
            }
            if (((MineEntity) adapter.getItem(position)).getId() == 1) {
                ARouter
                        .getInstance()
                        .build("/mine/remind")
                        .withTransition(R.anim.right_in, R.anim.right_out)
                        .navigation(getActivity());
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 999 with a result Intent is handled. Progress is learned words over total
        // words: for example, 30 of 120 gives 0.25 * 100 = 25, shown as 25%. The book image URL is
        // RESOURCE_IP plus bookImg/ plus the book id.
        if (requestCode == 999 && data != null) {
            CourseEntity.SysCourseBean book = (CourseEntity.SysCourseBean) data.getSerializableExtra("SELECTWordBook");
            bookName.setText(book.getName());
            RxTextTool.getBuilder("共", getActivity()).append(book.getWordNum() + "词   ")
                    .append("已学").append(book.getLearnAllWord() + "词").into(bookLearnInfo);
            Glide.with(getContext()).load(NetManager.RESOURCE_IP + "bookImg/" + book.get_id() + ".png").into(bookIcon);
            bookProgressBar.setProgress((int) (((float) book.getLearnAllWord() / (float) (book.getWordNum())) * 100f));
            degree.setText((int) (((float) book.getLearnAllWord() / (float) (book.getWordNum())) * 100f) + "%");
        }
    }

    private void initBookLearnInfo() {
        // Rebuilds the book header from the stored LEARN_BOOK, LEARN_NUM, ALL_NUM and
        // LEARNCOURSE_ID values. It is called again on UpdateCourseEvent.
        String learnBookName = (String) SPUtil.get(getActivity(), Constant.LEARN_BOOK, "");
        int learnNum = (int) SPUtil.get(getActivity(), Constant.LEARN_NUM, 0);
        int allNum = (int) SPUtil.get(getActivity(), Constant.ALL_NUM, 0);
        String learnCourseId = (String) SPUtil.get(getActivity(), Constant.LEARNCOURSE_ID, "");
        bookName.setText(learnBookName);
        RxTextTool.getBuilder("共", getActivity()).append(allNum + "词   ")
                .append("已学").append(learnNum + "词").into(bookLearnInfo);
        Glide.with(getContext()).load(NetManager.RESOURCE_IP + "bookImg/" + learnCourseId + ".png").into(bookIcon);
        // When both counts are 0, the float division gives NaN, which the int cast turns into 0,
        // so the bar and the label show 0.
        bookProgressBar.setProgress((int) (((float) learnNum / (float) allNum) * 100f));
        degree.setText((int) (((float) learnNum / (float) allNum) * 100f) + "%");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens for message.notify on the current client. The callback stores the unread flag
        // and posts code 3, so the dot and swing are shown through myHandler rather than directly
        // inside the callback.
        NetManager.getmMyPomeloClient().on("message.notify", (message) -> {
            SPUtil.put(getActivity(), Constant.IS_HAS_MESSAGE, true);
            myHandler.sendEmptyMessage(3);
        });
    }

    private void initUserInfo() {
        userName.setText((String) SPUtil.get(getActivity(), Constant.USER_NAME, ""));
        userId.setText("ID:" + SPUtil.get(getActivity(), Constant.USER_ID, ""));
        // Stored MONEY is shown with the coin suffix. The text null and the empty string both show
        // as 0 with the suffix; a stored "120" shows as 120 followed by the suffix.
        money.setText((!(SPUtil.get(getActivity(), Constant.MONEY, "").equals("null"))) && (SPUtil.get(getActivity(), Constant.MONEY, "") != null) && (!SPUtil.get(getActivity(), Constant.MONEY, "").equals("")) ? SPUtil.get(getActivity(), Constant.MONEY, "") + "霸币" : "0霸币");
        // The icon to the right of the user name is gray for non-VIP users and light for VIP
        // users.
        if (!UserUtils.isVip(getActivity())) {
            dynamicAddView(userName, "drawRight", R.mipmap.vip_gray);
        } else {
            dynamicAddView(userName, "drawRight", R.mipmap.vip_light);
        }
    }

    @Subscribe
    public void updateUserInfo(UpdateUserInfoEvent updateUserInfoEvent) {
        // A plain @Subscribe, so it runs on the thread that posted the event. It refreshes only
        // the name and the avatar.
        userName.setText((String) SPUtil.get(getActivity(), Constant.USER_NAME, ""));
        UserUtils.setUserHead(getActivity(), icon);
    }

    public void updateMoney() {
        // Requests player data from the lobby.playerHandler.info route. When code is "0", it
        // stores money as a string and posts code 2 so myHandler redraws the money text. A null
        // body or any other code changes nothing, and JSON errors are only printed.
        NetManager.getmMyPomeloClient().send("", "lobby.playerHandler.info", (message) -> {
            JSONObject jsonObject = message.getBodyJson();
            Log.e("PLAYER_MONEY", String.valueOf(jsonObject));
            if (jsonObject != null) {
                try {
                    if (jsonObject.getString("code").equals("0")) {
                        SPUtil.put(getActivity(), Constant.MONEY, jsonObject.getInt("money") + "");
                        myHandler.sendEmptyMessage(2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserVip(UpdateUserVipEvent updateUserVipEvent) {
        // Runs on the main thread. It refreshes the VIP icon, then requests the current money from
        // the server.
        if (!UserUtils.isVip(getActivity())) {
            dynamicAddView(userName, "drawRight", R.mipmap.vip_gray);
        } else {
            dynamicAddView(userName, "drawRight", R.mipmap.vip_light);
        }
        updateMoney();
    }

    @Subscribe
    public void updateThemeName(UpdateTheme updateTheme) {
        // Shows the theme name carried by the event.
        themeName.setText(updateTheme.getName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCourseEvent(UpdateCourseEvent updateEvent) {
        initBookLearnInfo();
    }

    // 0: logged out, go to login; 1: finish activity; 2: refresh money; 3: new message notice
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 0 ends the session: it removes the stored user data, dismisses the dialog,
                // opens login and then finishes the activity 100 ms later through code 1.
                case 0:
                    SPUtil.removeUser(getActivity());
                    dialog.dismiss();
                    ARouter
                            .getInstance()
                            .build("/mine/login")
                            .navigation();
                    myHandler.sendEmptyMessageDelayed(1, 100);
                    break;
                case 1:
                    getActivity().finish();
                    break;
                case 2:
                    money.setText((!(SPUtil.get(getActivity(), Constant.MONEY, "").equals("null"))) && (SPUtil.get(getActivity(), Constant.MONEY, "") != null) && (!SPUtil.get(getActivity(), Constant.MONEY, "").equals("")) ? SPUtil.get(getActivity(), Constant.MONEY, "") + "霸币" : "0霸币");
                    break;
                case 3:
                    // Code 3 shows the dot and starts a new swing. It replaces rotateAnimation, so
                    // the notice click cancels this newest swing.
                    read.setVisibility(View.VISIBLE);
                    rotateAnimation = new RotateAnimation(0, 15,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                            RotateAnimation.RELATIVE_TO_SELF, 0f);
                    rotateAnimation.setInterpolator(new CycleInterpolator(1));
                    rotateAnimation.setRepeatCount(Animation.INFINITE);
                    rotateAnimation.setDuration(2 * 1000);
                    notice.setAnimation(rotateAnimation);
                    rotateAnimation.start();
                    break;
            }
        }
    };

    public void checkHeart() {
        // Reconnects with the existing client, which logout has just closed. Its callback posts
        // code 0 with no delay, whatever the reply holds.
        NetManager.getmMyPomeloClient().enterConnect("", "android", (message) -> {
            myHandler.sendEmptyMessageDelayed(0, 0);
        }, getActivity());
    }
    public void checkHeartDebug() {
        // Sets a new shared client on the stored SWITCH_IP host and port 1060, then calls
        // enterConnect on the client that setMyPomeloClient returns. The callback posts code 0,
        // the same as in checkHeart.
        NetManager.setMyPomeloClient( new MyPomeloClient((String) SPUtil.get(getActivity(), Constant.SWITCH_IP, ""), 1060)).enterConnect("", "android", (message) -> {
            myHandler.sendEmptyMessageDelayed(0, 0);
        }, getActivity());
    }
}
