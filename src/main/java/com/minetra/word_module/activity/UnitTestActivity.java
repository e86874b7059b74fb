/*
 * Shows a unit's test entry screen and launches the test from it. On start, initView sets up the
 * status bar, binds views and then runs initData. initData reads the word list from the intent,
 * builds sectionList from word files cached on the device, then asks the network for example
 * sentences and for this section's record. Example replies are written into sectionList entries by
 * index. The section reply lands in bean and unitsList, and is then handed to intentHandler, which
 * draws the grade icons, the attempt count and the attempt list. Tapping the play button sends
 * sectionList to StyleActivity.
 */
package com.minetra.word_module.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.minetra.common_module.bean.CourseWordBean;
import com.minetra.common_module.bean.WordBean;
import com.minetra.common_module.bean.WordInfoBean;
import com.minetra.common_module.bean.WordOptionBean;
import com.minetra.common_module.common.BaseActivity;
import com.minetra.common_module.common.JsonPaser;
import com.minetra.net_module.event.MessageEvent;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.utils.FileUtils;
import com.minetra.common_module.utils.RxTextTool;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.common_module.utils.SignUtils;
import com.minetra.common_module.view.TitleLayout;
import com.minetra.net_module.NetManager;
import com.minetra.word_module.R;
import com.minetra.word_module.adapter.UnitTestAdapter;
import com.minetra.word_module.entity.UnitLevelLogBean;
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

public class UnitTestActivity extends BaseActivity {


    private TitleLayout titleLayout;
    private TextView tvPlay;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private TextView tvSectionNum;
    private RecyclerView mRecyclerView;
    private TextView tvWordNum;
    private TextView tvUnit;
    private LinearLayoutManager mLinearLayoutManager;
    private UnitTestAdapter adapter;
    /**
     * Words passed in under the "words" extra; each entry carries the word and its answer options.
     */
    private List<WordOptionBean> sList = new ArrayList<>();
    private List<WordBean> list = new ArrayList<>();
    private List<WordBean.WordOption> listop = new ArrayList<>();
    private int unit;
    private int sectionId;

    /**
     * One WordBean for each passed word that has a cached data file, so it can be shorter than
     * sList; getWordInfo updates its entries by position.
     */
    private List<WordBean> sectionList = new ArrayList<>();
    private int learntype;
    private String readUrl;
    private String readUrl1;
    /**
     * Attempt log of this section from the server; shown both as the count text and as the
     * adapter's data.
     */
    private List<UnitLevelLogBean.SectionBean.LogBean> unitsList = new ArrayList<>();

    private int level;
    /**
     * Starts as an empty default object and is replaced whole when the section reply arrives.
     */
    private UnitLevelLogBean bean = new UnitLevelLogBean();

    @Override
    public int getLayoutID() {
        return R.layout.activity_unit_test;
    }


    @Override
    public void initView() {

        // The default skin gets dark status-bar text; any other skin resets the bar to its plain
        // state.
        if (SkinConfig.isDefaultSkin(this)) {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        } else {
            ImmersionBar.with(this).reset().init();
        }

        // initUI must run first, because initData writes into tvWordNum, tvUnit and tvPlay, which
        // initUI looks up.
        initUI();
        initData();

    }

    private void initUI() {
        mRecyclerView = findViewById(R.id.rv_data);
        tvPlay = findViewById(R.id.tv_play);
        tvWordNum = findViewById(R.id.tv_word_num);
        tvSectionNum = findViewById(R.id.tv_section_num);
        tvUnit = findViewById(R.id.tv_unit);
        iv1 = findViewById(R.id.iv_1);
        iv2 = findViewById(R.id.iv_2);
        iv3 = findViewById(R.id.iv_3);

        setTitle();
    }

    public void setTitle(){
        TextView titleTv = findViewById(R.id.title);
        titleTv.setText("单元测");
        ImageView backIv =findViewById(R.id.goBack);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ImageView right=findViewById(R.id.rightIcon);
        // INVISIBLE hides the right icon but keeps its space, so the title layout does not shift.
        right.setVisibility(View.INVISIBLE);

    }


    private void initData() {
        // The "words" extra must be present: a null list makes the size() call below throw.
        // Missing int extras fall back to -1.
        sList = (List<WordOptionBean>) getIntent().getSerializableExtra("words");
        learntype = getIntent().getIntExtra("learntype", -1);
        unit = getIntent().getIntExtra("unit", -1);
        sectionId = getIntent().getIntExtra("id", -1);
        // The count is the number of words passed in, not how many have cached files. For 20 words
        // this shows a larger red "20" followed by a smaller gray " 词".
        RxTextTool.getBuilder(sList.size() + "", this).setProportion(1.3f)
                .setForegroundColor(SkinResourcesUtils.getColor(R.color.red_text))
                .append(" 词").setProportion(0.8f).setForegroundColor(getResources().getColor(R.color.font_9gray_color))
                .into(tvWordNum);
        tvUnit.setText("Unit test " + unit);
        //初始化单元测的数据
        getUnitData();
        //开始检测的点击事件
        tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sectionList is serialized at the moment of the tap, so it carries whatever
                // examples have arrived by then.
                startActivity(new Intent(UnitTestActivity.this, StyleActivity.class)
                        .putExtra("unit", unit)
                        .putExtra("learntype", learntype)
                        .putExtra("id",sectionId)
                        .putExtra("wordList", (Serializable) sectionList));
            }
        });

        // The section request is started last; its reply is drawn later through intentHandler.
        getNetUnitLevel(sectionId);
    }

    private void getUnitData() {
        for (int i = 0; i < sList.size(); i++) {
            // A fresh option list for each word, so options never carry over from one word to the
            // next.
            List<WordBean.WordOption> list = new ArrayList<>();
            String wordHex = SignUtils.stringToHex(sList.get(i).getWords());
            // The path joins the user id and course id with no separator between them: "/course" +
            // userId + courseId + "/unit/" + hex of the word + "/".
            readUrl = "/course" + (String) SPUtil.get(this, Constant.USER_ID, "") + (String) SPUtil.get(this, Constant.LEARNCOURSE_ID, "") + "/unit/" + wordHex + "/";
            // A word with no cached data.txt is skipped entirely. Any later index into sectionList
            // therefore counts only cached words.
            if (FileUtils.isExistWordInfoFile(readUrl, "data.txt")) {
                WordInfoBean infoBean = JSON.parseObject(FileUtils.readWordInfoTxtFile(readUrl, "data"), WordInfoBean.class);
                WordBean wordBean = new WordBean();
                wordBean.setWord(infoBean.getWord());
                wordBean.setAnnotation(infoBean.getCn());
                wordBean.setBiao(infoBean.getAccent());
                wordBean.setExample(infoBean.getExample());
                wordBean.setExampleTarns(infoBean.getExampleTrans());
                for (int j = 0; j < sList.get(i).getOptions().size(); j++) {
                    // Each option must be a CourseWordBean.Bean1Bean; any other element type
                    // throws ClassCastException here.
                    String optionHex = SignUtils.stringToHex(((CourseWordBean.Bean1Bean) sList.get(i).getOptions().get(j)).getWords());
                    readUrl1 = "/course" + (String) SPUtil.get(this, Constant.USER_ID, "") + (String) SPUtil.get(this, Constant.LEARNCOURSE_ID, "") + "/unit/" + optionHex + "/";
                    WordBean.WordOption wordOption = new WordBean.WordOption();
                    // An option without its own cached file is dropped, so a word can end up with
                    // fewer options than it was given.
                    if (FileUtils.isExistWordInfoFile(readUrl1, "data.txt")) {
                        WordInfoBean infoBean1 = JSON.parseObject(FileUtils.readWordInfoTxtFile(readUrl1, "data"), WordInfoBean.class);
                        wordOption.setOptionWord(infoBean1.getWord());
                        wordOption.setOptionAnnotation(infoBean1.getCn());
                        list.add(wordOption);
                    }
                }
                wordBean.setBean(list);
                sectionList.add(wordBean);
            }
        }
        // Runs only after sectionList is complete, so the indexes handed to the requests stay
        // valid.
        handleData();
    }

    private void handleData() {
        for (int i = 0; i < sectionList.size(); i++) {
            // The index goes with the request so that the reply writes back into the same entry.
            getWordInfo(sectionList.get(i).getWord(), i);
        }
    }

    /**
     * The word's first character picks the folder, so "apple" gives "/words/a/apple/gpyd.json".
     * An empty word makes substring(0, 1) throw.
     */
    private void getWordInfo(String word, int index) {
        String url1 = NetManager.RESOURCE_IP + "/words/" + word.substring(0, 1) + "/" + word + "/gpyd.json";
        RequestParams params1 = new RequestParams(url1);
        x.http().get(params1, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Only the example is replaced. On error, cancel or no reply, the entry keeps the
                // example read from the local file.
                WordInfoBean infoBean = JSON.parseObject(result, WordInfoBean.class);
                String example = infoBean.getExample();
                sectionList.get(index).setExample(example);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * eventbus
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent event) {
        // Any message other than "close" is ignored. A null message text would throw here.
        if (event.getMessage().equals("close")) {
            finish();
        }
    }

    /**
     * Maps a score level from 0 to 9 onto three icons. 0 clears all three. 1 to 6 show one letter,
     * from F up to A. 7, 8 and 9 show one, two and three S icons. Resource id 0 clears an image.
     * Any value outside 0 to 9 leaves the icons as they were.
     */
    private void getLevel(int level, ImageView iv1, ImageView iv2, ImageView iv3) {
        switch (level) {
            case 0:
                iv1.setImageResource(0);
                iv2.setImageResource(0);
                iv3.setImageResource(0);
                break;
            case 1:
                iv1.setImageResource(R.mipmap.char_f);
                iv2.setImageResource(0);
                iv3.setImageResource(0);
                break;
            case 2:
                iv1.setImageResource(R.mipmap.char_e);
                iv2.setImageResource(0);
                iv3.setImageResource(0);
                break;
            case 3:
                iv1.setImageResource(R.mipmap.char_d);
                iv2.setImageResource(0);
                iv3.setImageResource(0);
                break;
            case 4:
                iv1.setImageResource(R.mipmap.char_c);
                iv2.setImageResource(0);
                iv3.setImageResource(0);
                break;
            case 5:
                iv1.setImageResource(R.mipmap.char_b);
                iv2.setImageResource(0);
                iv3.setImageResource(0);
                break;
            case 6:
                iv1.setImageResource(R.mipmap.char_a);
                iv2.setImageResource(0);
                iv3.setImageResource(0);
                break;
            case 7:
                iv1.setImageResource(R.mipmap.char_s);
                iv2.setImageResource(0);
                iv3.setImageResource(0);
                break;
            case 8:
                iv1.setImageResource(R.mipmap.char_s);
                iv2.setImageResource(R.mipmap.char_s);
                iv3.setImageResource(0);
                break;
            case 9:
                iv1.setImageResource(R.mipmap.char_s);
                iv2.setImageResource(R.mipmap.char_s);
                iv3.setImageResource(R.mipmap.char_s);
                break;
        }
    }

    private void getNetUnitLevel(int id) {
        // Sends the section id to the sectionInfo route; the lambda runs when the reply comes
        // back.
        NetManager.getmMyPomeloClient().send(
                JsonPaser.requestUnitInfo(id),
                "lobby.courseHandler.sectionInfo",
                message -> {
                    JSONObject jsonObject = message.getBodyJson();
                    Log.e("bodyJson",jsonObject.toString());
                    // The whole reply body is parsed into bean, replacing the default object.
                    bean = JSON.parseObject(jsonObject.toString(), UnitLevelLogBean.class);
                    // A section never attempted may come with no section or no log: no attempts.
                    if (bean.getSection() != null && bean.getSection().getLog() != null) {
                        unitsList.addAll(bean.getSection().getLog());
                    }
                    // UI work is not done in this callback; it is handed to intentHandler, which
                    // runs on the main thread.
                    intentHandler.sendEmptyMessage(0);
                });
    }

    /**
     * A Handler built with no looper binds to the thread that creates it. This field is set up
     * while the activity is constructed, so handleMessage runs on the main thread.
     */
    private Handler intentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Shows the grade only after the section reply has arrived; before that bean is
                // the empty default object. A reply without a section has no grade.
                getLevel(bean.getSection() == null ? 0 : bean.getSection().getScoreLevel(), iv1, iv2, iv3);
                // With three log entries this shows a larger red "3" followed by a smaller gray "
                // 次".
                if (unitsList != null){
                    RxTextTool.getBuilder(unitsList.size() + "", UnitTestActivity.this).setProportion(1.3f)
                            .setForegroundColor(SkinResourcesUtils.getColor(R.color.red_text))
                            .append(" 次").setProportion(0.8f)
                            .setForegroundColor(getResources().getColor(R.color.font_9gray_color))
                            .into(tvSectionNum);
                } else {
                    RxTextTool.getBuilder("0", UnitTestActivity.this).setProportion(1.3f)
                            .setForegroundColor(SkinResourcesUtils.getColor(R.color.red_text))
                            .append(" 次").setProportion(0.8f)
                            .setForegroundColor(getResources().getColor(R.color.font_9gray_color))
                            .into(tvSectionNum);
                }

                // The adapter is built over unitsList itself, so it lists the same entries that
                // were counted above.
                mLinearLayoutManager = new LinearLayoutManager(UnitTestActivity.this);
                mRecyclerView.setLayoutManager(mLinearLayoutManager);
                adapter = new UnitTestAdapter(R.layout.item_unit_test, unitsList);
                mRecyclerView.setAdapter(adapter);
            }
        }
    };

    @Override
    public boolean useEventBus() {
        // Returning true asks for EventBus delivery, which onGetMessage depends on to receive the
        // "close" event.
        return true;
    }
}
