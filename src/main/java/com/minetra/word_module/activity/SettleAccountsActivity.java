/*
 * Shows the result of a finished practice round. The list holds the per-word grasp info from the
 * WordStudyBean extra, and the header holds the reward count, word count, experience and food
 * extras, and the time since qaTime. The next button posts a "close" event, which
 * SectionWordActivity listens for, and then finishes. The share button opens the share route and
 * finishes without posting that event.
 */
package com.minetra.word_module.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minetra.common_module.bean.WordStudyBean;
import com.minetra.common_module.common.BaseActivity;
import com.minetra.net_module.event.MessageEvent;
import com.minetra.common_module.utils.DateTimeUtil;
import com.minetra.common_module.utils.RecyclerViewItemDecoration;
import com.minetra.word_module.R;
import com.minetra.word_module.adapter.SettleAdapter;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import solid.ren.skinlibrary.SkinConfig;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class SettleAccountsActivity extends BaseActivity {

    @Override
    public int getLayoutID() {
        return R.layout.activity_settle_accounts;
    }

    private RecyclerView mRecyclerview;
    private SettleAdapter adapter;
    private LinearLayoutManager mLinearLayoutManager;
    private TextView tvAward;
    private TextView tvWordnum;
    private TextView tvStudyTime;
    private TextView tvShare;
    private TextView tvNext;
    private long currentTime;
    private LinearLayout linearLayout;
    private RelativeLayout rlBg;
    private WordStudyBean bean;
    private long qaTime;
    private TextView tv_num, tv_award;

    @Override
    public void initView() {
        if (SkinConfig.isDefaultSkin(this)) {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        } else {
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
        // currentTime, taken when the screen opens, is the end point of the study time shown
        // below.
        currentTime = new Date().getTime();
        mLinearLayoutManager = new LinearLayoutManager(this);
        bean = (WordStudyBean) getIntent().getSerializableExtra("wordinfos");
        // Without a qaTime extra, the default is the field's own value, 0.
        qaTime = getIntent().getLongExtra("qaTime", qaTime);

        // Each row comes from the bean's wordsGraspInfo list.
        adapter = new SettleAdapter(R.layout.item_word_info, bean.getWordsGraspInfo());

        mRecyclerview.addItemDecoration(new RecyclerViewItemDecoration.Builder(this)
                .setOrientation(RecyclerViewItemDecoration.HORIZONTAL_LINE)
                .setDividerHeight(1)
                .setDividerColor(SkinResourcesUtils.getColor(R.color.font_3black_color))
                .build());
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        mRecyclerview.setAdapter(adapter);
        // Only the first goods entry's count is shown, for example " x 3"; with no goods the text
        // stays blank.
        if (bean != null && bean.getGoods() != null && !bean.getGoods().isEmpty()) {
            tvAward.setText(" x " + bean.getGoods().get(0).getNum());
        } else {
            tvAward.setText(" ");
        }
        // A missing num extra shows as -1.
        tvWordnum.setText(getIntent().getIntExtra("num", -1) + "");

        if (getIntent().getStringExtra("exp") != null) {
            tv_num.setText("+" + getIntent().getStringExtra("exp"));
        } else {
            tv_num.setText(" ");
        }

        if (getIntent().getStringExtra("food") != null) {
            tv_award.setText("x" + getIntent().getStringExtra("food"));
        } else {
            tv_award.setText(" ");
        }
        // Both times go through a seconds-precision string and back to Date, so milliseconds are
        // dropped before DateTimeUtil.getCreateTime builds the duration text.
        String date = DateTimeUtil.formatData("yyyy-MM-dd HH:mm:ss", qaTime);
        String date1 = DateTimeUtil.formatData("yyyy-MM-dd HH:mm:ss", currentTime);
        tvStudyTime.setText(DateTimeUtil.getCreateTime(DateTimeUtil.getDate(date), DateTimeUtil.getDate(date1)));

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close event is posted before finish, so SectionWordActivity, subscribed on
                // the main thread, closes as well.
                EventBus.getDefault().post(new MessageEvent("close"));
                finish();
            }
        });

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike next, share posts no close event, so any screen waiting for it stays
                // open.
                ARouter.getInstance().build("/word/shareDownload").navigation();
                finish();

            }
        });
    }
}
