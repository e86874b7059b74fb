/*
 * Shows the learning path of the current word course. The course is read from a local JSON file
 * named after the stored user and course ids, each section's words get multiple-choice options,
 * sections are grouped into units, and the result fills a reversed RecyclerView that scrolls to
 * the section in progress. Each onResume clears the derived lists and rebuilds them, then asks the
 * server for words due for review and offers a review dialog when there are any. Another request
 * refreshes the learned and review counts, and both network callbacks report to one Handler that
 * updates the views. EventBus messages start unit word downloads, one unit per event, and can
 * close the page.
 */
package com.minetra.word_module.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.minetra.common_module.bean.CourseShortEntity;
import com.minetra.common_module.bean.CourseWordBean;
import com.minetra.common_module.bean.SectionLogBean;
import com.minetra.common_module.bean.SessionWordBean;
import com.minetra.common_module.bean.UnitWordBean;
import com.minetra.common_module.bean.WordOption1Bean;
import com.minetra.common_module.bean.WordOptionBean;
import com.minetra.common_module.callback.DialogCallback;
import com.minetra.common_module.common.BaseActivity;
import com.minetra.net_module.event.MessageEvent;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.service.WordDownloadService;
import com.minetra.common_module.utils.CenterLayoutManager;
import com.minetra.common_module.utils.FileUtils;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.common_module.utils.T;
import com.minetra.common_module.utils.WordRanadomUtils;
import com.minetra.common_module.view.DialogUtils;
import com.minetra.net_module.NetManager;
import com.minetra.word_module.R;
import com.minetra.word_module.adapter.StudyRoadAdapter;
import com.minetra.word_module.entity.ReviewBean;
import com.gyf.immersionbar.ImmersionBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import solid.ren.skinlibrary.SkinConfig;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class StudyRoadActivity extends BaseActivity {

    private RecyclerView mRecyclerview;
    private StudyRoadAdapter adapter;
    /**
     * Raw course entries parsed from the local file; getCourseInfo replaces this list on every
     * onResume.
     */
    private List<CourseWordBean> list = new ArrayList<>();
    private List<SectionLogBean> logList = new ArrayList<>();
    private List<SectionLogBean.LogBean> lList;
    private CourseWordBean bean;
    /**
     * One entry per course entry, built by getHandleData; handleUnitWord reads it to build the
     * unit beans.
     */
    private List<SessionWordBean> sectionList = new ArrayList<>();
    private List<WordOptionBean> optionList = new ArrayList<>();
    /**
     * Sections gathered since the last unit entry; handleUnitWord empties it each time it closes a
     * unit.
     */
    private List<SessionWordBean> unitList = new ArrayList<>();
    /**
     * Unit beans, each holding the words of every section up to and including its unit entry.
     */
    private List<UnitWordBean> uList = new ArrayList<>();
    private TextView tvWordNum;
    private TextView tvStudyNum;
    private TextView tvUnstudy;
    /**
     * Position in uList of the next unit to send to the download service; it starts at 10 and
     * moves up by one for each "download" event.
     */
    private int index = 10;
    private RecyclerView.State mState = new RecyclerView.State();
    private CenterLayoutManager mLinearLayoutManager;
    /**
     * Reused buffer for the words of one unit, emptied at the start of every MessageEvent.
     */
    private List<WordOptionBean> allList = new ArrayList<>();
    private List<ReviewBean.ItemsBean> reviewList = new ArrayList<>();
    CourseShortEntity entity = new CourseShortEntity();
    /**
     * Review words with their options, built by showDialog and passed to the review screen;
     * onResume empties it.
     */
    List<WordOptionBean> reviewSectionList = new ArrayList<>();

    @Override
    public int getLayoutID() {
        return R.layout.activity_study_road;
    }

    @Override
    public void initView() {
        // Dark status bar text for the default skin only; other skins reset the bar to its default
        // look.
        if (SkinConfig.isDefaultSkin(this)) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .reset()
                    .init();
        }
        initUI();
        initData();
        // Runs after initData has shown the stored counts, so the last saved values appear until
        // the server replies with message 200.
        this.getShortInfo();
    }

    private void initUI() {
        setTitle();
        tvWordNum = findViewById(R.id.tv_word_num);
        tvStudyNum = findViewById(R.id.tv_study_num);
        tvUnstudy = findViewById(R.id.tv_unstudy);
        mRecyclerview = findViewById(R.id.rv_data);
    }

    public void setTitle() {
        TextView title = findViewById(R.id.title);
        // The title is the book name saved under LEARN_BOOK, or empty when none is saved.
        title.setText((String) SPUtil.get(this, Constant.LEARN_BOOK, ""));
        ImageView goback = findViewById(R.id.goBack);
        ImageView swtich = findViewById(R.id.rightIcon);
        swtich.setImageDrawable(SkinResourcesUtils.getDrawable(R.mipmap.swtich_course));
        swtich.setVisibility(View.VISIBLE);

        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyRoadActivity.this.finish();
            }
        });
        ImageView rightIcon = findViewById(R.id.rightIcon);
        rightIcon.setVisibility(View.VISIBLE);
        // Opens the course-switching screen through ARouter and passes index 999.
        rightIcon.setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/mine/changeBook")
                    .withInt("index", 999)
                    .navigation(this);
        });
    }

    private void initData() {
        mLinearLayoutManager = new CenterLayoutManager(this);
        // Reverse layout draws the first section at the bottom of the list.
        mLinearLayoutManager.setReverseLayout(true);
        tvWordNum.setText(SPUtil.get(this, Constant.LEARN_NUM, 0) + "");
        tvStudyNum.setText(SPUtil.get(this, Constant.REVIEW_NUM, 0) + "");
    }

    /**
     * Turns each section into a SessionWordBean whose words each carry three wrong answer choices
     * drawn from other sections; a course of four sections or fewer draws only from those it has.
     */
    private void getHandleData() {
        int sectionNum = list.size();
        for (int i = 0; i < sectionNum; i++) {
            SessionWordBean sessionWordBean = new SessionWordBean();
            List<WordOptionBean> beanList = new ArrayList<>();
            sessionWordBean.setSection(list.get(i).getSection());
            sessionWordBean.setUnit(list.get(i).getUnit());
            sessionWordBean.setId(list.get(i).getId());
            sessionWordBean.setSectionState(list.get(i).getSectionState());
            sessionWordBean.setScoreLevel(list.get(i).getScoreLevel());
            sessionWordBean.setLogBeans(list.get(i).getLogBeans());
            sessionWordBean.setName(list.get(i).getName());
            // Each word of this section gets its own WordOptionBean, and its options come from the
            // sections picked by the switch below.
            int wordSize = list.get(i).getBean1().size();

            for (int j = 0; j < wordSize; j++) {
                List<CourseWordBean.Bean1Bean> optionsList = new ArrayList<>();
                WordOptionBean wordOptionBean = new WordOptionBean();
                wordOptionBean.setWords(list.get(i).getBean1().get(j).getWords());

                switch (i) {
                    case 0:
                        optionsList.addAll(getSectionWords(1));
                        optionsList.addAll(getSectionWords(2));
                        optionsList.addAll(getSectionWords(4));
                        break;
                    case 1:
                        optionsList.addAll(list.get(0).getBean1());
                        optionsList.addAll(getSectionWords(2));
                        optionsList.addAll(getSectionWords(3));
                        break;
                    case 2:
                        optionsList.addAll(list.get(0).getBean1());
                        optionsList.addAll(list.get(1).getBean1());
                        optionsList.addAll(getSectionWords(3));
                        break;
                    default:
                        optionsList.addAll(list.get(0).getBean1());
                        optionsList.addAll(list.get(1).getBean1());
                        optionsList.addAll(list.get(2).getBean1());
                        break;
                }

                // The utility picks the answer choices from the pooled words of the chosen
                // sections.
                wordOptionBean.setOptions(WordRanadomUtils.GetRandomThreeInfoList(optionsList));
                beanList.add(wordOptionBean);
            }
            sessionWordBean.setBean(beanList);
            sectionList.add(sessionWordBean);
        }
        // Must run after sectionList is filled, because the unit beans are built from it.
        handleUnitWord();
        adapter = new StudyRoadAdapter(this,
                reviewList,
                sectionList,
                uList,
                logList);
        mRecyclerview.setAdapter(adapter);
        //滚动到学习进度
        for (int j = 0; j < sectionList.size(); j++) {
            if (sectionList.get(j).getSectionState() == 1) {
                mLinearLayoutManager.smoothScrollToPosition(mRecyclerview, mState, j);
            }
        }
        // The review request is sent only after the adapter is set, so the review dialog builds
        // from a filled uList.
        getReviewWord();
    }

    /**
     * The words of the section at k, none when the course has no section there.
     */
    private List<WordOption1Bean> getSectionWords(int k) {
        return k < list.size() ? list.get(k).getBean1() : new ArrayList<>();
    }

    private void handleUnitWord() {
        // Sections pile up in unitList until one has a unit above zero, and that section closes
        // the unit. For example, sections A, B and C with units 0, 0, 2 give one unit bean with
        // unit 2 holding the words of A, B and C, in that order.
        for (int i = 0; i < sectionList.size(); i++) {
            SessionWordBean sessionWordBean = new SessionWordBean();
            sessionWordBean.setBean(sectionList.get(i).getBean());
            unitList.add(sessionWordBean);
            //保存单元
            if (sectionList.get(i).getUnit() > 0) {

                UnitWordBean unitWordBean = new UnitWordBean();
                List<WordOptionBean> wordOptionBeanList = new ArrayList<>();
                for (int j = 0; j < unitList.size(); j++) {
                    for (int k = 0; k < unitList.get(j).getBean().size(); k++) {
                        // Fresh beans that keep the options and words but not the grasp value.
                        WordOptionBean beanOption = new WordOptionBean();
                        beanOption.setOptions(unitList.get(j).getBean().get(k).getOptions());
                        beanOption.setWords(unitList.get(j).getBean().get(k).getWords());
                        wordOptionBeanList.add(beanOption);
                    }
                }
                unitWordBean.setBean(wordOptionBeanList);
                unitWordBean.setUnit(sectionList.get(i).getUnit());
                unitWordBean.setSectionState(sectionList.get(i).getSectionState());
                uList.add(unitWordBean);
                // Emptied here so the next unit starts with no sections. Sections after the last
                // unit entry stay in it until onResume clears it.
                unitList.clear();
            }
        }
    }

    private void getCourseInfo() {
        //获取学习的课程包
        list.clear();
        //读取本地文件信息
        String jsoData = FileUtils.readTxtFile((String) SPUtil.get(this, Constant.USER_ID, "") + (String) SPUtil.get(this, Constant.LEARNCOURSE_ID, "") + ".txt");
        Log.e("bodyJson", jsoData);
        list = JSON.parseArray(jsoData, CourseWordBean.class);
        int count = 0;
        // Counts finished sections: state above 1 and no unit mark.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSectionState() > 1 && list.get(i).getUnit() < 1) {
                count++;
            }
        }
        // The total is the entry count minus the unit value of the last entry, so the list must
        // not be empty. For example, 40 entries whose last entry has unit 5 give a total of 35.
        tvUnstudy.setText(count + "/" + (list.size() - (list.get(list.size() - 1).getUnit())));
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        getHandleData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The derived lists must be emptied before rebuilding, or the sections, units and review
        // words would be added again on every return to this screen.
        sectionList.clear();
        logList.clear();
        uList.clear();
        unitList.clear();
        reviewSectionList.clear();
        getCourseInfo();
        // getCourseInfo has just built a new adapter, so it is not null by this point.
        adapter.notifyDataSetChanged();
    }

    /**
     * Message 0 comes from a successful review request, and 200 from a successful short-info
     * request. Any other value is a server code shown in a toast.
     */
    private Handler intentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (reviewList.size() != 0) {
                        showDialog();
                    }
                    break;
                case 200:
                    tvWordNum.setText(SPUtil.get(StudyRoadActivity.this, Constant.LEARN_NUM, 0) + "");
                    tvStudyNum.setText(SPUtil.get(StudyRoadActivity.this, Constant.REVIEW_NUM, 0) + "");
                    break;
                default:
                    T.showShort(StudyRoadActivity.this, "服务器错误码=" + msg.what);
                    break;
            }
        }
    };

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent messageEvent) {
        allList.clear();
        if (messageEvent.getMessage().equals("download")) {
            // Stops once index has gone past the last unit, so later events send nothing.
            if (uList.size() <= index) {
                return;
            }
            for (int i = 0; i < uList.get(index).getBean().size(); i++) {
                allList.add(uList.get(index).getBean().get(i));
            }
            Intent intent = new Intent(this, WordDownloadService.class);
            // The unit's words go to WordDownloadService as a Serializable extra.
            intent.putExtra("words", (Serializable) allList);
            startService(intent);
            index++;
        }
    }

    private void getReviewWord() {
        this.reviewList.clear();
        // Items are added only for code 0, and message 0 then decides whether to show the dialog.
        // Any other code goes to the handler as the message value.
        NetManager.getmMyPomeloClient().send("", "lobby.wordHandler.reviewWords", message -> {
            ReviewBean bean = JSON.parseObject(message.getBodyJson().toString(), ReviewBean.class);
            if(bean.getCode() != 0){
                intentHandler.sendEmptyMessage(bean.getCode());
            }else{
               reviewList.addAll(bean.getItems());
                intentHandler.sendEmptyMessage(0);
            }
        });
    }

    private void showDialog() {

        // The options come from WordRanadomUtils searching the unit words in uList for this review
        // word. Using get(i) assumes reviewSectionList was empty at the start of the loop, which
        // onResume makes sure of.
        for(int i = 0; i < reviewList.size(); i++){
            WordOptionBean beanOption = new WordOptionBean();
            List<String> datalist = WordRanadomUtils.GetThreeReviewList(uList,reviewList.get(i).getWord());
            beanOption.setWords(reviewList.get(i).getWord());
            List<CourseWordBean.Bean1Bean> list = new ArrayList<>();
            for(int j = 0;j < datalist.size();j++){
                CourseWordBean.Bean1Bean bean1 = new CourseWordBean.Bean1Bean();
                bean1.setWords(datalist.get(j));
                list.add(bean1);
            }
            beanOption.setOptions(list);
            reviewSectionList.add(beanOption);
            reviewSectionList.get(i).setGrap(reviewList.get(i).getGrasp());
        }

        Dialog dialog = DialogUtils.getCommonDialog(this, "您有"+ reviewList.size() +"个单词需要复习，" +
                        "请先复习一下吧!",
                "开始复习", "稍后再说", new DialogCallback() {
                    @Override
                    public void submit() {
                        // Section -2 with learntype 5 opens SectionWordActivity in review mode
                        // with the prepared words.
                        StudyRoadActivity.this.startActivity(new Intent(StudyRoadActivity.this, SectionWordActivity.class)
                                .putExtra("section",-2)
                                .putExtra("learntype",5)
                                .putExtra("words", (Serializable) reviewSectionList));
                    }

                    @Override
                    public void cancel() {

                    }
                });
        // Neither the back key nor a touch outside closes the dialog, so the user has to pick one
        // of its two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);



    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePage(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("finsh")) {
            this.finish();
        }
    }
    public void getShortInfo(){
        NetManager.getmMyPomeloClient().send("", "lobby.courseHandler.shortInfo", message -> {
            JSONObject body=message.getBodyJson();
            Log.e("getShortInfo",body.toString());
            entity = JSON.parseObject(body.toString(),CourseShortEntity.class);
            if(entity.getCode() != 0){
                intentHandler.sendEmptyMessage(entity.getCode());
            }else{
                // The counts are saved before message 200 is sent, because the handler reads them
                // back from SPUtil.
                SPUtil.put(this,Constant.LEARN_NUM, entity.getCourseLearnWordNum());
                SPUtil.put(this,Constant.REVIEW_NUM, entity.getReviewWordNum());
                intentHandler.sendEmptyMessage(200);
            }
        });
    }
}
