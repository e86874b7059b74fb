/*
 * Builds the ranking screen as a list with no rows whose single header holds everything. The
 * header has the user name, shortcuts to the study route, pet and wrong-word screens, and a tab
 * bar driving a pager of three ranking pages. Lazy loading and pull-to-refresh call
 * getRankingData. That method parses the reply into entity and posts message 0 to myHandler, which
 * gives each page its list and updates the header for the selected tab. Tab switches read the same
 * entity. onResume fetches the wrong-word count through intentHandler, and an EventBus event
 * rereads the user name.
 */
package com.minetra.discovery_module.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.minetra.common_module.bean.CourseShortEntity;
import com.minetra.common_module.common.BaseFragment;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.enumStr.ErrorString;
import com.minetra.common_module.event.UpdateUserInfoEvent;
import com.minetra.common_module.utils.AppUtils;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.common_module.utils.T;
import com.minetra.common_module.view.WordHeadersView;
import com.minetra.discovery_module.R;
import com.minetra.discovery_module.adapter.DiscoveryAdapter;
import com.minetra.discovery_module.entity.RankingEntity;
import com.minetra.net_module.NetManager;
import com.minetra.net_module.utils.StringUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排行榜页面
 */
public class DiscoveryFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private DiscoveryAdapter adapter;
    private WordHeadersView ptr;
    private TextView bc, userName;
    private View headerView;
    /**
     * Starts as a blank entity, so a tab switch before the first reply reads its default counts.
     * Each successful ranking reply replaces it whole.
     */
    private RankingEntity entity = new RankingEntity();
    private CourseShortEntity shortInfo = new CourseShortEntity();
    private RankingTodayFragment todayFragment;
    private RankingWeekFragment weekFragment;
    private RankingMonthFragment monthFragment;
    /**
     * Index 0, 1 and 2 must hold today, week and month. The pager creates pages from this list by
     * position, and myHandler casts by index.
     */
    private List<Fragment> mfragments = new ArrayList<>();
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private TextView wordNum, ranking, tvCount;
    /**
     * Read once in initView; getRanking compares ranked ids against it.
     */
    private String userId = "";
    private RelativeLayout petLayout, errorLayout;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_discovery, container, false);
        userId = (String) SPUtil.get(getActivity(), Constant.USER_ID, "");
        view.findViewById(R.id.goBack).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.rightIcon).setVisibility(View.INVISIBLE);
        // The header is inflated apart from the page and handed to the list in initRecyclerView.
        // So each header widget is looked up on headerView, not on view.
        headerView = inflater.inflate(R.layout.header_discovery, container, false);
        bc = headerView.findViewById(R.id.goBc);
        bc.setOnClickListener(v -> {
            // isFastDoubleClick guards each shortcut so a quick second tap doesn't navigate twice.
            if (!AppUtils.isFastDoubleClick()) {
                // 跳转到学习路线
                ARouter.getInstance().build("/word/studyRoad").navigation(getActivity());
            }
        });
        wordNum = headerView.findViewById(R.id.wordNum);
        tvCount = headerView.findViewById(R.id.count);
        ranking = headerView.findViewById(R.id.ranking);
        petLayout = headerView.findViewById(R.id.petLayout);
        errorLayout = headerView.findViewById(R.id.errorLayout);
        petLayout.setOnClickListener(v -> {
            if (!AppUtils.isFastDoubleClick()) {
                ARouter.getInstance().build("/discovery/pet").navigation();
            }
        });
        errorLayout.setOnClickListener(v -> {
            if (!AppUtils.isFastDoubleClick()) {
                // 跳转到错词本界面
                ARouter.getInstance().build("/word/errorWord").navigation();
            }
        });
        ptr = view.findViewById(R.id.wordHeadersView);
        recyclerView = view.findViewById(R.id.recyclerView);
        userName = headerView.findViewById(R.id.userName);
        // Must follow the userName lookup just above, since setMiddleInfo writes into that view.
        setMiddleInfo();
        // Needs headerView already inflated, as it attaches it to the adapter.
        initRecyclerView();
        ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The spinner closes on a fixed 500 ms timer, apart from any request. At 700 ms,
                // message 3 makes myHandler start a new fetch.
                frame.postDelayed(() -> {
                    ptr.refreshComplete();
                }, 500);
                myHandler.sendEmptyMessageDelayed(3, 700);
            }
        });
        tabLayout = headerView.findViewById(R.id.tabLayout);
        // TabLayoutMediator.attach below removes these tabs and rebuilds one per pager page, named
        // in its callback.
        tabLayout.addTab(tabLayout.newTab().setText("日榜"));
        tabLayout.addTab(tabLayout.newTab().setText("周榜"));
        tabLayout.addTab(tabLayout.newTab().setText("总榜"));
        dynamicAddView(tabLayout, "tabLayoutIndicator", R.color.tab_index_color);
        dynamicAddView(tabLayout, "tabTextColors", R.color.tab_select_color);
        // The listener sits on the TabLayout itself, so it still fires for the tabs the mediator
        // rebuilds.
        initTabListener();

        todayFragment = new RankingTodayFragment();
        Bundle bundle = new Bundle();
        // Each page gets its index as "position"; the week and month pages read it in initView.
        bundle.putInt("position", 0);
        todayFragment.setArguments(bundle);
        weekFragment = new RankingWeekFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("position", 1);
        weekFragment.setArguments(bundle1);
        monthFragment = new RankingMonthFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("position", 2);
        monthFragment.setArguments(bundle2);
        mfragments.add(todayFragment);
        mfragments.add(weekFragment);
        mfragments.add(monthFragment);

        // 设置ViewPager的离屏缓存数量
        viewPager = headerView.findViewById(R.id.viewPager);
        // A limit equal to the page count, 3, keeps every page once created, so switching tabs
        // doesn't rebuild them.
        viewPager.setOffscreenPageLimit(mfragments.size());

        // 给ViewPager设置适配器
        viewPager.setAdapter(new FragmentStateAdapter(getActivity()) {
            @Override
            public Fragment createFragment(int position) {
                //Fragment集合里面获取
                return mfragments.get(position);
            }

            @Override
            public int getItemCount() {
                return mfragments.size();
            }
        });

        // Tab names follow the page order in mfragments. Case 2 runs on into the empty default,
        // which does nothing.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            switch (position) {
                case 0:
                    tab.setText("日榜");
                    break;
                case 1:
                    tab.setText("周榜");
                    break;
                case 2:
                    tab.setText("总榜");
                default:
            }
        }).attach();

        return view;
    }

    @Override
    public void onLazyLoad() {
        // The first ranking fetch happens here, on lazy loading, not in initView.
        getRankingData();
    }

    @Override
    public boolean useEventBus() {
        // Tells BaseFragment to use EventBus, which updateUserInfo depends on.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the wrong-word count on every resume, so it is reloaded after coming back from
        // another screen.
        getShortInfo();
    }

    public void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DiscoveryAdapter(R.layout.discovery_item);
        // The adapter never gets row data, so the header makes up the whole visible page.
        adapter.setHeaderView(headerView);
        recyclerView.setAdapter(adapter);
    }

    private void initTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each case shows that period's word count and whether userId appears in its list.
                // A null list counts as empty, so tab 1 with a null week list shows "未上榜".
                switch (tab.getPosition()) {
                    case 0:
                        wordNum.setText(entity.getTodayLearnWordNum() + "词");
                        ranking.setText(getRanking(entity.getToday() != null ? entity.getToday() : new ArrayList<>()));
                        break;
                    case 1:
                        wordNum.setText(entity.getWeekLearnWordNum() + "词");
                        ranking.setText(getRanking(entity.getWeek() != null ? entity.getWeek() : new ArrayList<>()));
                        break;
                    case 2:
                        wordNum.setText(entity.getMonthLearnWordNum() + "词");
                        ranking.setText(getRanking(entity.getMonth() != null ? entity.getMonth() : new ArrayList<>()));
                        break;
                    default:
                        wordNum.setText("暂无数据");
                        ranking.setText("暂无数据");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public void setMiddleInfo() {
        // Shows the stored user name, or blank text when none is saved.
        userName.setText((String) SPUtil.get(getActivity(), Constant.USER_NAME, ""));
    }

    @Subscribe
    public void updateUserInfo(UpdateUserInfoEvent event) {
        // The name is reread from preferences; the event's contents are not used.
        setMiddleInfo();
    }


    /**
     * 获取排行榜数据
     */
    public void getRankingData() {
        // Only a body whose code is the string "0" replaces entity. Message 0 then tells myHandler
        // to redraw.
        NetManager.getmMyPomeloClient().send("", "lobby.rankHandler.info", message -> {
            JSONObject body = message.getBodyJson();
            Log.e("RANK_INFO", body.toString());
            try {
                // getString throws JSONException when code is absent. It is caught below, leaving
                // entity and the display unchanged.
                if (!StringUtils.isEmpty(body.toString()) && body.getString("code").equals("0")) {
                    // The whole body is parsed, so entity's fields map from top-level keys of the
                    // reply.
                    entity = JSON.parseObject(body.toString(), RankingEntity.class);
                    myHandler.sendEmptyMessage(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 判断是否上榜
     */
    public String getRanking(List<RankingEntity.RankBean> data) {
        for (int i = 0; i < data.size(); i++) {
            // The id is turned into text before comparing, so id 1024 matches userId "1024". The
            // scan stops at the first match, and an empty list returns "未上榜".
            if (userId.equals(data.get(i).get_id() + "")) {
                return "已上榜";
            }
        }
        return "未上榜";
    }

    /**
     * Message 3 from pull-to-refresh starts a new fetch. Any other message, 0 after a successful
     * fetch, pushes the three lists to the pages and redraws the header.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 3) {
                getRankingData();
            } else {
                ((RankingTodayFragment) mfragments.get(0)).initRecyclerView(entity.getToday());
                ((RankingWeekFragment) mfragments.get(1)).initRecyclerView(entity.getWeek());
                ((RankingMonthFragment) mfragments.get(2)).initRecyclerView(entity.getMonth());
                // Matches the tab listener, so new data shows without the user switching tabs.
                switch (tabLayout.getSelectedTabPosition()) {
                    case 0:
                        wordNum.setText(entity.getTodayLearnWordNum() + "词");
                        // As in the tab listener, a response missing a list counts as an empty one.
                        ranking.setText(getRanking(entity.getToday() != null ? entity.getToday() : new ArrayList<>()));
                        break;
                    case 1:
                        wordNum.setText(entity.getWeekLearnWordNum() + "词");
                        ranking.setText(getRanking(entity.getWeek() != null ? entity.getWeek() : new ArrayList<>()));
                        break;
                    case 2:
                        wordNum.setText(entity.getMonthLearnWordNum() + "词");
                        ranking.setText(getRanking(entity.getMonth() != null ? entity.getMonth() : new ArrayList<>()));
                        break;
                    default:
                        wordNum.setText("暂无数据");
                        ranking.setText("暂无数据");
                }
            }

        }
    };

    public void getShortInfo() {
        NetManager.getmMyPomeloClient().send("", "lobby.courseHandler.shortInfo", message -> {
            JSONObject body = message.getBodyJson();
            Log.e("getShortInfo", body.toString());
            // The reply is parsed first and its code read from the entity, unlike getRankingData,
            // which checks the raw JSON.
            shortInfo = JSON.parseObject(body.toString(), CourseShortEntity.class);
            if (shortInfo.getCode() != 0) {
                // A nonzero code travels as msg.what. For example, code 500 makes intentHandler
                // toast ErrorString's message for 500.
                intentHandler.sendEmptyMessage(shortInfo.getCode());
            } else {
                intentHandler.sendEmptyMessage(0);
            }
        });
    }

    private Handler intentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // A wrong-word count of 12 shows "已收录12词".
                tvCount.setText("已收录" + shortInfo.getWrongWordNum() + "词");
            } else {
                T.showShort(getActivity(), "服务器错误码=" + ErrorString.getErrorMessage(msg.what));
            }
        }
    };

}
