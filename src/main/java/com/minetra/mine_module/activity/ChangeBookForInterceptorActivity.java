/*
 * Shows a book-picking screen that loads every category and course in one network request and lets
 * the user pick a course to study. The reply reaches myHandler, which parses it, merges the user's
 * progress into the course list and adds one tab per top-level category. Selecting a tab rebuilds
 * a left list of child categories and a right list of header rows followed by course rows;
 * indexMap links the two so that tapping the left list scrolls the right one, and scrolling the
 * right list moves the left selection. Confirming a course sends an add request, stores the choice
 * in SPUtil, opens "/word/delay" and closes this screen.
 */
package com.minetra.mine_module.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.minetra.common_module.bean.CourseEntity;
import com.minetra.common_module.callback.DialogCallback;
import com.minetra.common_module.common.BaseActivity;
import com.minetra.common_module.common.JsonPaser;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.tworecyclerview.MyUtils;
import com.minetra.common_module.tworecyclerview.SortBean;
import com.minetra.common_module.tworecyclerview.SortItem;
import com.minetra.common_module.tworecyclerview.adapter.LeftAdapter;
import com.minetra.common_module.tworecyclerview.adapter.RightAdapter;
import com.minetra.common_module.utils.AppUtils;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.common_module.view.DialogUtils;
import com.minetra.mine_module.R;
import com.minetra.net_module.NetManager;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeBookForInterceptorActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ImageView imageView;
    private RecyclerView leftRecyclerView;
    private RecyclerView rightRecyclerView;
    /**
     * Every category in the reply, of both levels; a child points to its parent through prtId.
     */
    private List<CourseEntity.CategoryBean> categoryBeanList;
    /**
     * Categories with prtId 0, sorted by sort; a tab's position is its index in this list.
     */
    private List<CourseEntity.CategoryBean> firstCategory;
    /**
     * Bound to the looper of the thread that builds the activity. Message 1 carries the reply JSON
     * as a string, message 2 follows a successful add, and any other code closes the screen.
     */
    public Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dialogBase.dismiss();
                String data = msg.obj.toString();
                // Fresh lists are made here; the three parsed lists below then replace their
                // placeholders.
                categoryBeanList = new ArrayList<>();
                firstCategory = new ArrayList<>();
                secondCategory = new ArrayList<>();
                sysCourseBeanList = new ArrayList<>();
                specialSysCourseBeanList = new ArrayList<>();
                singleSysCourseBeanList = new ArrayList<>();
                playerCourseBeansList = new ArrayList<>();
                categoryBeanList = JSON.parseArray(JSON.parseObject(data).getString("category"), CourseEntity.CategoryBean.class);
                sysCourseBeanList = JSON.parseArray(JSON.parseObject(data).getString("sysCourse"), CourseEntity.SysCourseBean.class);
                playerCourseBeansList = JSON.parseArray(JSON.parseObject(data).getString("playerCourse"), CourseEntity.PlayerCourseBean.class);

                for (int i = 0; i < categoryBeanList.size(); i++) {
                    if (categoryBeanList.get(i).getPrtId() == 0) {
                        firstCategory.add(categoryBeanList.get(i));
                    }
                }
                // Subtraction gives ascending order: sort 3 against sort 1 yields 2, so the entry
                // with sort 1 comes first.
                Collections.sort(firstCategory, (categoryBean, other) -> {
                    return categoryBean.getSort() - other.getSort();
                });
                // Copies status and learned-word count from each progress record onto the course
                // whose _id equals its courseId; setStatus repeats this on every tab change.
                for (int i = 0; i < playerCourseBeansList.size(); i++) {
                    for (int j = 0; j < sysCourseBeanList.size(); j++) {
                        if (playerCourseBeansList.get(i).getCourseId() == sysCourseBeanList.get(j).get_id()) {
                            sysCourseBeanList.get(j).setStatus(playerCourseBeansList.get(i).getStatus());
                            sysCourseBeanList.get(j).setLearnAllWord(playerCourseBeansList.get(i).getLearnWordNum());
                            Log.e("sysCourseBeanList2", sysCourseBeanList.get(j).getLearnAllWord() + "----");
                        }
                    }
                }

                tabLayout = findViewById(R.id.tabLayout);


                leftRecyclerView = findViewById(R.id.rv_sort_left);
                rightRecyclerView = findViewById(R.id.rv_sort_right);

                //增加TAB
                for (int i = 0; i < firstCategory.size(); i++) {
                    tabLayout.addTab(tabLayout.newTab().setText(firstCategory.get(i).getName()));
                }

                // initTabListener reads tab 0, so it runs only when at least one top-level
                // category exists; otherwise both lists stay empty.
                if(firstCategory.size()>0){

                    initTabListener();
                }


            } else if (msg.what == 2) {
                // Index 0 is passed to the next screen, and finish drops this one so the user
                // cannot return to it.
                ARouter.getInstance().
                        build("/word/delay").
                        withInt("index",0).
                        navigation();
                finish();

            } else {
                finish();
            }
        }
    };

    /**
     * One SortBean per child category of the selected tab.
     */
    private final List<SortBean> leftList = new ArrayList<>();
    /**
     * All rows of the right list, flattened: each category's header row followed by its course
     * rows.
     */
    private final List<SortItem> rightList = new ArrayList<>();
    /**
     * Maps a left position to the right-list index of its header. With two children holding 2 and
     * 3 courses, the right list is [H0, c, c, H1, c, c, c] and the map is {0→0, 1→3}.
     */
    private final Map<Integer, Integer> indexMap = new HashMap<>(); // 左侧列表和右侧列表post的对应关系
    private RightAdapter rightAdapter;
    private LeftAdapter leftAdapter;

    @Override
    protected  void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        // Dark status-bar icons, so they stay readable on a light bar.
        ImmersionBar.with(this)

                .statusBarDarkFont(true, 0.2f)
                .init();

    }
    public void getAllInfo() {
        dialogBase.show();
        // The empty body requests the full category/course set. Any reply closes the loading
        // dialog; only a reply with code "0" is forwarded to the handler.
        NetManager.getmMyPomeloClient().send("", "lobby.courseHandler.allItems", pomeloMessage -> {
            dialogBase.dismiss();
            JSONObject response = pomeloMessage.getBodyJson();
            Log.e("CHANGEBOOKAPI_first", response + "");
            try {
                if (response != null) {
                    if (response.getString("code").equals("0")) {
                        // The reply goes through the handler so that parsing and view changes run
                        // on the handler's thread rather than in the network callback.
                        Message message = new Message();
                        message.obj = response.toString();
                        message.what = 1;
                        myHandler.sendMessage(message);
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        });


    }


    /**
     * Sends the course id. When the reply code is "0", it stores the id, learned-word count, name
     * and total word count, then sends message 2. Any other reply only closes the dialog, and the
     * user stays here.
     */
    public void addCourse(CourseEntity.SysCourseBean sysCourseBean) {
        dialogBase.show();
        NetManager.getmMyPomeloClient().send(JsonPaser.requestAddCourse(sysCourseBean.get_id() + ""), "lobby.courseHandler.add", pomeloMessage -> {
            dialogBase.dismiss();
            JSONObject addCourseData = pomeloMessage.getBodyJson();
            Log.e("ADDBOOKAPI", addCourseData + "");
            try {

                if (addCourseData != null) {
                    if (addCourseData.getString("code").equals("0")) {
                        Log.e("addCourse", sysCourseBean.getLearnAllWord() + "--");
                        SPUtil.put(this, Constant.LEARNCOURSE_ID, sysCourseBean.get_id() + "");
                        SPUtil.put(this, Constant.LEARN_NUM, sysCourseBean.getLearnAllWord());
                        SPUtil.put(this, Constant.LEARN_BOOK, sysCourseBean.getName());
                        SPUtil.put(this, Constant.ALL_NUM, sysCourseBean.getWordNum());
                        myHandler.sendEmptyMessage(2);
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        });
    }



    public void setTitle() {
        TextView title = findViewById(R.id.title);
        // Fixed screen title meaning "choose a vocabulary textbook".
        title.setText("选择词汇教材");

        ImageView goBack = findViewById(R.id.goBack);
        // The back button is hidden, so its click listener cannot be reached by tapping.
        goBack.setVisibility(View.GONE);
        goBack.setOnClickListener(v -> finish());
        ImageView rightIcon = findViewById(R.id.rightIcon);
        // INVISIBLE rather than GONE keeps the icon's space in the title bar.
        rightIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_changebook_first;
    }

    @Override
    public void initView() {
        setTitle();
        // Starts the single load that fills the tabs and lists.
        getAllInfo();
        imageView = findViewById(R.id.imageView);
        // Tapping the image hides it for the rest of this screen's life.
        imageView.setOnClickListener(view -> {
            imageView.setVisibility(View.GONE);
        });

    }

    /**
     * Child categories of the selected tab, refilled on each tab change.
     */
    private List<CourseEntity.CategoryBean> secondCategory;
    private List<CourseEntity.SysCourseBean> sysCourseBeanList;
    /**
     * Courses across all children of the selected tab; a course filed under two of those children
     * appears twice.
     */
    private List<CourseEntity.SysCourseBean> specialSysCourseBeanList;
    /**
     * Scratch list reused for one child category at a time while the right rows are built.
     */
    private List<CourseEntity.SysCourseBean> singleSysCourseBeanList;
    /**
     * The user's progress records from the reply.
     */
    private List<CourseEntity.PlayerCourseBean> playerCourseBeansList;


    /**
     * 一级标签
     */
    private void initTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    // A custom view is attached on first use so its text weight can be changed.
                    tab.setCustomView(R.layout.custom_tab_layout_text);
                }
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                // Copies the tab's colours so the custom view matches the normal tab look.
                textView.setTextColor(tabLayout.getTabTextColors());
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                // The tab position indexes firstCategory, because the tabs were added in that
                // list's order.
                getSecondCategoryList(firstCategory.get(tab.getPosition()).get_id());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text);
                }
                TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
                textView.setTypeface(Typeface.DEFAULT);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

         /*为了当用户未点击直接展示第一个内容时，tab字体加粗，做如下处理*/
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        // getTabAt(0) is non-null here because this method runs only when firstCategory is not
        // empty.
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.custom_tab_layout_text);
        }
        TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
        textView.setTextColor(tabLayout.getTabTextColors());
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        getSecondCategoryList(firstCategory.get(tab.getPosition()).get_id());
    }

    /**
     * 初始化左侧数据列表
     */
    private void initLeftRecyclerView() {
        // Runs on every tab change and gives the list a new adapter over the refilled leftList.
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        final SimpleItemAnimator itemAnimator = (SimpleItemAnimator) leftRecyclerView.getItemAnimator();
        // Stops rows redrawn for a new selection from cross-fading.
        itemAnimator.setSupportsChangeAnimations(false);

        leftAdapter = new LeftAdapter();
        leftAdapter.setListData(leftList);
        leftRecyclerView.setAdapter(leftAdapter);


        leftAdapter.setOnItemClickListener((item, position) -> {
            onClickLeftItem(position);
        });
    }

    /**
     * 初始化右侧数据列表
     */
    private void initRightRecyclerView() {
        rightRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new RightAdapter();
        rightAdapter.setListData(rightList);
        rightRecyclerView.setAdapter(rightAdapter);
        rightAdapter.setOnItemClickListener((item, position) -> {
            // Rapid repeat taps are ignored, which prevents stacked dialogs.
            if (!AppUtils.isFastDoubleClick()) {
                // Header rows are built without a course, so tapping a header does nothing.
                if(item.sysCourseBean == null){
                    return;
                }
                // A course whose status is still 0 and whose vip flag is non-zero is blocked with
                // a one-button notice. A course with status 0 and vip 0, or one whose merged
                // status is non-zero, goes to the confirmation dialog.
                if (item.sysCourseBean.getStatus() == 0 && item.sysCourseBean.getVip() != 0) {


                    DialogUtils.getCommonDialogOneButton(ChangeBookForInterceptorActivity.this, "《" + item.sysCourseBean.getName() + "》为会员专享词书，请先选择其他词书", "确定", new DialogCallback() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void submit() {

                        }
                    });
                } else {

                    DialogUtils.getCommonDialog(ChangeBookForInterceptorActivity.this, "确定选择《" + item.sysCourseBean.getName() + "》？", "确定", "我再想想", new DialogCallback() {
                        @Override
                        public void submit() {
                            // Only confirming sends the add request; cancelling leaves everything
                            // unchanged.
                            addCourse(item.getSysCourseBean());

                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            }
        });
        // 设置右侧列表滚动监听; the listener set for the previous tab is dropped first.
        rightRecyclerView.clearOnScrollListeners();
        rightRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onScrollRightListScrolled();
            }
        });


    }

    /**
     * Highlights and centres the tapped category, then scrolls the right list so that its header
     * sits at the top.
     */
    private void onClickLeftItem(int position) {
        leftAdapter.setSelectedPosition(position);
        MyUtils.moveToMiddle(leftRecyclerView, position);

        final LinearLayoutManager manager = (LinearLayoutManager) rightRecyclerView.getLayoutManager();
        final Integer index = indexMap.get(position);
        manager.scrollToPositionWithOffset(index, 0);
    }
    /**
     * 监听右侧列表滚动，同步选中左侧列表tab
     */
    private void onScrollRightListScrolled() {
        final LinearLayoutManager manager = (LinearLayoutManager) rightRecyclerView.getLayoutManager();

        // The first visible row decides the selection. Header rows store their left index and
        // course rows store -1, so the left selection changes only when a header reaches the top;
        // for example, when H1 is first, the index is 1.
        final int position = manager.findFirstVisibleItemPosition();
        // An empty right list (a top-level category without children) has no visible row.
        final int index = position == RecyclerView.NO_POSITION ? -1 : rightList.get(position).position;
        if (index != -1) {
            MyUtils.moveToMiddle(leftRecyclerView, index);
            leftAdapter.setSelectedPosition(index);
        }
    }

    /**
     * Order matters here: progress is merged, the courses are gathered, the rows are built, then
     * the index map, and only then are the adapters created over the finished lists.
     */
    public void getSecondCategoryList(int categroyId) {
        secondCategory.clear();
        for (int i = 0; i < categoryBeanList.size(); i++) {
            if (categoryBeanList.get(i).getPrtId() == categroyId) {
                secondCategory.add(categoryBeanList.get(i));
            }
        }
        Log.e("secondCategory", secondCategory.size() + "");

        setStatus();
        getSpecialSysList(secondCategory);
        buildList();
        buildIndexMap();
        initLeftRecyclerView();
        initRightRecyclerView();


    }
    public void getSpecialSysList(List<CourseEntity.CategoryBean> categoryBeanList) {
        specialSysCourseBeanList.clear();
        for (int i = 0; i < categoryBeanList.size(); i++) {
            for (int j = 0; j < sysCourseBeanList.size(); j++) {
                // getCategory holds category ids, and a course matches when it contains this
                // child's id.
                if (sysCourseBeanList.get(j).getCategory().contains(categoryBeanList.get(i).get_id())) {
                    specialSysCourseBeanList.add(sysCourseBeanList.get(j));
                    Log.e("speical", sysCourseBeanList.get(j).getName());

                }
            }
        }
    }
    /**
     * 为左侧和右侧列表构造数据
     */
    private void buildList() {
        leftList.clear();
        rightList.clear();
        // 为什么这样构造数据，因为leftList比rightList ,右列表里面有更多的数据
        for (int i = 0; i < secondCategory.size(); i++) {
            // The index i is the left position, and the same value is stored in this category's
            // header row.
            final SortBean leftItem = new SortBean(i, secondCategory.get(i).getName(), getRightItemList(i, secondCategory.get(i).getName(),secondCategory.get(i).get_id()));
            leftList.add(leftItem);
            rightList.addAll(leftItem.list);
        }
    }

    // 右侧二级列表数据设置处
    private List<SortItem> getRightItemList(int pos, String title,int categoryId) {
        List<SortItem> list = new ArrayList<>();
        // The header row has type 0, and its last argument is its left index, which buildIndexMap
        // and the scroll sync read.
        list.add(new SortItem(0, pos, title, pos));
        // Refills the shared scratch list for this category; the loop below copies its courses
        // into new rows before the next category reuses it.
        getSingleSysCourseBeanList(categoryId);

        for (int j = 0; j < singleSysCourseBeanList.size(); j++) {
            // Course rows have type 1 and position -1, so they never enter indexMap or move the
            // left selection.
            list.add(new SortItem(1, j, "小标签" + j, -1, singleSysCourseBeanList.get(j)));
        }
        return list;
    }

    /**
     * 构造左侧position和右侧position的对应关系
     */
    private void buildIndexMap() {
        // Only header rows carry an index other than -1, so each left position is mapped to its
        // header's index in the right list.
        for (int i = 0; i < rightList.size(); i++) {
            final int index = rightList.get(i).position;
            if (index != -1) {
                indexMap.put(index, i);
            }
        }
    }

    public void getSingleSysCourseBeanList(int categroyId) {
        singleSysCourseBeanList.clear();
        for (int j = 0; j < sysCourseBeanList.size(); j++) {
            // A course belongs to every category whose id appears in its category list.
            if (sysCourseBeanList.get(j).getCategory().contains(categroyId)) {
                singleSysCourseBeanList.add(sysCourseBeanList.get(j));
            }
        }
    }

    public void setStatus() {
        // A nested match runs over progress records × courses; a course with no record keeps its
        // parsed status and count.
        for (int m = 0; m < playerCourseBeansList.size(); m++) {
            for (int n = 0; n < sysCourseBeanList.size(); n++) {
                if (playerCourseBeansList.get(m).getCourseId() == sysCourseBeanList.get(n).get_id()) {
                    sysCourseBeanList.get(n).setStatus(playerCourseBeansList.get(m).getStatus());
                    sysCourseBeanList.get(n).setLearnAllWord(playerCourseBeansList.get(m).getLearnWordNum());
                    Log.e("sysCourseBeanList", sysCourseBeanList.get(n).getLearnAllWord() + "----");

                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still on screen when the activity is destroyed would leak its window, so it is
        // closed first.
        if(dialogBase.isShow())
            dialogBase.dismiss();
    }

}
