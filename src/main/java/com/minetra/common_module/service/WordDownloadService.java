/*
 * Downloads two resources for each word of the current course: a file requested with fileType=2,
 * and a word-info response requested with fileType=0 that is written to a local file. The words
 * come from the "words" extra or, without it, from the course file cached by
 * CourseDownloadService. In that case each section's words get options drawn from other sections,
 * sections are grouped into units, and the words of at most the first ten units become the list.
 * DownLoadTask walks that list twice, and the shared index counter numbers each finished item
 * against a total of twice the word count.
 */
package com.minetra.common_module.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.minetra.common_module.bean.CourseWordBean;
import com.minetra.common_module.bean.SessionWordBean;
import com.minetra.common_module.bean.UnitWordBean;
import com.minetra.common_module.bean.WordInfoBean;
import com.minetra.common_module.bean.WordOption1Bean;
import com.minetra.common_module.bean.WordOptionBean;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.utils.FileUtils;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.common_module.utils.SignUtils;
import com.minetra.common_module.utils.WordRanadomUtils;
import com.minetra.net_module.NetManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WordDownloadService extends Service {

    private List<CourseWordBean> list = new ArrayList<>();
    private List<SessionWordBean> sectionList = new ArrayList<>();
    private List<SessionWordBean> unitList = new ArrayList<>();
    private List<UnitWordBean> uList = new ArrayList<>();
    private List<WordOptionBean> words = new ArrayList<>();
    private String downloadUrl;
    /**
     * Running count of finished items across both passes, passed on as the current progress
     * position.
     */
    private int index;
    private String[] chars = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Number of units whose words are queued, at most 10.
     */
    private int studyUnit;
    private String courseId;

    public WordDownloadService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Read once per start and used in every download URL.
        courseId = (String) SPUtil.get(this.getApplicationContext(), Constant.LEARNCOURSE_ID, "");
        words = new ArrayList<>();
        // With no "words" extra, the list is built from the cached course file instead; words
        // passed in are downloaded directly.
        // A sticky restart brings no intent: the list is then built from the course file too.
        if ((words = intent == null ? null : (List<WordOptionBean>) intent.getSerializableExtra("words")) == null) {
            words = new ArrayList<>();
            // Runs here on the main thread before the task starts, so the task sees the finished
            // list; with no cached file, words stays empty and nothing is downloaded.
            getCourseInfo();
            // Set to 0 after the list is built, so the first finished item counts as 1.
            index = 0;
        }
        new DownLoadTask().execute("");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private class DownLoadTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... strings) {
            //下载单词文件
            for (int i = 0; i < words.size(); i++) {
                // The word is hex-encoded by SignUtils.stringToHex, and that string serves as both
                // the URL parameter and the local file name.
                String word = SignUtils.stringToHex(words.get(i).getWords());
                String url = NetManager.RES_IP + "word/file?courseId=" + courseId + "&word=" + word + "&fileType=2";
                // Incremented before the call, so after a reset to 0 the first file passes 1; with
                // 10 words, the total passed is 20.
                index++;
                FileUtils.download(getApplicationContext(), url, word, words.size() * 2, index);
            }

            //下载单词信息
            for (int i = 0; i < words.size(); i++) {
                String word = SignUtils.stringToHex(words.get(i).getWords());
                String url = NetManager.RES_IP + "word/file?courseId=" + courseId + "&word=" + word + "&fileType=0";
                // The info request is asynchronous and index advances in its success callback, so
                // these items take the remaining positions in the order they complete.
                getWordInfo(url, word, words.size() * 2);
            }
            return null;
        }
    }

    /**
     * Fetches with an xUtils GET and, on success, writes the raw response text under name; errors
     * and cancellations do nothing, so a failed word never advances index.
     */
    private void getWordInfo(String url, String name, int size) {
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                WordInfoBean bean = JSON.parseObject(result, WordInfoBean.class);
                index++;
                FileUtils.writeTxtToWordInfoFile(getApplicationContext(), result, name, size, index);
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
     * Swaps the case of each letter and drops every other character; for example, "aB1c" gives
     * "Abc", and null or an empty string gives an empty string.
     */
    public static String exChange(String str) {
        StringBuffer sb = new StringBuffer();
        if (str != null) {
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                if (Character.isUpperCase(c)) {
                    sb.append(Character.toLowerCase(c));
                } else if (Character.isLowerCase(c)) {
                    sb.append(Character.toUpperCase(c));
                }
            }
        }
        return sb.toString();
    }

    /**
     * Reads the cache file named from the user id plus the course id and parses it as a list of
     * CourseWordBean; when the file is missing, list is left unchanged.
     */
    private void getCourseInfo() {
        if (FileUtils.isExistFile(SPUtil.get(getApplicationContext(), Constant.USER_ID, "") + (String) SPUtil.get(getApplicationContext(), Constant.LEARNCOURSE_ID, "") + ".txt")) {
            String bodyJson = FileUtils.readTxtFile(SPUtil.get(this, Constant.USER_ID, "") + (String) SPUtil.get(this, Constant.LEARNCOURSE_ID, "") + ".txt");
            Log.e("bodyJson", bodyJson);
            list = JSON.parseArray(bodyJson, CourseWordBean.class);
            getHandleData();
        }
    }

    private void getHandleData() {
        // Distractors for each word come from three other sections; a course of four sections or
        // fewer draws only from those it has.
        for (int i = 0; i < list.size(); i++) {
            SessionWordBean bean = new SessionWordBean();
            List<WordOptionBean> sectionWords = new ArrayList<>();
            bean.setSection(list.get(i).getSection());
            bean.setUnit(list.get(i).getUnit());
            bean.setId(list.get(i).getId());
            bean.setSectionState(list.get(i).getSectionState());
            for (int j = 0; j < list.get(i).getBean1().size(); j++) {
                List<CourseWordBean.Bean1Bean> option = new ArrayList<>();
                WordOptionBean wordOptionBean = new WordOptionBean();
                wordOptionBean.setWords(list.get(i).getBean1().get(j).getWords());
                // Switches on the section index i, not the word index j, so every word in a
                // section draws from the same pool. Section 0 uses sections 1, 2 and 4; section 1
                // uses 0, 2 and 3; section 2 uses 0, 1 and 3; every later section uses 0, 1 and 2.
                switch (i) {
                    case 0:
                        option.addAll(getSectionWords(1));
                        option.addAll(getSectionWords(2));
                        option.addAll(getSectionWords(4));
                        break;
                    case 1:
                        // The direct get(0) is in range because i is at least 1 here, so the list
                        // has two or more sections; likewise for get(1) in case 2 and for get(0)
                        // to get(2) in the default branch.
                        option.addAll(list.get(0).getBean1());
                        option.addAll(getSectionWords(2));
                        option.addAll(getSectionWords(3));
                        break;
                    case 2:
                        option.addAll(list.get(0).getBean1());
                        option.addAll(list.get(1).getBean1());
                        option.addAll(getSectionWords(3));
                        break;
                    default:
                        option.addAll(list.get(0).getBean1());
                        option.addAll(list.get(1).getBean1());
                        option.addAll(list.get(2).getBean1());
                        break;
                }
                // The pooled words go to WordRanadomUtils.GetRandomThreeInfoList, whose result
                // becomes this word's options.
                wordOptionBean.setOptions(WordRanadomUtils.GetRandomThreeInfoList(option));
                sectionWords.add(wordOptionBean);
            }
            bean.setBean(sectionWords);
            sectionList.add(bean);
        }
        handleUnitWord();
        downloadWord();
    }

    /**
     * The words of the section at k, none when the course has no section there.
     */
    private List<WordOption1Bean> getSectionWords(int k) {
        // For example, in a three-section course k = 4 gives an empty list, so section 0 then
        // draws only from sections 1 and 2.
        return k < list.size() ? list.get(k).getBean1() : new ArrayList<>();
    }

    /**
     * Groups consecutive sections into units: words collect in unitList until a section whose unit
     * is above 0 closes the group, which becomes one UnitWordBean tagged with that section's unit
     * and state. For example, sections with units 0, 0, 3 form one unit 3 holding all three
     * sections' words; sections after the last closing one form no unit.
     */
    private void handleUnitWord() {
        for (int i = 0; i < sectionList.size(); i++) {
            SessionWordBean bean = new SessionWordBean();
            bean.setBean(sectionList.get(i).getBean());
            unitList.add(bean);
            if (sectionList.get(i).getUnit() > 0) {
                UnitWordBean unitBean = new UnitWordBean();
                List<WordOptionBean> unitWords = new ArrayList<>();
                for (int m = 0; m < unitList.size(); m++) {
                    for (int n = 0; n < unitList.get(m).getBean().size(); n++) {
                        WordOptionBean wordBean = new WordOptionBean();
                        wordBean.setOptions(unitList.get(m).getBean().get(n).getOptions());
                        wordBean.setWords(unitList.get(m).getBean().get(n).getWords());
                        unitWords.add(wordBean);
                    }
                }
                unitBean.setBean(unitWords);
                unitBean.setUnit(sectionList.get(i).getUnit());
                unitBean.setSectionState(sectionList.get(i).getSectionState());
                uList.add(unitBean);
                // Cleared so that the next unit starts with only the sections after this one.
                unitList.clear();
            }
        }
    }

    //取出最多前10个单元的单词，作为待下载列表
    private void downloadWord() {
        words = new ArrayList<>();
        // Caps the count; for example, 14 units give 10 and 6 units give 6.
        if (uList.size() > 10) {
            studyUnit = 10;
        } else {
            studyUnit = uList.size();
        }
        for (int i = 0; i < studyUnit; i++) {
            for (int j = 0; j < uList.get(i).getBean().size(); j++) {
                words.add(uList.get(i).getBean().get(j));
            }
        }
    }
}
