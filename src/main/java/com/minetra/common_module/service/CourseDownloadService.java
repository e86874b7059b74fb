/*
 * Downloads the current course's sections from the server page by page and caches them as a JSON
 * file named from the user id and the course id. Each start resets the page counter and the lists,
 * then runs getCourseInfo on an AsyncTask. Each response appends its sections to cList and posts
 * an UpdateProgressEvent. It then either requests the next page from inside the response callback
 * or, on the last page, converts every section with getHandleData and writes the file. When that
 * file already exists, no request is made and a completed progress is posted.
 */
package com.minetra.common_module.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.minetra.common_module.bean.CourseInfoBean;
import com.minetra.common_module.bean.SessionWordBean;
import com.minetra.common_module.bean.UnitWordBean;
import com.minetra.common_module.bean.WordOption1Bean;
import com.minetra.common_module.common.InterFaceApi;
import com.minetra.common_module.common.JsonPaser;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.event.UpdateProgressEvent;
import com.minetra.common_module.utils.FileUtils;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.net_module.NetManager;
import com.zyao89.view.zloading.ZLoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CourseDownloadService extends Service {

    /**
     * Sections gathered from all pages so far, in page order; cleared on each start.
     */
    private List<CourseInfoBean.InfoBean.SectionsBean> cList = new ArrayList<>();
    private CourseInfoBean bean;
    private ZLoadingDialog dialog;
    private List<SessionWordBean> sectionList = new ArrayList<>();
    /**
     * 1-based page to request next; reset to 1 on each start.
     */
    private int page = 1;
    private int pageCount;
    private List<String> mList = new ArrayList<>();
    private List<SessionWordBean> unitList = new ArrayList<>();
    private List<UnitWordBean> uList = new ArrayList<>();

    public CourseDownloadService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        bean = new CourseInfoBean();
        page = 1;
        cList.clear();
        // Cleared so that a second start does not write the previous run's sections again.
        sectionList.clear();
        new DownLoadTask().execute("");
        // For a plain Service, the default return value is START_STICKY.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    //逐页请求课程信息，全部获取后写入本地文件
    private void getCourseInfo() {
        // The file name is the user id followed by the course id; for example, user "u1" and
        // course "c9" give "u1c9.txt".
        if (!FileUtils.isExistFile(SPUtil.get(this.getApplicationContext(), Constant.USER_ID, "") + (String) SPUtil.get(this.getApplicationContext(), Constant.LEARNCOURSE_ID, "") + ".txt")) {
            NetManager.getmMyPomeloClient().send(JsonPaser.requestCourse(page), InterFaceApi.COURSEINFOAPI, (message) -> {
                JSONObject bodyJson = message.getBodyJson();
                Log.e("CourseJson", bodyJson.toString());
                bean = JSON.parseObject(bodyJson.toString(), CourseInfoBean.class);
                // On a non-zero code nothing is posted, paging stops and no file is written.
                if (bean.getCode() == 0) {
                    pageCount = bean.getInfo().getPageCount();
                    // Reports (total, current); for example, the 2nd of 5 pages posts (5, 2).
                    EventBus.getDefault().post(new UpdateProgressEvent(pageCount, page));
                    // Added before the page check, so the last page's sections are included in the
                    // file.
                    addSections(bean);
                    // The last page, or a page past the server's count (an empty course), ends the paging.
                    if (page >= pageCount) {
                        getHandleData();
                    } else {
                        page++;
                        getCourseInfo();
                    }
                }
            });
        } else {
            // Nothing to fetch: the course is already complete, so the loading screen's bar completes too.
            EventBus.getDefault().post(new UpdateProgressEvent(1, 1));
        }
    }

    /**
     * Builds one SessionWordBean per gathered section, copying its fields and wrapping each word
     * in its own WordOption1Bean, then writes the whole list as a JSON array.
     */
    private void getHandleData() {
        for (int i = 0; i < cList.size(); i++) {
            SessionWordBean bean = new SessionWordBean();
            List<WordOption1Bean> list = new ArrayList<>();
            bean.setSection(cList.get(i).getSection());
            bean.setUnit(cList.get(i).getUnit());
            bean.setId(cList.get(i).get_id());
            bean.setSectionState(cList.get(i).getStatus());
            bean.setScoreLevel(cList.get(i).getScoreLevel());
            bean.setName(cList.get(i).getName());
            bean.setLogBeans(cList.get(i).getLog());
            for (int j = 0; j < cList.get(i).getWords().size(); j++) {
                WordOption1Bean option1Bean = new WordOption1Bean();
                option1Bean.setWords(cList.get(i).getWords().get(j));
                list.add(option1Bean);
            }
            bean.setBean1(list);
            sectionList.add(bean);
        }
        // Written under the same name that getCourseInfo checks, so later starts skip the
        // download; WordDownloadService reads this file back.
        FileUtils.writeTxtToFile(getApplicationContext(), JSON.toJSON(sectionList).toString(), SPUtil.get(this.getApplicationContext(), Constant.USER_ID, "") + (String) SPUtil.get(this.getApplicationContext(), Constant.LEARNCOURSE_ID, "") + ".txt");
    }

    private void addSections(CourseInfoBean bean) {
        cList.addAll(bean.getInfo().getSections());
    }

    /**
     * Only doInBackground does work; the other two callbacks just log.
     */
    private class DownLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("CourseDownloadService", "onPreExecute ");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("CourseDownloadService", "onPostExecute ");
        }

        @Override
        protected String doInBackground(String... strings) {
            getCourseInfo();
            return null;
        }
    }
}
