/*
 * Shows the results screen after a beginner study session: a word list with mastery info, the
 * reward counts, the number of words and the time spent. All input arrives as Intent extras.
 * Whether a WordStudyBean is present picks between two adapters: with it, rewards and grasp info
 * come from the bean; without it, the WordBean list from the "words" extra is shown with zero
 * rewards. Elapsed time runs from the qaTime extra to the moment initData starts. Both buttons
 * close the screen: one first broadcasts a close message, the other first routes to the share
 * download page.
 */
package com.minetra.word_module.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minetra.common_module.bean.StudyWordBean;
import com.minetra.common_module.bean.WordBean;
import com.minetra.common_module.bean.WordStudyBean;
import com.minetra.common_module.common.BaseActivity;
import com.minetra.net_module.event.MessageEvent;
import com.minetra.common_module.utils.DateTimeUtil;
import com.minetra.common_module.utils.RecyclerViewItemDecoration;
import com.minetra.word_module.R;
import com.minetra.word_module.adapter.BeginnersSettleAdapter;
import com.minetra.word_module.adapter.BeginnersSettleUnNetAdapter;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import solid.ren.skinlibrary.SkinConfig;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class BeginnersSettleAccountsActivity extends BaseActivity {

    private RecyclerView mRecyclerview;
    private LinearLayoutManager mLinearLayoutManager;
    private WordStudyBean bean;
    private TextView tvAward,tvWordnum,tvStudyTime,tvShare,tvNext;
    private LinearLayout linearLayout;//分享布局
    private RelativeLayout rlBg;//背景
    private TextView tv_num,tv_award;

    private long qaTime,currentTime;
    private BeginnersSettleAdapter adapter;
    private BeginnersSettleUnNetAdapter adapter1;
    private List<StudyWordBean> studyList = new ArrayList<>();
    private List<WordBean> wbList = new ArrayList<>();
    @Override
    public int getLayoutID() {
        return R.layout.activity_beginners_settle_accounts;
    }

    /**
     * Only the default skin gets a dark status bar font; other skins reset the bar to its
     * defaults. initUI must run before initData, because initData writes into the views that
     * initUI looks up.
     */
    @Override
    public void initView() {
        if(SkinConfig.isDefaultSkin(this)){
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f).init();
        }else{
            ImmersionBar.with(this).reset().init();
        }
        initUI();
        initData();
    }

    private void initUI() {
        mRecyclerview = findViewById(R.id.rv_data);
        tvAward = findViewById(R.id.tv_award);
        tvWordnum = findViewById(R.id.tv_word_num);
        tvStudyTime = findViewById(R.id.tv_study_time);
        tvShare = findViewById(R.id.tv_share);
        tvNext = findViewById(R.id.tv_next);
        linearLayout = findViewById(R.id.ll_v1);
        rlBg = findViewById(R.id.rl_bg);
        tv_num = findViewById(R.id.tv_num);
        tv_award = findViewById(R.id.tv_award);
    }

    private void initData() {
        // This time is captured once, before the extras are read, and it is the end point of the
        // study time shown below.
        currentTime = new Date().getTime();
        mLinearLayoutManager = new LinearLayoutManager(this);
        bean = (WordStudyBean) getIntent().getSerializableExtra("wordinfos");
        studyList = (List<StudyWordBean>) getIntent().getSerializableExtra("study");
        // Falls back to 0 (the epoch) when the caller sends no qaTime, and that value becomes the
        // start of the displayed span.
        qaTime = getIntent().getLongExtra("qaTime",0);

        // A missing "wordinfos" extra selects this path: blank award text, "x0" food, and an
        // adapter fed by the "words" extra instead of by bean data.
        if(bean==null){
            tvAward.setText(" ");
            tv_num.setText(" ");
            tv_award.setText("x0");
            wbList = (List<WordBean>) getIntent().getSerializableExtra("words");
            adapter1 = new BeginnersSettleUnNetAdapter(R.layout.item_beginner_word_info,wbList,studyList);
            mRecyclerview.addItemDecoration(new RecyclerViewItemDecoration.Builder(this)
                    .setOrientation(RecyclerViewItemDecoration.HORIZONTAL_LINE)
                    .setDividerHeight(1)
                    .setDividerColor(SkinResourcesUtils.getColor(R.color.font_3black_color)).build());
            mRecyclerview.setLayoutManager(mLinearLayoutManager);
            mRecyclerview.setAdapter(adapter1);
        }else{
            // The bean's goods list must hold at least one entry, or this line throws
            // IndexOutOfBoundsException.
            tvAward.setText(" x " + bean.getGoods().get(0).getNum());
            // "exp" and "food" are read with getStringExtra, so the caller must put them as
            // Strings; a value put under these keys as an int would not be returned as a String.
            tv_num.setText("+" + getIntent().getStringExtra("exp"));
            tv_award.setText("x" + getIntent().getStringExtra("food"));
            adapter = new BeginnersSettleAdapter(R.layout.item_beginner_word_info, bean.getWordsGraspInfo(),studyList);
            mRecyclerview.addItemDecoration(new RecyclerViewItemDecoration.Builder(this)
                    .setOrientation(RecyclerViewItemDecoration.HORIZONTAL_LINE)
                    .setDividerHeight(1)
                    .setDividerColor(SkinResourcesUtils.getColor(R.color.font_3black_color)).build());
            mRecyclerview.setLayoutManager(mLinearLayoutManager);
            mRecyclerview.setAdapter(adapter);
        }
        // Shows -1 when the caller sends no "num" extra.
        tvWordnum.setText( getIntent().getIntExtra("num",-1)+ "");
        // Both timestamps go through the same pattern and are parsed back to Date, so
        // getCreateTime receives two Dates built the same way. For example, a qaTime of 10:00:00
        // and a current time of 10:05:30 give the span between those two.
        String qatemp = DateTimeUtil.formatData(
                "yyyy-MM-dd HH:mm:ss", qaTime);
        String currenttemp = DateTimeUtil.formatData(
                "yyyy-MM-dd HH:mm:ss", currentTime);
        tvStudyTime.setText(DateTimeUtil.getCreateTime(DateTimeUtil.getDate(qatemp),DateTimeUtil.getDate(currenttemp)));
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is posted before finish, so any EventBus subscriber that acts on
                // "close" can shut its own screen as well.
                EventBus.getDefault().post(new MessageEvent("close"));
                finish();
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen finishes after starting the share page, so going back from that page
                // does not return here.
                ARouter.getInstance().build("/word/shareDownload").navigation();
                finish();
            }
        });
    }
}
