/*
 * Runs one word-drill session. The intent's word list becomes a queue of questions, and each
 * question is shown as a page in a ViewFlipper. The page's style is picked at random: meaning
 * choice, word choice, sentence cloze or spelling. Each answer is added to studyList, and the
 * fields index, max, page, sectionList and sections are shared by the four option handlers, the
 * spelling button, getRandomNum and submitStudy. getRandomNum always adds the next page before
 * getDelay flips to it. When the queue runs out, the answers go to the server and intentHandler
 * turns the reply into cached course progress and a result screen; without a network, a result
 * screen opens directly with local data.
 */
package com.minetra.word_module.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.minetra.common_module.bean.CourseWordBean;
import com.minetra.common_module.bean.StudyWordBean;
import com.minetra.common_module.bean.WordBean;
import com.minetra.common_module.bean.WordStudyBean;
import com.minetra.common_module.callback.DialogCallback;
import com.minetra.common_module.clearani.ClearAniUtils;
import com.minetra.common_module.common.BaseActivity;
import com.minetra.common_module.common.JsonPaser;
import com.minetra.net_module.event.MessageEvent;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.enumStr.ErrorString;
import com.minetra.common_module.event.RefreshAchEvent;
import com.minetra.common_module.event.RefreshShortEvent;
import com.minetra.common_module.utils.AppUtils;
import com.minetra.common_module.utils.FileUtils;
import com.minetra.common_module.utils.MyAnimationDrawable;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.common_module.utils.SignUtils;
import com.minetra.common_module.utils.T;
import com.minetra.common_module.view.DialogUtils;
import com.minetra.common_module.view.LeftTitleLayout;
import com.minetra.net_module.NetManager;
import com.minetra.net_module.utils.StringUtils;
import com.minetra.word_module.R;
import com.minetra.word_module.adapter.CharStyleAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import solid.ren.skinlibrary.SkinConfig;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * All question state lives in fields rather than in each page. Every handler therefore reads the
 * current question through sectionList.get(index) at the moment it runs, not at the moment its
 * page was built.
 */
public class StyleActivity extends BaseActivity {
    /**
     * Normally holds only the visible question page; during a transition it briefly holds the next
     * one too, until getDelay removes child 0.
     */
    private ViewFlipper vflp_help;
    private ZLoadingDialog dialog;
    /**
     * Questions of the current round, in asking order. For learntype 4 each word appears three
     * times, so its size can differ from sections.
     */
    private List<WordBean> sectionList = new ArrayList<>();
    /**
     * The words from the intent, shuffled. For learntype 1 it is the shrinking pool of words not
     * yet mastered, and it is copied into sectionList in the same order each round. That is why
     * sections.get(index) and sectionList.get(index) name the same bean there.
     */
    private List<WordBean> sections = new ArrayList<>();
    /**
     * Filled before the shuffle and never shrunk, so it keeps the intent's order and full size for
     * the offline result screen.
     */
    private List<WordBean> unNetSections = new ArrayList<>();//无网络时提交用的单词列表
    /**
     * Holds the right and wrong answer sounds loaded in initVoice.
     */
    private SoundPool sp;
    private int soundError;
    private int soundRight;
    private LeftTitleLayout leftTitle;
    /**
     * One StudyWordBean per graded answer, appended by getStudyData. It only grows during the
     * session and is sent whole by both submit methods and to the beginner result screen.
     */
    private List<StudyWordBean> studyList = new ArrayList<>();
    /**
     * Position in sectionList. It advances only on a correct answer or through submitStudy, and is
     * reset to 0 when a new learntype 1 round begins.
     */
    private int index = 0;//单词的索引
    /**
     * Counts learntype 1 words that reached correct state 3; the title shows it over cNum.
     */
    private int firstIndex = 0;//初学单词的索引
    /**
     * Re-read from sectionList.size() after each correct answer; index reaching it ends the round.
     */
    private int max;//单词的总个数
    private int section;
    private int unit;
    private int sectionId;
    /**
     * Pages answered or skipped over the whole session; it is never reset. getRandomNum compares
     * it with cNum to keep learntype 1 on style one during the first pass.
     */
    private int page = 0;//当前第几页
    /**
     * Style drawn by getRandomNum: 0 to 3 when spelling is enabled, 0 to 2 otherwise.
     */
    private int num;//当前页随机出的题型
    /**
     * Course sections read back from the cached file in intentHandler, updated there and written
     * back.
     */
    private List<CourseWordBean> list = new ArrayList<>();
    private String rewardExp;//获得经验
    /**
     * For learntype 1, the number of distinct words at the start; it stays fixed after initData
     * and is the target of the counter.
     */
    private int cNum;//记录初学数据
    private MyAnimationDrawable myAnimationDrawable;
    private int learntype;
    private String rewardFood;//获得的食物
    private int countWord;//已学总单词数
    private long qaTime;//答题开始时间
    /**
     * Question type of the page built most recently: 1, 2, 3 or 5. Each page builder sets it, and
     * getStudyData stores it with the answer, so recording must happen before the next page is
     * built.
     */
    private int type;
    /**
     * Shown or hidden state of the sentence translation on a cloze page. The two hint views toggle
     * it, and each new cloze page resets it.
     */
    private boolean click = false;//记录点击状态
    private CharStyleAdapter adapter;
    /**
     * Answer box of the latest spelling page. It is a field so that onGetMessage can insert
     * keyboard letters into it.
     */
    private EditText tvAswster;

    @Override
    public int getLayoutID() {
        return R.layout.activity_style;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initView() {
        // Dark status-bar text is used only with the default skin; any other skin resets the bar
        // to ImmersionBar defaults.
        if (SkinConfig.isDefaultSkin(this)) {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        } else {
            ImmersionBar.with(this).reset().init();
        }
        // initUI must run first, because initData writes to leftTitle and adds the first page to
        // vflp_help.
        initUI();
        initData();
        initVoice();
        // Session start time, passed to whichever result screen opens at the end.
        qaTime = new Date().getTime();
    }

    private void initUI() {
        vflp_help = findViewById(R.id.vflp_help);
        leftTitle = findViewById(R.id.leftTitle);
    }

    //初始化数据
    private void initData() {
        // The extra must be a serializable List of WordBean. The shuffle below reorders this list
        // in place, so the question order differs per session.
        sections = (List<WordBean>) getIntent().getSerializableExtra("wordList");
        unNetSections.addAll(sections);
        // The shuffle comes after the copy into unNetSections, so only sections and sectionList
        // see the random order.
        Collections.shuffle(sections);
        //获取传递过来的单元信息
        section = getIntent().getIntExtra("section", -1);
        unit = getIntent().getIntExtra("unit", -1);
        sectionId = getIntent().getIntExtra("id", -1);
        learntype = getIntent().getIntExtra("learntype", -1);//当前学习的类型
        // section -1 (no course extra given) means every word is asked once, whatever learntype
        // is.
        if (section == -1) {
            //非课程 随机练习
            sectionList.addAll(sections);
        } else {
            // Example: with 5 words, learntype 4 builds 15 questions, the shuffled list repeated
            // three times in the same order. Types 1, 2, 3 and 5 ask each word once, and any other
            // value leaves sectionList empty.
            switch (learntype) {
                case 1:
                    // Fixed here as the goal of the learntype 1 counter, before any word is
                    // removed from the pool.
                    cNum = sections.size();
                    sectionList.addAll(sections);
                    break;
                case 2:
                    sectionList.addAll(sections);
                    break;
                case 3:
                    sectionList.addAll(sections);
                    break;
                case 4:
                    sectionList.addAll(sections);
                    sectionList.addAll(sections);
                    sectionList.addAll(sections);
                    break;
                case 5:
                    sectionList.addAll(sections);
                    break;
            }
        }
        // Question count before any answer. Later handlers re-read it from sectionList.
        max = sectionList.size();
        // The first page is always style one, a meaning choice, whatever getRandomNum would have
        // drawn.
        vflp_help.addView(getQuestionView());
        // Counter text: learntype 1 shows mastered words over cNum, starting at 0. The other types
        // show the 1-based question position over max, for example 1/15 for a 15-question
        // learntype 4 session.
        if (learntype == 1) {
            leftTitle.tv.setText("初学  " + firstIndex + "/" + cNum);
        } else if (learntype == 2) {
            leftTitle.tv.setText("复习  " + (index + 1) + "/" + max);
        } else if (learntype == 3) {
            leftTitle.tv.setText("单元测  " + (index + 1) + "/" + max);
        } else if (learntype == 4) {
            leftTitle.tv.setText("错题本  " + (index + 1) + "/" + max);
        } else if (learntype == 5) {
            leftTitle.tv.setText("初学复习  " + (index + 1) + "/" + max);
        }
        // The on-screen back arrow asks for confirmation before leaving, like the hardware back
        // key handled in onKeyDown.
        leftTitle.iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    //初始化声音
    private void initVoice() {
        // With a maximum of one stream, a new answer sound replaces one that is still playing.
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // Loading is asynchronous. The returned sound ids are stored and used later by sp.play in
        // the answer handlers.
        soundError = sp.load(getApplicationContext(), R.raw.error, 1);
        soundRight = sp.load(getApplicationContext(), R.raw.d, 1);
        // Shared by playAniVoice to start and stop the speaker animation.
        myAnimationDrawable = new MyAnimationDrawable();
    }

    private void showDialog(){
        // Confirming finishes the activity with a slide-out animation and sends none of the
        // recorded answers; cancelling leaves the session untouched.
        DialogUtils.getCommonDialog(StyleActivity.this, "确定要退出当前学习的关卡？", "确定", "我再想想", new DialogCallback() {
            @Override
            public void submit() {
                StyleActivity.this.finish();
                StyleActivity.this.overridePendingTransition(0, R.anim.left_out);
            }

            @Override
            public void cancel() {

            }
        });
    }

    //设置A项的选择
    private void selectA(List<TextView> optionList, List<RelativeLayout> layoutList, List<ImageView> iconList) {
        //点击后设置点击状态
        if (index >= max) {
            // Grades a tap on option A, position 0. If index is already at or past max there is
            // nothing left to grade, so the round end is handled instead: learntype 1 starts
            // another round over the words still below state 3, and other types submit what
            // studyList holds.
            if (learntype == 1) {
                index = 0;
                sectionList.clear();
                //将状态大于2的移除掉
                for (int j = 0; j < sections.size(); j++) {
                    if (sections.get(j).getCorrect() > 2) {
                        sections.remove(sections.get(j));
                        // j-- makes the loop re-read the same slot, which the removal has just
                        // filled with the next element. Example: states [3, 3, 1] lose the first
                        // 3, j returns to 0, the second 3 is removed and [1] remains.
                        j--;
                    }
                }
                // The refill copies sections in its current order, keeping sections.get(index)
                // aligned with sectionList.get(index).
                sectionList.addAll(sections);
                if (sectionList.size() > 0) {
                    // The page for the new index 0 is built first, then getDelay flips to it after
                    // 400 ms.
                    getRandomNum();
                    getDelay(400);

                } else {
                    // An empty pool means every word reached state 3. Offline, the result screen
                    // gets local data instead of a server reply.
                    if (NetManager.isNetworkAvailable(StyleActivity.this)) {
                        submitStudyData();
                    } else {
                        unNetSubmitData();
                    }
                }

            } else {
                // learntype 4 and above use the wrong-word route; 2 and 3 use the course route,
                // like learntype 1.
                if (learntype > 3) {
                    submitErrorData();
                } else {
                    if (NetManager.isNetworkAvailable(StyleActivity.this)) {
                        submitStudyData();
                    } else {
                        unNetSubmitData();
                    }
                }

            }
        } else {

            // Highlights the tapped option in white bold and resets the other three to the dark
            // font before grading.
            optionList.get(0).setTextColor(SkinResourcesUtils.getColor(R.color.white));
            optionList.get(0).setTypeface(Typeface.DEFAULT_BOLD);
            optionList.get(1).setTextColor(SkinResourcesUtils.getColor(R.color.font_3black_color));
            optionList.get(2).setTextColor(SkinResourcesUtils.getColor(R.color.font_3black_color));
            optionList.get(3).setTextColor(SkinResourcesUtils.getColor(R.color.font_3black_color));
            // An option counts as correct if its text equals either the annotation or the word.
            // The same check therefore serves style one, which offers meanings, and styles two and
            // three, which offer words.
            if (sectionList.get(index).getAnnotation().equals(optionList.get(0).getText().toString()) || sectionList.get(index).getWord().equals(optionList.get(0).getText().toString())) {
                // Posting with no delay queues the sound to play once this click has been handled.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Arguments: left and right volume 0.8, priority 30, no loop, normal rate.
                        sp.play(soundRight, 0.8f, 0.8f, 30, 0, 1.0f);
                    }
                }, 0);
                layoutList.get(0).setBackgroundResource(R.drawable.style_shape2);
                layoutList.get(1).setBackgroundResource(R.drawable.style_shape1);
                layoutList.get(2).setBackgroundResource(R.drawable.style_shape1);
                layoutList.get(3).setBackgroundResource(R.drawable.style_shape1);
                iconList.get(0).setImageResource(R.mipmap.a_sucess);
                iconList.get(1).setImageResource(0);
                iconList.get(2).setImageResource(0);
                iconList.get(3).setImageResource(0);
                // The three options not chosen fade out, leaving only the correct tapped one.
                ClearAniUtils.invisibleViewAnimator(layoutList.get(1), optionList.get(1));
                ClearAniUtils.invisibleViewAnimator(layoutList.get(2), optionList.get(2));
                ClearAniUtils.invisibleViewAnimator(layoutList.get(3), optionList.get(3));
                // learntype 1 mastery: each correct answer moves the word one step, 0 to 1 to 2 to
                // 3, and only the step to 3 counts toward firstIndex. A wrong answer resets the
                // word to 0, so a word leaves the pool after three correct answers in successive
                // rounds with no miss between them.
                if (learntype == 1) {
                    switch (sectionList.get(index).getCorrect()) {
                        case 0:
                            //还未做过，做错
                            sections.get(index).setCorrect(1);
                            break;
                        case 1:
                            //做错了，做对
                            sections.get(index).setCorrect(2);
                            break;
                        case 2:
                            //做了不是第一次，再做对
                            sections.get(index).setCorrect(3);
                            firstIndex++;

                            break;
                    }
                }
                // Recorded before index moves and before getRandomNum overwrites type, so the
                // entry carries this page's word and question type, with correct 1.
                getStudyData(sectionList.get(index).getWord(), type, optionList.get(0).getText().toString(), 1);
                index = index + 1;
                page = page + 1;
                // sectionList changes only at round ends, so max normally stays the same here.
                max = sectionList.size();
                firstStudyState();//底部状态显示
                //如果已答完当前列表
                if (index == max) {
                    // End of round: learntype 1 filters out mastered words and continues with the
                    // rest; other types send the session.
                    if (learntype == 1) {
                        index = 0;
                        sectionList.clear();
                        //将状态大于2的移除掉
                        for (int j = 0; j < sections.size(); j++) {
                            if (sections.get(j).getCorrect() > 2) {
                                sections.remove(sections.get(j));
                                j--;
                            }
                        }
                        // Reshuffling gives the next round a new order, which sectionList copies
                        // just below.
                        Collections.shuffle(sections);
                        sectionList.addAll(sections);
                        // Empty after filtering means all cNum words are mastered and the session
                        // ends.
                        if (sectionList.size() > 0) {
                            getRandomNum();
                            getDelay(400);

                        } else {
                            if (NetManager.isNetworkAvailable(StyleActivity.this)) {
                                submitStudyData();
                            } else {
                                unNetSubmitData();
                            }
                        }
                    } else {
                        if (learntype > 3) {
                            submitErrorData();
                        } else {
                            if (NetManager.isNetworkAvailable(StyleActivity.this)) {
                                submitStudyData();
                            } else {
                                unNetSubmitData();
                            }
                        }
                    }
                } else {
                    // Questions remain: build the page for the new index, then flip to it after
                    // 400 ms so the right-answer colours stay visible briefly.
                    getRandomNum();
                    getDelay(400);

                }
            } else {
                // Wrong answer. index is not advanced here; the page stays until the detail screen
                // and a later pageup message move things on.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sp.play(soundError, 0.8f, 0.8f, 30, 0, 1.0f);
                    }
                }, 0);
                // style_shape3 and the fail icon mark the tapped option as wrong.
                layoutList.get(0).setBackgroundResource(R.drawable.style_shape3);
                layoutList.get(1).setBackgroundResource(R.drawable.style_shape1);
                layoutList.get(2).setBackgroundResource(R.drawable.style_shape1);
                layoutList.get(3).setBackgroundResource(R.drawable.style_shape1);
                iconList.get(0).setImageResource(R.mipmap.a_fail);
                iconList.get(1).setImageResource(0);
                iconList.get(2).setImageResource(0);
                iconList.get(3).setImageResource(0);
                // Shake: translationX -10, 0, 10, 0 over 100 ms, repeated once, about 200 ms in
                // all.
                ObjectAnimator animator = ObjectAnimator.ofFloat(layoutList.get(0), "translationX", -10, 0, 10, 0);
                animator.setRepeatCount(1);
                animator.setDuration(100);
                animator.start();
                // Finds the option whose text matches the annotation or the word and marks it with
                // style_shape2, the success icon and white bold text. Every other option except
                // the tapped one fades out, leaving the wrong choice next to the right one.
                for (int i = 0; i < optionList.size(); i++) {
                    if (optionList.get(i).getText().toString().equals(sectionList.get(index).getAnnotation()) || optionList.get(i).getText().toString().equals(sectionList.get(index).getWord())) {
                        layoutList.get(i).setBackgroundResource(R.drawable.style_shape2);
                        iconList.get(i).setImageResource(R.mipmap.a_sucess);
                        optionList.get(i).setTextColor(getResources().getColor(R.color.white));
                        optionList.get(i).setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        if (i != 0) {
                            ClearAniUtils.invisibleViewAnimator(layoutList.get(i), optionList.get(i));
                        }
                    }
                }
                // Every learntype logs an entry with correct 0. learntype 1 also resets the word's
                // state, so its run of correct answers starts again.
                if (learntype == 1) {
                    sections.get(index).setCorrect(0);

                    getStudyData(sectionList.get(index).getWord(), type, optionList.get(0).getText().toString(), 0);
                } else if (learntype == 2) {
                    getStudyData(sectionList.get(index).getWord(), type, optionList.get(0).getText().toString(), 0);
                } else if (learntype == 3) {
                    getStudyData(sectionList.get(index).getWord(), type, optionList.get(0).getText().toString(), 0);
                } else {
                    getStudyData(sectionList.get(index).getWord(), type, optionList.get(0).getText().toString(), 0);
                }
                // After 400 ms the word detail screen opens for the word at index, which still
                // points at this question.
                getIntentDelay(400);

            }
        }
    }

    //设置B项的选择
    private void selectB(List<TextView> optionList, List<RelativeLayout> layoutList, List<ImageView> iconList) {
        // Grades a tap on option B, position 1, with the same rules as selectA. If index is
        // already at or past max, nothing is graded and the round end is handled.
        if (index >= max) {
            if (learntype == 1) {
                index = 0;
                sectionList.clear();
                //将状态大于2的移除掉
                for (int j = 0; j < sections.size(); j++) {
                    if (sections.get(j).getCorrect() > 2) {
                        sections.remove(sections.get(j));
                        // Same in-place filter as selectA: j-- keeps the element shifted into slot
                        // j from being skipped.
                        j--;
                    }
                }
                // No reshuffle here, so the next round keeps the pool's current order.
                sectionList.addAll(sections);
                if (sectionList.size() > 0) {
                    // Builds the page for index 0 and flips after 400 ms.
                    getRandomNum();
                    getDelay(400);

                } else {
                    if (NetManager.isNetworkAvailable(StyleActivity.this)) {
                        submitStudyData();
                    } else {
                        unNetSubmitData();
                    }
                }
            } else {
                // Routes by learntype as in selectA: wrong-word route above 3, course or offline
                // path otherwise.
                if (learntype > 3) {
                    submitErrorData();
                } else {
                    if (NetManager.isNetworkAvailable(StyleActivity.this)) {
                        submitStudyData();
                    } else {
                        unNetSubmitData();
                    }
                }
            }
        } else {

            optionList.get(0).setTextColor(SkinResourcesUtils.getColor(R.color.font_3black_color));
            // Position 1 becomes white bold; the other three return to the dark font colour.
            optionList.get(1).setTextColor(SkinResourcesUtils.getColor(R.color.white));
            optionList.get(1).setTypeface(Typeface.DEFAULT_BOLD);
            optionList.get(2).setTextColor(SkinResourcesUtils.getColor(R.color.font_3black_color));
            optionList.get(3).setTextColor(SkinResourcesUtils.getColor(R.color.font_3black_color));
            // Correct if option B equals the annotation or the word, as in selectA.
            if (sectionList.get(index).getAnnotation().equals(optionList.get(1).getText().toString()) || sectionList.get(index).getWord().equals(optionList.get(1).getText().toString())) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sp.play(soundRight, 0.8f, 0.8f, 30, 0, 1.0f);
                    }
                }, 0);
                layoutList.get(0).setBackgroundResource(R.drawable.style_shape1);
                layoutList.get(1).setBackgroundResource(R.drawable.style_shape2);
                layoutList.get(2).setBackgroundResource(R.drawable.style_shape1);
                layoutList.get(3).setBackgroundResource(R.drawable.style_shape1);
                iconList.get(1).setImageResource(R.mipmap.a_sucess);
                iconList.get(0).setImageResource(0);
                iconList.get(2).setImageResource(0);
                iconList.get(3).setImageResource(0);
                // Fades the three options that were not chosen.
                ClearAniUtils.invisibleViewAnimator(layoutList.get(0), optionList.get(0));
                ClearAniUtils.invisibleViewAnimator(layoutList.get(2), optionList.get(2));
                ClearAniUtils.invisibleViewAnimator(layoutList.get(3), optionList.get(3));
                // State steps 0 to 1 to 2 to 3 as in selectA, written through sections, which
                // shares beans and order with sectionList for learntype 1.
                if (learntype == 1) {
                    switch (sectionList.get(index).getCorrect()) {
                        case 0:
                            //还未做过，做错
                            sections.get(index).setCorrect(1);

                            break;
                        case 1:
                            //做错了，做对
                            sections.get(index).setCorrect(2);

                            break;
                        case 2:
                            //做了不是第一次，再做对
                            sections.get(index).setCorrect(3);
                            firstIndex++;

                            break;
                    }
                }
                // Logged with this page's type and correct 1 before getRandomNum replaces type.
                getStudyData(sectionList.get(index).getWord(), type, optionList.get(1).getText().toString(), 1);

                index = index + 1;
                page = page + 1;
                max = sectionList.size();
                firstStudyState();//底部状态显示
                //如果已答完当前列表
                if (index == max) {
                    // End of round after a correct answer: learntype 1 starts another round over
                    // unmastered words; the others submit.
                    if (learntype == 1) {
                        index = 0;
                        sectionList.clear();
                        //将状态大于2的移除掉
                        for (int j = 0; j < sections.size(); j++) {
                            if (sections.get(j).getCorrect() > 2) {
                                sections.remove(sections.get(j));
                                j--;
                            }
                        }
                        // Refilled from the filtered pool without a reshuffle.
                        sectionList.addAll(sections);
                        if (sectionList.size() > 0) {
                            getRandomNum();
                            getDelay(400);

                        } else {
                            if (NetManager.isNetworkAvailable(StyleActivity.this)) {
                                submitStudyData();
                            } else {
                                unNetSubmitData();
                            }
                        }
                    } else {
                        // learntype 4 and 5 go to the wrong-word route; 2 and 3 go to the course
                        // route or the offline screen.
                        if (learntype > 3) {
                            submitErrorData();
                        } else {
                            if (NetManager.isNetworkAvailable(StyleActivity.this)) {
                                submitStudyData();
                            } else {
                                unNetSubmitData();
                            }
                        }
                    }
                } else {
                    // Builds the next page first, then flips it in after 400 ms.
                    getRandomNum();
                    getDelay(400);

                }
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sp.play(soundError, 0.8f, 0.8f, 30, 0, 1.0f);
                    }
                }, 0);
                layoutList.get(0).setBackgroundResource(R.drawable.style_shape1);
                // Option B gets the wrong-answer shape and fail icon.
                layoutList.get(1).setBackgroundResource(R.drawable.style_shape3);
                layoutList.get(2).setBackgroundResource(R.drawable.style_shape1);
                layoutList.get(3).setBackgroundResource(R.drawable.style_shape1);
                iconList.get(1).setImageResource(R.mipmap.a_fail);
                iconList.get(0).setImageResource(0);
                iconList.get(2).setImageResource(0);
                iconList.get(3).setImageResource(0);
                // Same 100 ms two-pass shake as selectA, on option B.
                ObjectAnimator animator = ObjectAnimator.ofFloat(layoutList.get(1), "translationX", -10, 0, 10, 0);
                animator.setRepeatCount(1);
                animator.setDuration(100);
                animator.start();
                for (int i = 0; i < optionList.size(); i++) {
                    if (optionList.get(i).getText().toString().equals(sectionList.get(index).getAnnotation()) || optionList.get(i).getText().toString().equals(sectionList.get(index).getWord())) {
                        layoutList.get(i).setBackgroundResource(R.drawable.style_shape2);
                        iconList.get(i).setImageResource(R.mipmap.a_sucess);
                        optionList.get(i).setTextColor(getResources().getColor(R.color.white));
                        optionList.get(i).setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        // i != 1 keeps the tapped wrong option visible beside the correct one.
                        if (i != 1) {
                            ClearAniUtils.invisibleViewAnimator(layoutList.get(i), optionList.get(i));
                        }
                    }
                }
                // Every branch logs correct 0 with option B's text; only learntype 1 resets the
                // word's state.
                if (learntype == 1) {
                    sections.get(index).setCorrect(0);

                    getStudyData(sectionList.get(index).getWord(), type, optionList.get(1).getText().toString(), 0);
                } else if (learntype == 2) {
                    getStudyData(sectionList.get(index).getWord(), type, optionList.get(1).getText().toString(), 0);
                } else if (learntype == 3) {
                    getStudyData(sectionList.get(index).getWord(), type, optionList.get(1).getText().toString(), 0);
                } else {
                    getStudyData(sectionList.get(index).getWord(), type, optionList.get(1).getText().toString(), 0);
                }
                // Opens the word detail screen after 400 ms; index still names this word.
                getIntentDelay(400);
            }
        }
    }

    //设置C项的选择
    private void selectC(List<TextView> optionList, List<RelativeLayout> layoutList, List<ImageView> iconList) {
        // Grades a tap on option C, position 2, with the same structure and rules as selectA and
        // selectB. A tap after the list is exhausted leads to the round-end handling.
        if (index >= max) {
            if (learntype == 1) {
                index = 0;
                sectionList.clear();
                //将状态大于2的移除掉
                for (int j = 0; j < sections.size(); j++) {
                    if (sections.get(j).getCorrect() > 2) {
                        sections.remove(sections.get(j));
                        // j-- keeps consecutive mastered words from being skipped during removal.
                        j--;
                    }
                }
                // sectionList takes the filtered pool in its current order.
                sectionList.addAll(sections);
                if (sectionList.size() > 0) {
                    getRandomNum();
                    getDelay(400);

                } else {
                    if (NetManager.isNetworkAvailable(StyleActivity.this)) {
                        submitStudyData();
                    } else {
                        unNetSubmitData();
                    }
                }
            } else {
                // Wrong-word route above learntype 3, course route otherwise.
                if (learntype > 3) {
                    submitErrorData();
                } else {
                    if (NetManager.isNetworkAvailable(StyleActivity.this)) {
                        submitStudyData();
                    } else {
                        unNetSubmitData();
                    }
                }
            }
        } else {

            optionList.get(0).setTextColor(SkinResourcesUtils.getColor(R.color.font_3black_color));
            optionList.get(1).setTextColor(SkinResourcesUtils.getColor(R.color.font_3black_color));
            // Position 2 becomes white bold.
            optionList.get(2).setTextColor(SkinResourcesUtils.getColor(R.color.white));
            optionList.get(2).setTypeface(Typeface.DEFAULT_BOLD);
            optionList.get(3).setTextColor(SkinResourcesUtils.getColor(R.color.font_3black_color));
            // Matches the annotation or the word, so it works for all three choice styles.
            if (sectionList.get(index).getAnnotation().equals(optionList.get(2).getText().toString()) || sectionList.get(index).getWord().equals(optionList.get(2).getText().toString())) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sp.play(soundRight, 0.8f, 0.8f, 30, 0, 1.0f);
                    }
                }, 0);
                layoutList.get(0).setBackgroundResource(R.drawable.style_shape1);
                layoutList.get(1).setBackgroundResource(R.drawable.style_shape1);
                // style_shape2 marks the correct tapped option.
                layoutList.get(2).setBackgroundResource(R.drawable.style_shape2);
                layoutList.get(3).setBackgroundResource(R.drawable.style_shape1);
                iconList.get(2).setImageResource(R.mipmap.a_sucess);
                iconList.get(0).setImageResource(0);
                iconList.get(1).setImageResource(0);
                iconList.get(3).setImageResource(0);
                ClearAniUtils.invisibleViewAnimator(layoutList.get(0), optionList.get(0));
                ClearAniUtils.invisibleViewAnimator(layoutList.get(1), optionList.get(1));
                ClearAniUtils.invisibleViewAnimator(layoutList.get(3), optionList.get(3));
                // Only learntype 1 keeps per-word state; other types just record the answer.
                if (learntype == 1) {
                    switch (sectionList.get(index).getCorrect()) {
                        case 0:
                            //还未做过，做错
                            sections.get(index).setCorrect(1);

                            break;
                        case 1:
                            //做错了，做对
                            sections.get(index).setCorrect(2);

                            break;
                        case 2:
                            //做了不是第一次，再做对
                            sections.get(index).setCorrect(3);
                            firstIndex++;

                            break;
                    }
                }
                // Logged with correct 1 before index moves on.
                getStudyData(sectionList.get(index).getWord(), type, optionList.get(2).getText().toString(), 1);
                index = index + 1;
                page = page + 1;
                // Example: with 4 questions, the fourth correct answer makes index 4, which equals
                // max and ends the round.
                max = sectionList.size();
                firstStudyState();//底部状态显示
                //如果已答完当前列表
                if (index == max) {
                    if (learntype == 1) {
                        index = 0;
                        sectionList.clear();
                        //将状态大于2的移除掉
                        for (int j = 0; j < sections.size(); j++) {
                            if (sections.get(j).getCorrect() > 2) {
                                sections.remove(sections.get(j));
                                j--;
                            }
                        }
                        // Refilled in the pool's order, without a reshuffle.
                        sectionList.addAll(sections);
                        if (sectionList.size() > 0) {
                            getRandomNum();
                            getDelay(400);

                        } else {
                            if (NetManager.isNetworkAvailable(StyleActivity.this)) {
                                submitStudyData();
                            } else {
                                unNetSubmitData();
                            }
                        }
                    } else {
                        // Submission route chosen by learntype as in the other handlers.
                        if (learntype > 3) {
                            submitErrorData();
                        } else {
                            if (NetManager.isNetworkAvailable(StyleActivity.this)) {
                                submitStudyData();
                            } else {
                                unNetSubmitData();
                            }
                        }
                    }
                } else {
                    // Next page built, then flipped in after 400 ms.
                    getRandomNum();
                    getDelay(400);
                }
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sp.play(soundError, 0.8f, 0.8f, 30, 0, 1.0f);
                    }
                }, 0);
                layoutList.get(0).setBackgroundResource(R.drawable.style_shape1);
                layoutList.get(1).setBackgroundResource(R.drawable.style_shape1);
                // Option C gets the wrong-answer shape.
                layoutList.get(2).setBackgroundResource(R.drawable.style_shape3);
                layoutList.get(3).setBackgroundResource(R.drawable.style_shape1);
                iconList.get(2).setImageResource(R.mipmap.a_fail);
                iconList.get(0).setImageResource(0);
                iconList.get(1).setImageResource(0);
                iconList.get(3).setImageResource(0);
                // Shakes option C, twice over 100 ms each.
                ObjectAnimator animator = ObjectAnimator.ofFloat(layoutList.get(2), "translationX", -10, 0, 10, 0);
                animator.setRepeatCount(1);
                animator.setDuration(100);
                animator.start();
                for (int i = 0; i < optionList.size(); i++) {
                    if (optionList.get(i).getText().toString().equals(sectionList.get(index).getAnnotation()) || optionList.get(i).getText().toString().equals(sectionList.get(index).getWord())) {
                        layoutList.get(i).setBackgroundResource(R.drawable.style_shape2);
                        iconList.get(i).setImageResource(R.mipmap.a_sucess);
                        optionList.get(i).setTextColor(getResources().getColor(R.color.white));
                        optionList.get(i).setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        // i != 2 keeps the tapped option visible.
                        if (i != 2) {
                            ClearAniUtils.invisibleViewAnimator(layoutList.get(i), optionList.get(i));
                        }
                    }
                }
                // Logs correct 0; learntype 1 also resets the word to state 0.
                if (learntype == 1) {
                    sections.get(index).setCorrect(0);

                    getStudyData(sectionList.get(index).getWord(), type, optionList.get(2).getText().toString(), 0);
                } else if (learntype == 2) {
                    getStudyData(sectionList.get(index).getWord(), type, optionList.get(2).getText().toString(), 0);
                } else if (learntype == 3) {
                    getStudyData(sectionList.get(index).getWord(), type, optionList.get(2).getText().toString(), 0);
                } else {
                    getStudyData(sectionList.get(index).getWord(), type, optionList.get(2).getText().toString(), 0);
                }
                // Detail screen for the same word after 400 ms.
                getIntentDelay(400);
            }
        }
    }

    //设置D项的选择
    private void selectD(List<TextView> optionList, List<RelativeLayout> layoutList, List<ImageView> iconList) {
        // Grades a tap on option D, position 3. The four handlers differ only in which position is
        // highlighted, faded or shaken, and in where the round reshuffles.
        if (index >= max) {
            if (learntype == 1) {
                index = 0;
                sectionList.clear();
                //将状态大于2的移除掉
                for (int j = 0; j < sections.size(); j++) {
                    if (sections.get(j).getCorrect() > 2) {
                        sections.remove(sections.get(j));
                        // Re-reads slot j after a removal so no element is skipped.
                        j--;
                    }
                }
                // The next round asks the remaining words in their current order.
                sectionList.addAll(sections);
                if (sectionList.size() > 0) {
                    getRandomNum();
                    getDelay(400);

                } else {
                    if (NetManager.isNetworkAvailable(StyleActivity.this)) {
                        submitStudyData();
                    } else {
                        unNetSubmitData();
                    }
                }
            } else {
                // learntype above 3 uses the wrong-word route.
                if (learntype > 3) {
                    submitErrorData();
                } else {
                    if (NetManager.isNetworkAvailable(StyleActivity.this)) {
                        submitStudyData();
                    } else {
                        unNetSubmitData();
                    }
                }
            }
        } else {

            optionList.get(0).setTextColor(SkinResourcesUtils.getColor(R.color.font_3black_color));
            optionList.get(1).setTextColor(SkinResourcesUtils.getColor(R.color.font_3black_color));
            optionList.get(2).setTextColor(SkinResourcesUtils.getColor(R.color.font_3black_color));
            // Position 3 becomes white bold.
            optionList.get(3).setTextColor(SkinResourcesUtils.getColor(R.color.white));
            optionList.get(3).setTypeface(Typeface.DEFAULT_BOLD);
            // Correct when the text equals the annotation or the word.
            if (sectionList.get(index).getAnnotation().equals(optionList.get(3).getText().toString()) || sectionList.get(index).getWord().equals(optionList.get(3).getText().toString())) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sp.play(soundRight, 0.8f, 0.8f, 30, 0, 1.0f);
                    }
                }, 0);
                layoutList.get(0).setBackgroundResource(R.drawable.style_shape1);
                layoutList.get(1).setBackgroundResource(R.drawable.style_shape1);
                layoutList.get(2).setBackgroundResource(R.drawable.style_shape1);
                // style_shape2 for the correct tapped option.
                layoutList.get(3).setBackgroundResource(R.drawable.style_shape2);
                iconList.get(3).setImageResource(R.mipmap.a_sucess);
                iconList.get(1).setImageResource(0);
                iconList.get(2).setImageResource(0);
                iconList.get(0).setImageResource(0);
                ClearAniUtils.invisibleViewAnimator(layoutList.get(0), optionList.get(0));
                ClearAniUtils.invisibleViewAnimator(layoutList.get(1), optionList.get(1));
                ClearAniUtils.invisibleViewAnimator(layoutList.get(2), optionList.get(2));
                // learntype 1 state advance, with firstIndex counting the step to 3.
                if (learntype == 1) {
                    switch (sectionList.get(index).getCorrect()) {
                        case 0:
                            //还未做过，做错
                            sections.get(index).setCorrect(1);

                            break;
                        case 1:
                            //做错了，做对
                            sections.get(index).setCorrect(2);

                            break;
                        case 2:
                            //做了不是第一次，再做对
                            sections.get(index).setCorrect(3);
                            firstIndex++;

                            break;
                    }
                }

                // Recorded before index advances and before the next page changes type.
                getStudyData(sectionList.get(index).getWord(), type, optionList.get(3).getText().toString(), 1);
                index = index + 1;
                page = page + 1;
                max = sectionList.size();
                firstStudyState();//底部状态显示
                //如果已答完当前列表
                if (index == max) {
                    // End of round: learntype 1 continues with the unmastered words, others
                    // submit.
                    if (learntype == 1) {
                        index = 0;
                        sectionList.clear();
                        //将状态大于2的移除掉
                        for (int j = 0; j < sections.size(); j++) {
                            if (sections.get(j).getCorrect() > 2) {
                                sections.remove(sections.get(j));
                                j--;
                            }
                        }
                        // Refill without a reshuffle.
                        sectionList.addAll(sections);
                        if (sectionList.size() > 0) {
                            getRandomNum();
                            getDelay(400);

                        } else {
                            if (NetManager.isNetworkAvailable(StyleActivity.this)) {
                                submitStudyData();
                            } else {
                                unNetSubmitData();
                            }
                        }
                    } else {
                        // learntype 4 and 5 send to the wrong-word route.
                        if (learntype > 3) {
                            submitErrorData();
                        } else {
                            if (NetManager.isNetworkAvailable(StyleActivity.this)) {
                                submitStudyData();
                            } else {
                                unNetSubmitData();
                            }
                        }
                    }
                } else {
                    // Next page, flipped in after 400 ms.
                    getRandomNum();
                    getDelay(400);

                }
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sp.play(soundError, 0.8f, 0.8f, 30, 0, 1.0f);
                    }
                }, 0);
                layoutList.get(0).setBackgroundResource(R.drawable.style_shape1);
                layoutList.get(1).setBackgroundResource(R.drawable.style_shape1);
                layoutList.get(2).setBackgroundResource(R.drawable.style_shape1);
                // Option D gets the wrong-answer shape.
                layoutList.get(3).setBackgroundResource(R.drawable.style_shape3);
                iconList.get(3).setImageResource(R.mipmap.a_fail);
                iconList.get(1).setImageResource(0);
                iconList.get(2).setImageResource(0);
                iconList.get(0).setImageResource(0);
                // Two-pass shake of option D.
                ObjectAnimator animator = ObjectAnimator.ofFloat(layoutList.get(3), "translationX", -10, 0, 10, 0);
                animator.setRepeatCount(1);
                animator.setDuration(100);
                animator.start();
                for (int i = 0; i < optionList.size(); i++) {
                    if (optionList.get(i).getText().toString().equals(sectionList.get(index).getAnnotation()) || optionList.get(i).getText().toString().equals(sectionList.get(index).getWord())) {
                        layoutList.get(i).setBackgroundResource(R.drawable.style_shape2);
                        iconList.get(i).setImageResource(R.mipmap.a_sucess);
                        optionList.get(i).setTextColor(getResources().getColor(R.color.white));
                        optionList.get(i).setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        // i != 3 keeps the tapped wrong option in view.
                        if (i != 3) {
                            ClearAniUtils.invisibleViewAnimator(layoutList.get(i), optionList.get(i));
                        }
                    }
                }
                // Logs correct 0; learntype 1 resets the word's state.
                if (learntype == 1) {
                    sections.get(index).setCorrect(0);

                    getStudyData(sectionList.get(index).getWord(), type, optionList.get(3).getText().toString(), 0);
                } else if (learntype == 2) {
                    getStudyData(sectionList.get(index).getWord(), type, optionList.get(3).getText().toString(), 0);
                } else if (learntype == 3) {
                    getStudyData(sectionList.get(index).getWord(), type, optionList.get(3).getText().toString(), 0);
                } else {
                    getStudyData(sectionList.get(index).getWord(), type, optionList.get(3).getText().toString(), 0);
                }
                // Word detail screen after 400 ms.
                getIntentDelay(400);
            }
        }
    }

    //分配选项
    private void allocationOptions(String correctStr, List<TextView> optionList) {
        // Builds the candidate texts: the correct annotation plus each distractor annotation from
        // getBean(), shuffled, then written to the four option views in order. Each view reads
        // list.get(i), so getBean() must supply at least three entries. Example: a meaning M with
        // distractors X, Y and Z gives four strings, and M lands at a random position from 0 to 3.
        List<String> list = new ArrayList<>();
        list.add(correctStr);
        for (int i = 0; i < sectionList.get(index).getBean().size(); i++) {
            list.add(sectionList.get(index).getBean().get(i).getOptionAnnotation());
        }
        // The shuffle decides which of A to D holds the answer. The handlers compare texts, so
        // they never need that position.
        Collections.shuffle(list);
        for (int i = 0; i < optionList.size(); i++) {
            optionList.get(i).setText(list.get(i));
        }
    }

    //分配选项
    private void allocationOptions3(String correctStr, List<TextView> optionList) {
        // Same as allocationOptions but with words instead of annotations. Styles two and three
        // use it because their prompt is a meaning or a sentence.
        List<String> list = new ArrayList<>();
        list.add(correctStr);
        for (int i = 0; i < sectionList.get(index).getBean().size(); i++) {
            list.add(sectionList.get(index).getBean().get(i).getOptionWord());
        }
        Collections.shuffle(list);
        for (int i = 0; i < optionList.size(); i++) {
            optionList.get(i).setText(list.get(i));
        }
    }

    //题目的样式一
    private View getQuestionView() {
        // Style one: shows the word and its phonetic text and offers meanings. Answers on this
        // page record type 1.
        type = 1;
        View view = View.inflate(this, R.layout.head_style2, null);
        RelativeLayout rb_a = view.findViewById(R.id.rb1);
        RelativeLayout rb_b = view.findViewById(R.id.rb2);
        RelativeLayout rb_c = view.findViewById(R.id.rb3);
        RelativeLayout rb_d = view.findViewById(R.id.rb4);
        ImageView iv_1 = view.findViewById(R.id.iv_1);
        ImageView iv_2 = view.findViewById(R.id.iv_2);
        ImageView iv_3 = view.findViewById(R.id.iv_3);
        ImageView iv_4 = view.findViewById(R.id.iv_4);
        TextView tv_a = view.findViewById(R.id.tv_a);
        TextView tv_b = view.findViewById(R.id.tv_b);
        TextView tv_c = view.findViewById(R.id.tv_c);
        TextView tv_d = view.findViewById(R.id.tv_d);
        TextView tv_word = view.findViewById(R.id.tv_word);
        TextView tv_biao = view.findViewById(R.id.tv_biao);
        LinearLayout ll_voice = view.findViewById(R.id.ll_voice);
        ImageView iv_voice = view.findViewById(R.id.iv_voice);
        // The three lists are index-aligned from A to D, which is the layout every select handler
        // assumes.
        List<TextView> optionList = new ArrayList<>();
        List<ImageView> iconList = new ArrayList<>();
        List<RelativeLayout> layoutList = new ArrayList<>();
        layoutList.add(rb_a);
        layoutList.add(rb_b);
        layoutList.add(rb_c);
        layoutList.add(rb_d);
        optionList.add(tv_a);
        optionList.add(tv_b);
        optionList.add(tv_c);
        optionList.add(tv_d);
        iconList.add(iv_1);
        iconList.add(iv_2);
        iconList.add(iv_3);
        iconList.add(iv_4);
        tv_word.setText(sectionList.get(index).getWord());
        tv_biao.setText(sectionList.get(index).getBiao());
        // Debug log of the current index and its word.
        Log.d("qa",index+"=="+sectionList.get(index).getWord());
        allocationOptions(sectionList.get(index).getAnnotation(), optionList);
        // isFastDoubleClick filters a second tap that arrives quickly, so one answer isn't graded
        // twice.
        rb_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isFastDoubleClick()) {
                    selectA(optionList, layoutList, iconList);
                }
            }
        });
        rb_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isFastDoubleClick()) {
                    selectB(optionList, layoutList, iconList);
                }
            }
        });
        rb_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isFastDoubleClick()) {
                    selectC(optionList, layoutList, iconList);
                }
            }
        });
        rb_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isFastDoubleClick()) {
                    selectD(optionList, layoutList, iconList);
                }
            }
        });
        // index is read at tap time. Plays the word's local UK audio and animates the speaker
        // icon.
        ll_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVoice(ll_voice, sectionList.get(index).getWord());
                playAniVoice(iv_voice);
            }
        });
        //判断是否开启自动播放
        if ((boolean) SPUtil.get(this, Constant.AUTO_SPEAK, true)) {
            // Auto play defaults to on. The 400 ms delay matches getDelay's flip, and index is
            // read when the runnable runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playVoice(ll_voice, sectionList.get(index).getWord());
                    playAniVoice(iv_voice);
                }
            }, 400);

        }
        return view;
    }

    //题目的样式二
    private View getQuestionViewStyle2() {
        // Style two: shows the meaning and offers words. Answers here record type 2.
        type = 2;
        View view = View.inflate(this, R.layout.head_style3, null);
        RelativeLayout rb_a = view.findViewById(R.id.rb1);
        RelativeLayout rb_b = view.findViewById(R.id.rb2);
        RelativeLayout rb_c = view.findViewById(R.id.rb3);
        RelativeLayout rb_d = view.findViewById(R.id.rb4);
        ImageView iv_1 = view.findViewById(R.id.iv_1);
        ImageView iv_2 = view.findViewById(R.id.iv_2);
        ImageView iv_3 = view.findViewById(R.id.iv_3);
        ImageView iv_4 = view.findViewById(R.id.iv_4);
        TextView tv_a = view.findViewById(R.id.tv_a);
        TextView tv_b = view.findViewById(R.id.tv_b);
        TextView tv_c = view.findViewById(R.id.tv_c);
        TextView tv_d = view.findViewById(R.id.tv_d);
        TextView tv_word = view.findViewById(R.id.tv_word);
        List<TextView> optionList = new ArrayList<>();
        List<ImageView> iconList = new ArrayList<>();
        List<RelativeLayout> layoutList = new ArrayList<>();
        layoutList.add(rb_a);
        layoutList.add(rb_b);
        layoutList.add(rb_c);
        layoutList.add(rb_d);
        optionList.add(tv_a);
        optionList.add(tv_b);
        optionList.add(tv_c);
        optionList.add(tv_d);
        iconList.add(iv_1);
        iconList.add(iv_2);
        iconList.add(iv_3);
        iconList.add(iv_4);
        // The prompt is the annotation, the reverse of style one.
        tv_word.setText(sectionList.get(index).getAnnotation());
        Log.d("qa",index+"=="+sectionList.get(index).getWord());
        // The options are words, so allocationOptions3 supplies them.
        allocationOptions3(sectionList.get(index).getWord(), optionList);
        rb_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectA(optionList, layoutList, iconList);
            }
        });
        rb_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isFastDoubleClick()) {
                    selectB(optionList, layoutList, iconList);
                }
            }
        });
        rb_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isFastDoubleClick()) {
                    selectC(optionList, layoutList, iconList);
                }
            }
        });
        rb_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isFastDoubleClick()) {
                    selectD(optionList, layoutList, iconList);
                }
            }
        });

        return view;
    }

    //题目的样式三
    private View getQuestionViewStyle3() {
        // Resets click so the translation starts hidden on every new cloze page.
        click = false;
        // Answers on the cloze page record type 3.
        type = 3;
        View view = View.inflate(this, R.layout.head_style4, null);
        RelativeLayout rb_a = view.findViewById(R.id.rb1);
        RelativeLayout rb_b = view.findViewById(R.id.rb2);
        RelativeLayout rb_c = view.findViewById(R.id.rb3);
        RelativeLayout rb_d = view.findViewById(R.id.rb4);
        ImageView iv_1 = view.findViewById(R.id.iv_1);
        ImageView iv_2 = view.findViewById(R.id.iv_2);
        ImageView iv_3 = view.findViewById(R.id.iv_3);
        ImageView iv_4 = view.findViewById(R.id.iv_4);
        TextView tv_a = view.findViewById(R.id.tv_a);
        TextView tv_b = view.findViewById(R.id.tv_b);
        TextView tv_c = view.findViewById(R.id.tv_c);
        TextView tv_d = view.findViewById(R.id.tv_d);
        TextView tv_word = view.findViewById(R.id.tv_word);
        ImageView iv_tips = view.findViewById(R.id.iv_tips);
        LinearLayout ll_tips = view.findViewById(R.id.ll_tips);
        TextView tv_cn = view.findViewById(R.id.tv_cn);
        List<TextView> optionList = new ArrayList<>();
        List<ImageView> iconList = new ArrayList<>();
        List<RelativeLayout> layoutList = new ArrayList<>();
        layoutList.add(rb_a);
        layoutList.add(rb_b);
        layoutList.add(rb_c);
        layoutList.add(rb_d);
        optionList.add(tv_a);
        optionList.add(tv_b);
        optionList.add(tv_c);
        optionList.add(tv_d);
        iconList.add(iv_1);
        iconList.add(iv_2);
        iconList.add(iv_3);
        iconList.add(iv_4);
        // Capitalised form, used to blank the word at the start of a sentence. Example: "run"
        // becomes "Run".
        String str = toUpperCaseFirstOne(sectionList.get(index).getWord());
        String example = sectionList.get(index).getExample();
        //例句中不含首字母大写的单词时，先替换全大写形式
        if (!example.contains(str)) {
            // Fallback for an all-capital spelling in the sentence. Example: for the word "ok" and
            // the sentence "OK, go", "Ok" is absent, so "OK" from toUpCase becomes "_____".
            example = example.replace(toUpCase(sectionList.get(index).getWord()), "_____");
        }
        //将小写的单词也判断进行替换
        example = example.replace(sectionList.get(index).getWord(), "_____");
        //将首字母大写的替换成_____
        example = example.replace(str, "_____");
        // Bold tags become spaces after the word has been blanked. Example: the word "run" with
        // "<b>Run</b> fast, they run." ends as " _____  fast, they _____." once both forms are
        // replaced.
        example = example.replace("<b>", " ");
        example = example.replace("</b>", " ");
        tv_word.setText(example);
        // The options are words; the blanked sentence is the prompt.
        allocationOptions3(sectionList.get(index).getWord(), optionList);
        rb_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isFastDoubleClick()) {
                    selectA(optionList, layoutList, iconList);
                }
            }
        });
        rb_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isFastDoubleClick()) {
                    selectB(optionList, layoutList, iconList);
                }
            }
        });
        rb_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isFastDoubleClick()) {
                    selectC(optionList, layoutList, iconList);
                }
            }
        });
        rb_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isFastDoubleClick()) {
                    selectD(optionList, layoutList, iconList);
                }
            }
        });
        // The icon and its row both flip click and fade the translation in or out. The text is set
        // from the current word on every tap.
        iv_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (click) {
                    click = false;
                } else {
                    click = true;
                }
                ClearAniUtils.invisibleAnimator(tv_cn, click);
                tv_cn.setText(sectionList.get(index).getExampleTarns());
            }
        });
        ll_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (click) {
                    click = false;
                } else {
                    click = true;
                }
                ClearAniUtils.invisibleAnimator(tv_cn, click);
                tv_cn.setText(sectionList.get(index).getExampleTarns());
            }
        });


        return view;
    }

    //题目的样式四
    private View getQuestionViewStyle4() {
        // Spelling page: the prompt is the meaning, and the answer is typed with an on-screen
        // letter grid. Its answers record type 5.
        type = 5;
        List<String> wordList = new ArrayList<>();
        List<String> listChar = new ArrayList<>();
        List<String> worList = new ArrayList<>();
        List<String> charList = new ArrayList<>();
        List<String> letterList = new ArrayList<>();

        char[] s = sectionList.get(index).getWord().toCharArray();
        for (int i = 0; i < s.length; i++) {
            listChar.add(String.valueOf(s[i]));
        }
        View view = View.inflate(this, R.layout.head_style5, null);
        TextView tvWord = view.findViewById(R.id.tv_word);
        // Stored in the field so that letters arriving through onGetMessage reach this page's box.
        tvAswster = view.findViewById(R.id.tv_aswster);
        RecyclerView rvData = view.findViewById(R.id.rv_data);
        Button btn = view.findViewById(R.id.btn_sure);
        ImageView iv_del = view.findViewById(R.id.iv_del);
        ImageView iv_qa = view.findViewById(R.id.iv_qa);
        tvWord.setText(sectionList.get(index).getAnnotation());
        // The system keyboard is suppressed, so input comes only from the letter grid.
        disableShowSoftInput(tvAswster);
        //生成a到z的字母键盘
        char[] c = new char[26];
        // c[i] is 'a' + i, so i 0 gives 'a' and i 25 gives 'z'.
        for (int i = 0; i < c.length; i++) {
            c[i] = (char) ('a' + i);
            worList.add(String.valueOf(c[i]));
        }
        for (int i = 0; i < worList.size(); i++) {
            charList.add(worList.get(i));
        }
        letterList.addAll(charList);
        // The adapter shows the 26 letters and is kept in a field.
        adapter = new CharStyleAdapter(R.layout.item_style5, letterList);
        // Seven columns: 26 letters fill three full rows and a fourth row of five.
        rvData.setLayoutManager(new GridLayoutManager(this, 7));
        rvData.setAdapter(adapter);
        // The confirm button compares the typed text with the word, ignoring case, so "Apple"
        // matches "apple".
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isFastDoubleClick()) {
                    if (sectionList.get(index).getWord().equalsIgnoreCase(tvAswster.getText().toString())) {
                        // iv_qa shows a right or wrong mark on the spelling page.
                        iv_qa.setVisibility(View.VISIBLE);
                        iv_qa.setImageResource(R.mipmap.spell_right);
                        //添加数据状态
                        if (learntype == 1) {
                            // Same state steps, 0 to 1 to 2 to 3, as the option handlers.
                            switch (sectionList.get(index).getCorrect()) {
                                case 0:
                                    //还未做过，做错
                                    sections.get(index).setCorrect(1);
                                    break;
                                case 1:
                                    //做错了，做对
                                    sections.get(index).setCorrect(2);

                                    break;
                                case 2:
                                    //做了不是第一次，再做对
                                    sections.get(index).setCorrect(3);
                                    firstIndex++;
                                    break;
                            }
                        }
                        // The typed text is stored as the answer, with type 5 and correct 1.
                        getStudyData(sectionList.get(index).getWord(), type, tvAswster.getText().toString(), 1);
                        index = index + 1;
                        page = page + 1;
                        // max re-read from sectionList, as in the option handlers.
                        max = sectionList.size();

                        //如果已答完当前列表
                        if (index == max) {
                            // Round end as in the option handlers: learntype 1 refills from the
                            // unmastered pool without a reshuffle, the others submit.
                            if (learntype == 1) {
                                index = 0;
                                sectionList.clear();
                                //将状态大于2的移除掉
                                for (int j = 0; j < sections.size(); j++) {
                                    if (sections.get(j).getCorrect() > 2) {
                                        sections.remove(sections.get(j));
                                        j--;
                                    }
                                }
                                sectionList.addAll(sections);
                                if (sectionList.size() > 0) {
                                    //添加题库
                                    getRandomNum();
                                    // Builds the next page for index 0 and flips after 400 ms.
                                    getDelay(400);

                                } else {
                                    if (NetManager.isNetworkAvailable(StyleActivity.this)) {
                                        submitStudyData();
                                    } else {
                                        unNetSubmitData();
                                    }
                                }

                            } else {
                                // Wrong-word route above learntype 3, course route or offline
                                // screen otherwise.
                                if (learntype > 3) {
                                    submitErrorData();
                                } else {
                                    if (NetManager.isNetworkAvailable(StyleActivity.this)) {
                                        submitStudyData();
                                    } else {
                                        unNetSubmitData();
                                    }
                                }
                            }
                        } else {
                            // More questions remain: next page, flip after 400 ms.
                            getRandomNum();
                            getDelay(400);
                        }

                    } else {
                        // Wrong spelling: the box keeps its text and index stays, the detail
                        // screen opens after 400 ms, and an entry with correct 0 is logged.
                        iv_qa.setVisibility(View.VISIBLE);
                        iv_qa.setImageResource(R.mipmap.spell_error);
                        getIntentDelay(400);
                        if (learntype == 1) {
                            // learntype 1 also resets the word's state to 0.
                            sections.get(index).setCorrect(0);

                            getStudyData(sectionList.get(index).getWord(), type, tvAswster.getText().toString(), 0);
                        } else {
                            getStudyData(sectionList.get(index).getWord(), type, tvAswster.getText().toString(), 0);
                        }
                    }
                }
            }
        });
        // Removes one character before the cursor of this page's answer box.
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteText(tvAswster);
            }
        });

        return view;
    }

    //根据状态显示选择延时
    private void getDelay(int delayMillis) {
        // The old page is child 0 and the new one is child 1, so showPrevious wraps round to child
        // 1. The old page is then removed and the new one becomes child 0. getRandomNum must have
        // added the new page before this runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                vflp_help.setInAnimation(StyleActivity.this, R.anim.right_in);
                vflp_help.setOutAnimation(StyleActivity.this, R.anim.right_out);
                vflp_help.showPrevious();//向前切换一屏
                vflp_help.removeViewAt(0);
                // The counter is refreshed after the flip so it matches the page now shown.
                firstStudyState();//底部状态显示

            }
        }, delayMillis);
    }

    //延时跳转到单词详情
    private void getIntentDelay(int delayMillis) {
        // index is read when the runnable runs. The detail screen receives the word, index 1 and a
        // right-slide transition.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ARouter.getInstance()
                        .build("/word/wordinfo")
                        .withString("words", sectionList.get(index).getWord())
                        .withInt("index", 1)
                        .withTransition(R.anim.right_in, R.anim.right_out)
                        .navigation(StyleActivity.this);
            }
        }, delayMillis);

    }

    //首通底部状态显示
    private void firstStudyState() {
        // learntype 1 always shows mastered words over cNum. The other types skip the update when
        // index equals max, since index + 1 would pass the total. Example: with max 10, index 9
        // shows 10/10, and index 10 leaves that text in place.
        if (learntype == 1) {
            leftTitle.tv.setText("初学  " + firstIndex + "/" + cNum);
        } else if (learntype == 2) {
            if (index != max) {
                leftTitle.tv.setText("复习  " + (index + 1) + "/" + max);
            }
        } else if (learntype == 3) {
            if (index != max) {
                leftTitle.tv.setText("单元测  " + (index + 1) + "/" + max);
            }
        } else if (learntype == 4) {
            if (index != max) {
                leftTitle.tv.setText("错题本  " + (index + 1) + "/" + max);
            }
        } else if (learntype == 5) {
            if (index != max) {
                leftTitle.tv.setText("错词复习  " + (index + 1) + "/" + max);
            }
        }
    }

    //获取随机题库
    private void getRandomNum() {
        // Spelling questions join the mix only when the SPELL_TEST preference is set; it defaults
        // to false.
        boolean spellTest = (boolean) SPUtil.get(this, Constant.SPELL_TEST, false);
        //开启拼写测试时加入拼写题型
        if (spellTest) {
            // 0 is a meaning choice, 1 a word choice, 2 a cloze sentence, 3 spelling.
            num = new Random().nextInt(4);
            //非课程
            if (section == -1) {
                //有含空格的几率不做
                switch (num) {
                    case 3:
                        // A word with whitespace falls back to style one, because the letter grid
                        // offers only a to z.
                        if (containSpace(sectionList.get(index).getWord())) {
                            vflp_help.addView(getQuestionView());
                        } else {
                            vflp_help.addView(getQuestionViewStyle4());
                        }
                        break;
                    case 2:
                        // The cloze needs a single-word entry and a non-empty example; otherwise
                        // style one is used.
                        if (containSpace(sectionList.get(index).getWord()) || StringUtils.isEmpty(sectionList.get(index).getExample())) {
                            vflp_help.addView(getQuestionView());
                        } else {
                            vflp_help.addView(getQuestionViewStyle3());
                        }
                        break;
                    case 1:
                        vflp_help.addView(getQuestionViewStyle2());
                        break;
                    case 0:
                        vflp_help.addView(getQuestionView());
                        break;
                }
            } else {
                // Course learntypes 2 to 5 draw styles freely.
                if (learntype > 1) {
                    switch (num) {
                        case 3:
                            if (containSpace(sectionList.get(index).getWord())) {
                                vflp_help.addView(getQuestionView());
                            } else {
                                vflp_help.addView(getQuestionViewStyle4());
                            }
                            break;
                        case 2:
                            if (containSpace(sectionList.get(index).getWord()) || StringUtils.isEmpty(sectionList.get(index).getExample())) {
                                vflp_help.addView(getQuestionView());
                            } else {
                                vflp_help.addView(getQuestionViewStyle3());
                            }
                            break;
                        case 1:
                            vflp_help.addView(getQuestionViewStyle2());
                            break;
                        case 0:
                            vflp_help.addView(getQuestionView());
                            break;
                    }
                } else {
                    // learntype 1 uses random styles only once page exceeds cNum. Example with
                    // cNum 5: the page built after the fifth answer sees page 5 and stays style
                    // one, and random styles start at page 6.
                    if (page > cNum) {
                        switch (num) {
                            case 3:
                                if (containSpace(sectionList.get(index).getWord())) {
                                    vflp_help.addView(getQuestionView());
                                } else {
                                    vflp_help.addView(getQuestionViewStyle4());
                                }
                                break;
                            case 2:
                                if (containSpace(sectionList.get(index).getWord()) || StringUtils.isEmpty(sectionList.get(index).getExample())) {
                                    vflp_help.addView(getQuestionView());
                                } else {
                                    vflp_help.addView(getQuestionViewStyle3());
                                }
                                break;
                            case 1:
                                vflp_help.addView(getQuestionViewStyle2());
                                break;
                            case 0:
                                vflp_help.addView(getQuestionView());
                                break;
                        }
                    } else {
                        // num is set to 0 to match the style one page added here.
                        num = 0;
                        vflp_help.addView(getQuestionView());
                    }
                }
            }

        } else {
            // Without spelling, the draw is 0 to 2 only.
            num = new Random().nextInt(3);
            //非课程
            if (section == -1) {
                //有含空格的几率不做
                switch (num) {
                    case 2:
                        // The cloze falls back to style one for multi-word entries or a missing
                        // example.
                        if (containSpace(sectionList.get(index).getWord()) || StringUtils.isEmpty(sectionList.get(index).getExample())) {
                            vflp_help.addView(getQuestionView());
                        } else {
                            vflp_help.addView(getQuestionViewStyle3());
                        }
                        break;
                    case 1:
                        vflp_help.addView(getQuestionViewStyle2());
                        break;
                    case 0:
                        vflp_help.addView(getQuestionView());
                        break;
                }
            } else {
                // Course types after learntype 1 choose freely among the three styles.
                if (learntype > 1) {
                    switch (num) {
                        case 2:
                            if (containSpace(sectionList.get(index).getWord()) || StringUtils.isEmpty(sectionList.get(index).getExample())) {
                                vflp_help.addView(getQuestionView());
                            } else {
                                vflp_help.addView(getQuestionViewStyle3());
                            }
                            break;
                        case 1:
                            vflp_help.addView(getQuestionViewStyle2());
                            break;
                        case 0:
                            vflp_help.addView(getQuestionView());
                            break;
                    }
                } else {
                    // The same first-pass rule as above: page must exceed cNum before styles vary.
                    if (page > cNum) {
                        switch (num) {
                            case 2:
                                if (containSpace(sectionList.get(index).getWord()) || StringUtils.isEmpty(sectionList.get(index).getExample())) {
                                    vflp_help.addView(getQuestionView());
                                } else {
                                    vflp_help.addView(getQuestionViewStyle3());
                                }
                                break;
                            case 1:
                                vflp_help.addView(getQuestionViewStyle2());
                                break;
                            case 0:
                                vflp_help.addView(getQuestionView());
                                break;
                        }
                    } else {
                        num = 0;
                        vflp_help.addView(getQuestionView());
                    }
                }
            }
        }


    }

    private List<String> getRemoveList(List<String> list) {
        // Removes duplicates in first-seen order, since Set.add returns false for a repeat.
        // Example: [a, b, a] gives [a, b].
        Set<String> set = new HashSet<>();
        List<String> newList = new ArrayList<>();
        for (String str : list) {
            if (set.add(str)) {
                newList.add(str);
            }
        }
        return newList;
    }

    public static String toUpperCaseFirstOne(String word) {
        // Needs a non-empty word, since charAt(0) throws on an empty string. Example: "apple"
        // gives "Apple", and "Apple" is returned unchanged.
        if (Character.isUpperCase(word.charAt(0))) {
            return word;
        } else {
            return Character.toUpperCase(word.charAt(0)) + word.substring(1);
        }
    }

    //将小写字母转为大写，其余字符丢弃
    public static String toUpCase(String alphaStr) {
        // Example: "don't" gives "DONT", and "iPad" gives "IAD", because uppercase letters are
        // dropped as well.
        StringBuilder temp = new StringBuilder();
        char[] alphaChars = alphaStr.toCharArray();
        for (char e : alphaChars) {
            if (Character.isLowerCase(e)) temp.append(Character.toUpperCase(e));
        }
        return temp.toString();
    }

    @Subscribe
    public void onGetMessage(MessageEvent event) {
        // "download" is posted by this activity after a successful submit, so it is skipped here.
        // "pageup" moves on past the current question. A single letter is a key of the spelling
        // keyboard; other messages, such as "reSend", are not for the spelling box.
        if (!event.getMessage().equals("download")) {
            // learntype 1, 3 and 4 advance through submitStudy. learntype 2 and 5 build a new page
            // for the unchanged index, so the same word is asked again in a freshly drawn style.
            if (event.getMessage().equals("pageup")) {
                if (learntype == 1) {
                    submitStudy();
                } else if (learntype == 2) {
                    getRandomNum();
                    getDelay(0);

                } else if (learntype == 3) {
                    submitStudy();
                } else if (learntype == 4) {
                    submitStudy();
                } else if (learntype == 5) {
                    getRandomNum();
                    getDelay(0);
                }
            } else if (event.getMessage().length() == 1) {
                // Inserted at the cursor of the most recent spelling box.
                insertText(tvAswster, event.getMessage());
            }

        }
    }

    /**
     * 记录答题数据
     **/
    private void getStudyData(String word, int type, String answer, int correct) {
        // Builds one answer record. correct is 1 or 0 as passed by the handlers, and type is the
        // page's question type.
        StudyWordBean bean = new StudyWordBean();
        bean.setWord(word);
        bean.setQuestionType(type);
        bean.setAnswer(answer);
        bean.setCorrect(correct);
        studyList.add(bean);
    }

    //提交学习数据
    private void submitStudyData() {
        // Kept in the field so that reSubmit can dismiss it before sending again.
        dialog = new ZLoadingDialog(this);
        dialog.setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)//设置类型
                .setLoadingColor(Color.BLACK)//颜色
                .setHintText("正在提交学习数据,请稍后")
                .setHintTextSize(12) // 设置字体大小
                .show();
        // Sends section, unit, learntype and every recorded answer to the course route. The
        // callback passes results to intentHandler instead of touching views itself.
        NetManager.getmMyPomeloClient().send(JsonPaser.requestStudyData(section, unit, learntype, studyList), "lobby.courseHandler.learn", message -> {
            JSONObject bodyJson = message.getBodyJson();
            Log.e("StudybodyJson", bodyJson.toString());
            try {
                // Code "0" means success. Any other code is parsed as an int and becomes the
                // message's what, so 10000 reopens the exit dialog and other codes show an error
                // toast.
                if (bodyJson.getString("code").equals("0")) {

                    WordStudyBean wordStudyBean = JSON.parseObject(bodyJson.toString(), WordStudyBean.class);
                    //获取奖励的经验与食物
                    getRewardExpAndFood(wordStudyBean);
                    // The reply travels to intentHandler in a Bundle under the key studyData, with
                    // what 0.
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("studyData", wordStudyBean);
                    msg.setData(bundle);
                    msg.what = 0;
                    intentHandler.sendMessage(msg);
                    dialog.dismiss();
                    // Posted after a successful course submit; onGetMessage skips it.
                    EventBus.getDefault().post(new MessageEvent("download"));

                } else {
                    intentHandler.sendEmptyMessage(Integer.parseInt(bodyJson.getString("code")));

                    dialog.dismiss();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });

    }

    /**
     * Main-thread delivery, because it dismisses the dialog and shows a toast. It uses the dialog
     * field that submitStudyData sets, then resends the same studyList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reSubmit(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("reSend")) {
            dialog.dismiss();
            T.showShort(this, "提交失败，正在重新提交数据请稍后");
            submitStudyData();

        }

    }

    //无网络时提交数据
    private void unNetSubmitData() {
        // Offline end: opens the beginner result screen for every learntype. It passes the
        // unshuffled word list, its size as num, and rewardExp and rewardFood, which stay null
        // unless a server reply was handled earlier.
        startActivity(new Intent(StyleActivity.this, BeginnersSettleAccountsActivity.class)
                .putExtra("words", (Serializable) unNetSections)
                .putExtra("study", (Serializable) studyList)
                .putExtra("qaTime", qaTime)
                .putExtra("num", unNetSections.size())
                .putExtra("exp", rewardExp)
                .putExtra("food", rewardFood));

        // Finishing means back won't return to the completed drill.
        finish();
    }

    //提交错词学习数据
    private void submitErrorData() {
        // A local dialog, so reSubmit's dismiss does not reach it. Sends learntype and studyList
        // to the word route, and the reply is handled as in submitStudyData except that no
        // download event is posted.
        ZLoadingDialog dialog = new ZLoadingDialog(this);
        dialog.setLoadingBuilder(Z_TYPE.DOUBLE_CIRCLE)//设置类型
                .setLoadingColor(Color.BLACK)//颜色
                .setHintText("正在提交学习数据,请稍后")
                .setHintTextSize(12) // 设置字体大小
                .show();
        NetManager.getmMyPomeloClient().send(JsonPaser.requestErrorStudyData(learntype, studyList), "lobby.wordHandler.learn", message -> {
            JSONObject bodyJson = message.getBodyJson();
            Log.e("StudybodyJson", bodyJson.toString());
            try {
                if (bodyJson.getString("code").equals("0")) {
                    WordStudyBean wordStudyBean = JSON.parseObject(bodyJson.toString(), WordStudyBean.class);
                    //获取奖励的经验与食物
                    getRewardExpAndFood(wordStudyBean);
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("studyData", wordStudyBean);
                    msg.setData(bundle);
                    msg.what = 0;
                    intentHandler.sendMessage(msg);
                    dialog.dismiss();

                } else {
                    intentHandler.sendEmptyMessage(Integer.parseInt(bodyJson.getString("code")));

                    dialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });
    }

    //处理提交结果、退出确认与错误码
    private Handler intentHandler = new Handler() {
        // A Handler built with no argument binds to the looper of the thread that creates it. As a
        // field initialiser it runs on the main thread, so network callbacks can pass work here.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Success: posts refresh events, then updates the cached course file.
                case 0:
                    EventBus.getDefault().post(new RefreshShortEvent());
                    EventBus.getDefault().post(new RefreshAchEvent());
                    WordStudyBean wordStudyBean = (WordStudyBean) msg.getData().getSerializable("studyData");
                    // The file name is the user id followed by the course id and .txt, both from
                    // SPUtil; the same name is written back below.
                    String bodyJson = FileUtils.readTxtFile((String) SPUtil.get(getApplicationContext(), Constant.USER_ID, "") + (String) SPUtil.get(StyleActivity.this, Constant.LEARNCOURSE_ID, "") + ".txt");
                    Log.e("bodyJson", bodyJson);
                    list = JSON.parseArray(bodyJson, CourseWordBean.class);
                    // sectionId is 1-based: this section is list entry sectionId - 1, and the next
                    // one is entry sectionId. Example: sectionId 3 in a 5-entry list sets entry 2
                    // to state 2 and unlocks entry 3 with state 1. With only 3 entries, no next
                    // entry exists.
                    switch (learntype) {
                        case 1:
                            //第一个数据上传完成解锁第二个
                            list.get(sectionId - 1).setSectionState(2);
                            // The last section of the course has no next entry to unlock.
                            if (list.size() > sectionId) {
                                list.get(sectionId).setSectionState(1);
                            }
                            break;
                        case 2:
                            // Review sets the section's state to 3.
                            list.get(sectionId - 1).setSectionState(3);
                            break;
                        case 3:
                            // Unit test: state 4 plus the score level from the reply. The next
                            // section is unlocked only if it still has state 0, so a later state
                            // is never lowered.
                            if (!(list.size() == sectionId)) {
                                list.get(sectionId - 1).setSectionState(4);
                                list.get(sectionId - 1).setScoreLevel(wordStudyBean.getCount().getScoreLevel());
                                if (list.get(sectionId).getSectionState() == 0) {
                                    list.get(sectionId).setSectionState(1);
                                }

                            } else {
                                list.get(sectionId - 1).setSectionState(4);
                                list.get(sectionId - 1).setScoreLevel(wordStudyBean.getCount().getScoreLevel());
                            }
                            break;
                    }

                    // Writes the list back under the same name; for learntype 4 and 5 it is
                    // written unchanged.
                    FileUtils.writeTxtToFile(getApplicationContext(), JSON.toJSON(list).toString(), (String) SPUtil.get(getApplicationContext(), Constant.USER_ID, "") + (String) SPUtil.get(getApplicationContext(), Constant.LEARNCOURSE_ID, "") + ".txt");
                    // learntype above 1 goes to the /word/settleAccount route with the reply.
                    // Otherwise BeginnersSettleAccountsActivity opens and also receives studyList.
                    if (learntype > 1) {
                        ARouter.getInstance()
                                .build("/word/settleAccount")
                                .withSerializable("wordinfos", wordStudyBean)
                                .withLong("qaTime", qaTime)
                                .withInt("num", countWord)
                                .withString("exp", rewardExp)
                                .withString("food", rewardFood)
                                .navigation();
                    } else {
                        startActivity(new Intent(StyleActivity.this, BeginnersSettleAccountsActivity.class).putExtra("wordinfos", wordStudyBean).putExtra("study", (Serializable) studyList).putExtra("qaTime", qaTime).putExtra("num", countWord).putExtra("exp", rewardExp).putExtra("food", rewardFood));
                    }
                    // Finishing removes the drill, so the result screen replaces it.
                    finish();
                    break;
                // 10000 asks whether to leave; it is sent by onKeyDown or comes as a server code.
                case 10000:
                    showDialog();
                    break;
                // Other codes: ErrorString turns the code into a message for the toast.
                default:

                    T.showShort(StyleActivity.this, "服务器错误码=" + ErrorString.getErrorMessage(msg.what));
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and routed through intentHandler to the exit dialog.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            intentHandler.sendEmptyMessage(10000);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //点击播放单词读音
    private void playVoice(LinearLayout ll_voice, String word) {
        // Disabled until playback ends, so repeated taps don't stack players.
        ll_voice.setClickable(false);
        MediaPlayer mediaPlayer = new MediaPlayer();
        // The audio folder is named by SignUtils.stringToHex of the word.
        String word2Hex = SignUtils.stringToHex(word);
        try {
            mediaPlayer.setDataSource(FileUtils.FilePath + "/course" + (String) SPUtil.get(StyleActivity.this, Constant.USER_ID, "") + (String) SPUtil.get(StyleActivity.this, Constant.LEARNCOURSE_ID, "") + "/unit/" + word2Hex + "/word_audio_uk.mp3");
            // prepareAsync prepares in the background, so start waits for onPrepared.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // On completion the row becomes clickable again and the player is released.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    ll_voice.setClickable(true);
                    mediaPlayer.release();
                }
            });
        } catch (IOException e) {
            // A missing or unreadable file: re-enable the row and release the player at once.
            e.printStackTrace();
            ll_voice.setClickable(true);
            mediaPlayer.release();
        }

    }

    /**
     * 禁止输入法
     */
    public static void disableShowSoftInput(EditText editText) {
        // Very old API levels: TYPE_NULL stops the keyboard. Newer ones call
        // setShowSoftInputOnFocus(false) through reflection and then try setSoftInputShownOnFocus.
        // Each attempt swallows its exception, so a method name that doesn't exist is skipped.
        if (Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method method;
            try {
                method = cls.getMethod("setShowSoftInputOnFocus", Boolean.TYPE);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }

            try {
                method = cls.getMethod("setSoftInputShownOnFocus", Boolean.TYPE);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }

        }
    }

    /**
     * 获取输入框焦点位置
     */
    private int getEditTextCursorIndex(EditText editText) {
        // getSelectionStart is the cursor, or the start of a selection; it is -1 when the text has
        // no selection.
        return editText.getSelectionStart();

    }

    /**
     * 插入内容
     */
    private void insertText(EditText editText, String condition) {
        // Inserts at the cursor, so letters go where the user placed it rather than always at the
        // end.
        editText.getText().insert(getEditTextCursorIndex(editText), condition);
    }

    /**
     * 删除内容
     */
    private void deleteText(EditText editText) {
        //删除光标前的一个字符
        if (getEditTextCursorIndex(editText) > 0) {
            // Removes one character before the cursor; at the start there is none.
            editText.getText().delete(getEditTextCursorIndex(editText) - 1, getEditTextCursorIndex(editText));
        }
    }

    //判断包含空格
    public static boolean containSpace(CharSequence s) {
        // \\s+ finds a whitespace run anywhere. Example: "ice cream" returns true, "ice" returns
        // false.
        Pattern p = Pattern.compile("\\s+");
        Matcher matcher = p.matcher(s);
        return matcher.find();
    }

    private void playAniVoice(ImageView iv_sound) {
        // Loads animation_list into iv_sound; the two runnables start and stop myAnimationDrawable
        // around the animation.
        MyAnimationDrawable.animateRawManuallyFromXML(R.drawable.animation_list, iv_sound, new Runnable() {
            @Override
            public void run() {
                myAnimationDrawable.start();
            }
        }, new Runnable() {
            @Override
            public void run() {
                myAnimationDrawable.stop();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 获取获得的经验与食物
     */
    public void getRewardExpAndFood(WordStudyBean data) {
        // Null data or an empty goods list leaves rewardExp, rewardFood and countWord as they
        // were.
        if (data != null && data.getGoods().size() > 0) {
            for (int i = 0; i < data.getGoods().size(); i++) {
                // Matching is by good id. Example: a PET_EXP good with num 20 sets rewardExp to
                // "20".
                if (data.getGoods().get(i).getGoodId() == Constant.SysGoodId.PET_BISCUIT) {
                    rewardFood = data.getGoods().get(i).getNum() + "";
                }
                if (data.getGoods().get(i).getGoodId() == Constant.SysGoodId.PET_EXP) {
                    rewardExp = data.getGoods().get(i).getNum() + "";
                }
                //获取已学单词数
                countWord = data.getCount().getWordNum();
            }
        }

    }

    /**
     * Skip path used by pageup: advances index and page without recording an answer, so studyList
     * gains nothing.
     */
    private void submitStudy(){

        //索引加1
        index = index + 1;
        page = page + 1;
        // Past the end: learntype 1 restarts with the unmastered words; other types submit
        // directly.
        if (index >= max) {
            if (learntype == 1) {
                if (sectionList.size() > 0) {
                    // Round restart as in the answer handlers, but with an immediate flip.
                    index = 0;
                    sectionList.clear();
                    //将状态大于2的移除掉
                    for (int j = 0; j < sections.size(); j++) {
                        if (sections.get(j).getCorrect() > 2) {
                            sections.remove(sections.get(j));
                            j--;
                        }
                    }
                    sectionList.addAll(sections);
                    if (sectionList.size() > 0) {
                        getRandomNum();
                        // getDelay(0) flips at once rather than after 400 ms.
                        getDelay(0);

                    } else {
                        if (learntype > 3) {
                            submitErrorData();
                        } else {
                            submitStudyData();
                        }
                    }

                } else {
                    // This path always calls the course submit, never the offline screen.
                    submitStudyData();
                }
            } else if (learntype > 3) {
                // learntype 4 and 5 send to the wrong-word route.
                submitErrorData();
            } else {
                submitStudyData();
            }
        } else {
            // Builds the next question and flips to it immediately.
            getRandomNum();
            getDelay(0);
        }
    }
}
