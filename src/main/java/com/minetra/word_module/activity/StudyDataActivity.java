/*
 * Hosts a two-tab screen of study data, with a ViewPager holding a calendar fragment and a data
 * fragment and an XTabLayout whose tabs take their titles from titleList. getLayoutID styles the
 * status bar by skin before returning the layout, initUI binds the tab bar and pager and sets up
 * the title bar, and initData fills titleList, attaches the adapter and links the tabs to the
 * pager. The adapter's page count follows titleList, so titles and getItem cases must stay in
 * step.
 */
package com.minetra.word_module.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.minetra.common_module.common.BaseActivity;
import com.minetra.common_module.view.TitleLayout;
import com.minetra.word_module.R;
import com.minetra.word_module.fragment.StudyCalendarFragment;
import com.minetra.word_module.fragment.StudyDataFragment;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

import solid.ren.skinlibrary.SkinConfig;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class StudyDataActivity extends BaseActivity {
    private TitleLayout titleLayout;
    private ViewPager vp;
    private XTabLayout tablayout;
    private ArrayList<String> titleList = new ArrayList<>();

    private MPagerAdapter mPagerAdapter;

    @Override
    public int getLayoutID() {
        if (SkinConfig.isDefaultSkin(this)) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .reset()
                    .init();
        }
        return R.layout.activity_study_data;
    }

    @Override
    public void initView() {
        initUI();
        initData();
    }

    private void initUI() {
        tablayout = findViewById(R.id.tablayout);
        vp = findViewById(R.id.vp);
        setTitle();
    }

    public void setTitle() {
        ((TextView) findViewById(R.id.title)).setText("学习情况");
        findViewById(R.id.goBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right icon is made INVISIBLE rather than GONE, so it still takes up its space in the
        // title bar layout.
        findViewById(R.id.rightIcon).setVisibility(View.INVISIBLE);
    }

    private void initData() {
        // The order here sets tab order: index 0 is the calendar tab and index 1 the data tab,
        // matching getItem's cases.
        titleList.add("学习日历");
        titleList.add("学习数据");

        mPagerAdapter = new MPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(mPagerAdapter);
        // With only two pages, a limit of 3 keeps both fragments alive instead of recreating them
        // on swipe.
        vp.setOffscreenPageLimit(3);

        tablayout.setSelectedTabIndicatorColor(SkinResourcesUtils.getColor(R.color.select_red));
        tablayout.setTabTextColors(SkinResourcesUtils.getColor(R.color.unselect_red), SkinResourcesUtils.getColor(R.color.select_red));
        // Must run after the adapter is set, since the tabs are built from the adapter's page
        // titles.
        tablayout.setupWithViewPager(vp);
    }

    class MPagerAdapter extends FragmentPagerAdapter {

        public MPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for the position; any
         * position other than 0 or 1 returns null, so a new title in titleList needs its own case
         * here.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new StudyCalendarFragment();
                    break;
                case 1:
                    fragment = new StudyDataFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }
}
