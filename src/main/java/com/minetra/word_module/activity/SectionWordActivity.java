/*
 * Shows the word list of one practice stage before the challenge starts. initData reads the word
 * options from the intent and builds sectionList from word files cached on the device. It then
 * asks a resource server for each word's example and, for learn types 1 and 2, asks the lobby
 * server for grasp values, which intentHandler merges on the main thread. For learn types below 2,
 * the countdown in myRunnale keeps the start button locked; once click is true, a tap opens
 * StyleActivity with sectionList. A "close" event ends the screen.
 */
package com.minetra.word_module.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minetra.common_module.bean.CourseWordBean;
import com.minetra.common_module.bean.WordBean;
import com.minetra.common_module.bean.WordInfoBean;
import com.minetra.common_module.bean.WordOptionBean;
import com.minetra.common_module.common.BaseActivity;
import com.minetra.common_module.common.JsonPaser;
import com.minetra.net_module.event.MessageEvent;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.enumStr.ErrorString;
import com.minetra.common_module.utils.AppUtils;
import com.minetra.common_module.utils.FileUtils;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.common_module.utils.SignUtils;
import com.minetra.common_module.utils.T;
import com.minetra.net_module.NetManager;
import com.minetra.word_module.R;
import com.minetra.word_module.adapter.SectionAdapter;
import com.minetra.word_module.entity.WordInfosBean;
import com.gyf.immersionbar.ImmersionBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import solid.ren.skinlibrary.SkinConfig;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * 闯关练词界面
 */
public class SectionWordActivity extends BaseActivity {


    @Override
    public int getLayoutID() {
        return R.layout.activity_section_word;
    }

    private RecyclerView mRecyclerview;
    private SectionAdapter adapter;
    private TextView tv;
    private LinearLayoutManager mLinearLayoutManager;
    private Typeface mTypeface;
    private List<WordOptionBean> sList = new ArrayList<>();
    private List<WordBean> list = new ArrayList<>();
    private List<WordBean> sectionList = new ArrayList<>();
    private int section;
    private int unit;
    private int learntype;
    private int sectionId;
    private RelativeLayout rlPlay;
    private TextView tvPlay;
    private boolean click = false;
    private WordInfosBean bean;
    private String readUrl;
    private String readUrl1;
    private TextView tvTime;
    private int time;

    /**
     * Binds the title view that initData writes later and hides the right icon, leaving only the
     * back arrow active.
     */
    public void setTitle() {
        tv = findViewById(R.id.title);
        findViewById(R.id.goBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView rightIcon = findViewById(R.id.rightIcon);
        rightIcon.setVisibility(View.INVISIBLE);

    }
    @Override
    public void initView() {
        // Dark status bar text is used only with the default skin; any other skin resets the bar
        // to its plain state.
        if (SkinConfig.isDefaultSkin(this)) {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        } else {
            ImmersionBar.with(this).reset().init();
        }
        // setTitle and initUI must run before initData, because initData writes into tv, tvTime
        // and tvPlay at once.
        this.setTitle();
        initUI();
        initData();
    }

    private void initUI() {
        mRecyclerview = findViewById(R.id.rv_data);
        rlPlay = findViewById(R.id.rl_play);
        tvPlay = findViewById(R.id.tv_play);
        tvTime = findViewById(R.id.tv_time);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 主线程接收事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent event) {
        // SettleAccountsActivity posts this "close" event from its next button, so this stage
        // screen closes together with the result screen.
        if (event.getMessage().equals("close")) {
            finish();
        }
    }

    private void initData() {
        mTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        // When the "words" extra is missing, getSerializableExtra gives null and the size calls
        // below would throw, so the caller must always supply this list.
        sList = (List<WordOptionBean>) getIntent().getSerializableExtra("words");
        section = getIntent().getIntExtra("section", -1);
        unit = getIntent().getIntExtra("unit", -1);
        learntype = getIntent().getIntExtra("learntype", -1);
        sectionId = getIntent().getIntExtra("id", -1);
        // Learn types 0 and 1, and the -1 default, lock the start button behind a countdown. Types
        // 2 and above unlock it at once and label it as a quick review.
        if (learntype < 2) {
            tvTime.setVisibility(View.VISIBLE);
            // The first run is posted at once and drops time from 10 to 9, so the label counts 9S
            // down to 1S and the button unlocks about nine seconds after opening.
            time = 10;
            mHandler.post(myRunnale);
        } else {
            click = true;
            tvPlay.setText("快速复习");
        }
        // A section of -1 titles the screen by unit and -2 marks a review. The counts use sList,
        // so they can be larger than the rows shown when some words have no cached file.
        switch (section) {
            case -1:
                tv.setText("第" + unit + "单元  共" + sList.size() + "词");
                break;
            case -2:
                tv.setText("单词复习 共" + sList.size() + "词");
                break;
            default:
                tv.setText("第" + section + "关  共" + sList.size() + "词");
                break;
        }

        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        // Each word's cache folder is "/course" plus user id plus course id plus "/unit/" plus the
        // hex form of the word plus "/". A word whose data.txt is missing is skipped, so
        // sectionList indexes need not match sList indexes.
        for (int i = 0; i < sList.size(); i++) {
            List<WordBean.WordOption> wlist = new ArrayList<>();
            String wordHex = SignUtils.stringToHex(sList.get(i).getWords());
            readUrl = "/course" + (String) SPUtil.get(SectionWordActivity.this, Constant.USER_ID, "") + (String) SPUtil.get(SectionWordActivity.this, Constant.LEARNCOURSE_ID, "") + "/unit/" + wordHex + "/";
            if (FileUtils.isExistWordInfoFile(readUrl, "data.txt")) {
                WordInfoBean info = JSON.parseObject(FileUtils.readWordInfoTxtFile(readUrl, "data"), WordInfoBean.class);
                WordBean bean = new WordBean();
                bean.setWord(info.getWord());
                bean.setAnnotation(info.getCn());
                bean.setBiao(info.getAccent());
                bean.setExample(info.getExample());
                bean.setExampleTarns(info.getExampleTrans());
                // Options are cast to CourseWordBean.Bean1Bean to read their text. An option whose
                // own cache file is missing is dropped, so a word can end up with fewer options
                // than it was given.
                for (int j = 0; j < sList.get(i).getOptions().size(); j++) {
                    String optionHex = SignUtils.stringToHex(((CourseWordBean.Bean1Bean) sList.get(i).getOptions().get(j)).getWords());
                    readUrl1 = "/course" + (String) SPUtil.get(SectionWordActivity.this, Constant.USER_ID, "") + (String) SPUtil.get(SectionWordActivity.this, Constant.LEARNCOURSE_ID, "") + "/unit/" + optionHex + "/";
                    WordBean.WordOption optionBean = new WordBean.WordOption();
                    if (FileUtils.isExistWordInfoFile(readUrl1, "data.txt")) {
                        WordInfoBean optionInfo = JSON.parseObject(FileUtils.readWordInfoTxtFile(readUrl1, "data"), WordInfoBean.class);
                        optionBean.setOptionWord(optionInfo.getWord());
                        optionBean.setOptionAnnotation(optionInfo.getCn());
                        wlist.add(optionBean);
                    }
                }
                bean.setBean(wlist);
                sectionList.add(bean);
            }

        }
        // handleData starts one example request per row, keyed by row index, so it must run only
        // after sectionList is fully built.
        handleData();
        // Grasp values are fetched only when learntype is 1 or 2.
        if (learntype != 1) {
            if (learntype == 2) {
                getWordInfo(sectionId);
            }
        } else {
            getWordInfo(sectionId);
        }
        // The adapter holds sectionList itself, so later changes to its rows appear once the
        // adapter is notified.
        adapter = new SectionAdapter(R.layout.item_words, sectionList, mTypeface);

        mRecyclerview.setAdapter(adapter);

        rlPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until click is set, either when the countdown ends or at once
                // for learntype 2 and above. isFastDoubleClick filters out a quick repeat tap.
                if (click) {
                    if (!AppUtils.isFastDoubleClick()) {
                        startActivity(new Intent(SectionWordActivity.this, StyleActivity.class).putExtra("section", section).putExtra("unit", unit).putExtra("id", sectionId).putExtra("learntype", learntype).putExtra("wordList", (Serializable) sectionList));
                        overridePendingTransition(R.anim.right_in, R.anim.right_out);
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the word info route with index 2 and the tapped row's word.
                if (!AppUtils.isFastDoubleClick())
                    ARouter.getInstance()
                            .build("/word/wordinfo")
                            .withTransition(R.anim.right_in, R.anim.right_out)
                            .withInt("index", 2)
                            .withString("words", sectionList.get(position).getWord())
                            .navigation();
            }
        });
    }


    /**
     * Fetches gpyd.json for one word from a folder named by its first character; for example,
     * "apple" gives RESOURCE_IP + "/words/a/apple/gpyd.json". Only the example is copied into row
     * i, and only the model is updated here. Errors, cancels and finish are no-ops, so on failure
     * the example read from the cache file stays.
     */
    private void getWordInfo(String word, int i) {
        String url = NetManager.RESOURCE_IP + "/words/" + word.substring(0, 1) + "/" + word+"/gpyd.json";
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                WordInfoBean bean = JSON.parseObject(result, WordInfoBean.class);
                sectionList.get(i).setExample(bean.getExample());

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void handleData() {
        for (int i = 0; i < sectionList.size(); i++) {
            getWordInfo(sectionList.get(i).getWord(), i);
        }
    }

    /**
     * Created with the activity on the main thread, so the merge and the adapter refresh run
     * there. The message's what is 0 on success or the server's error code, which ErrorString
     * turns into toast text.
     */
    private Handler intentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // bean is the shared field filled by getWordInfo(int) just before this message was
            // sent.
            if (msg.what == 0) {
                // Grasp values are matched to sectionList by word, since a word without a cached
                // file is not listed and the server items can be more than sectionList.
                for (int i = 0; i < bean.getItems().size(); i++) {
                    for (int j = 0; j < sectionList.size(); j++) {
                        if (sectionList.get(j).getWord().equals(bean.getItems().get(i).getWord())) {
                            sectionList.get(j).setGraps(bean.getItems().get(i).getGrasp());
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                T.showShort(SectionWordActivity.this, "服务器错误码" + ErrorString.getErrorMessage(msg.what));
            }
        }
    };

    /**
     * Asks the lobby server for the section's word info by id. The reply is parsed into the shared
     * field bean before the message is sent, so the handler reads the data from bean and gets only
     * the code from the message.
     */
    private void getWordInfo(int id) {
        NetManager.getmMyPomeloClient().send(JsonPaser.requestWordInfo(id), "lobby.courseHandler.sectionWordInfo", msg -> {
            JSONObject obj = msg.getBodyJson();
            Log.e("WORDINFO", obj.toString());
            bean = JSON.parseObject(obj.toString(), WordInfosBean.class);
            if (bean.getCode() != 0) {
                intentHandler.sendEmptyMessage(bean.getCode());
            } else {
                intentHandler.sendEmptyMessage(0);
            }
        });
    }

    private Handler mHandler = new Handler();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the countdown stops with the screen
        mHandler.removeCallbacks(myRunnale);
    }

    /**
     * Reposts itself on mHandler once a second. Each run decrements time; at zero it hides the
     * timer, sets click, and switches the button to the start label and red color. onDestroy
     * removes it, so no tick runs after the screen closes.
     */
    private Runnable myRunnale = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(() -> {
                time--;
                if (time > 0) {
                    rlPlay.setBackgroundColor(SkinResourcesUtils.getColor(R.color.theme_color));
                    tvPlay.setText("快速记忆");
                    mHandler.postDelayed(myRunnale, 1000);
                    tvTime.setText("(" + time + "S)");
                } else {
                    time = 0;
                    tvTime.setVisibility(View.GONE);
                    click = true;
                    rlPlay.setBackgroundColor(SkinResourcesUtils.getColor(R.color.button_red));
                    tvPlay.setText("开始闯关");
                    mHandler.removeCallbacks(myRunnale);
                }
            });
        }
    };
}
