/*
 * Shows the user's error-word book as a pull-to-refresh list and lets a play button send the
 * loaded words to StyleActivity. getErrorWords asks NetManager's client for one page and stores
 * the parsed reply in the shared bean field. It then posts only a status code to intentHandler,
 * which does all view work. For a good page the handler calls getUrl once per item, and getUrl
 * builds a file address for getWordInfo. Each HTTP reply in getWordInfo appends one WordBean with
 * three random options to sectionList. The fields page, pageSize and index link the paging
 * requests, the play button and the moment the spinners stop.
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
import com.minetra.common_module.bean.ErrorWordBean;
import com.minetra.common_module.bean.WordBean;
import com.minetra.common_module.bean.WordInfoBean;
import com.minetra.common_module.common.BaseActivity;
import com.minetra.common_module.common.JsonPaser;
import com.minetra.common_module.service.WordDownloadService;
import com.minetra.common_module.utils.RxTextTool;
import com.minetra.common_module.utils.SignUtils;
import com.minetra.common_module.utils.T;
import com.minetra.common_module.utils.WordRanadomUtils;
import com.minetra.net_module.NetManager;
import com.minetra.word_module.R;
import com.minetra.word_module.adapter.ErrorWordsAdapter;
import com.minetra.word_module.jsonutils.JsonFileReader;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import solid.ren.skinlibrary.SkinConfig;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class ErrorWordActivity extends BaseActivity {

    private ErrorWordsAdapter adapter;

    private RecyclerView mRecyclerview;
    private ImageView noData;
    private SmartRefreshLayout refreshLayout;
    private TextView tvPlay;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Page asked for next: refresh sets it to 1, load-more adds 1, and a failed request above page
     * 1 takes it back by one.
     */
    private int page = 1;
    private int pageCount;
    /**
     * Item count of the last good page, 0 until one arrives; onFinished waits for this many
     * fetches, and the play button passes on at most this many words.
     */
    private int pageSize;
    /**
     * Words shown by the adapter, which holds this same list object, so it is cleared and appended
     * in place and never replaced.
     */
    private List<WordBean> sectionList = new ArrayList<>();
    /**
     * Rebuilt on each play click and passed in the intent.
     */
    private List<WordBean> sections = new ArrayList<>();
    /**
     * Words read from local letter files in getWordInfo; every successful fetch adds one file's
     * words here, and options are drawn from everything gathered so far.
     */
    private List<WordBean> list = new ArrayList<>();
    /**
     * Last parsed page, written in the network callback and read by intentHandler.
     */
    private ErrorWordBean bean;
    private int index = 0;
    /**
     * Sent in every word file URL; nothing in this class changes it from 0.
     */
    private int courseId = 0;
    private String downloadUrl;
    private TextView tvTips;
    private String[] chars = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z"};

    @Override
    public int getLayoutID() {
        return R.layout.activity_error_word;
    }

    @Override
    public void initView() {
        // The default skin gets dark status bar text; any other skin resets the bar to its plain
        // state.
        if (SkinConfig.isDefaultSkin(this)) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .reset()
                    .init();
        }
        // initUI must come first because initData uses the views it looks up.
        initUI();
        initData();
    }

    private void initUI() {
        setTitle();
        noData = findViewById(R.id.noData);
        mRecyclerview = findViewById(R.id.rv_data);
        tvPlay = findViewById(R.id.tv_play);
        refreshLayout = findViewById(R.id.refreshLayout);
        tvTips = findViewById(R.id.tv_tips);
    }

    public void setTitle() {
        ((TextView) findViewById(R.id.title)).setText("错题本");
        // The exit animation is set before finish so closing slides out.
        findViewById(R.id.goBack).setOnClickListener(v -> {
            overridePendingTransition(0, R.anim.left_out);
            ErrorWordActivity.this.finish();
        });
        // INVISIBLE hides the icon but keeps its space in the title bar.
        findViewById(R.id.rightIcon).setVisibility(View.INVISIBLE);
    }


    private void initData() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        // The adapter is given sectionList itself, so later changes to that list show after
        // notifyDataSetChanged.
        adapter = new ErrorWordsAdapter(R.layout.item_error_words, sectionList);
        mRecyclerview.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from the first page.
                page = 1;
                getErrorWords();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the next page; if that request fails, the default branch of
                // intentHandler undoes this step.
                page = page + 1;
                getErrorWords();
            }
        });
        tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sections.clear();
                // Takes the first pageSize words, or all of them if fewer are loaded; e.g. with 25
                // loaded and pageSize 20 the first 20 go, with 12 loaded all 12 go.
                if (sectionList.size() < pageSize) {
                    for (int i = 0; i < sectionList.size(); i++) {
                        sections.add(sectionList.get(i));
                    }
                } else {
                    for (int i = 0; i < pageSize; i++) {
                        sections.add(sectionList.get(i));
                    }
                }

                // Before any good page pageSize is 0, so nothing is taken and the toast shows
                // instead.
                if (sections.size() != 0) {
                    // sections is an ArrayList, which is Serializable, so the cast lets the whole
                    // list travel as one extra.
                    startActivity(new Intent(ErrorWordActivity.this, StyleActivity.class)
                            .putExtra("learntype", 4)
                            .putExtra("section", 0)
                            .putExtra("wordList", (Serializable) sections));
                    overridePendingTransition(R.anim.right_in, R.anim.right_out);
                } else {
                    T.showShort(ErrorWordActivity.this, "您还没有收录错词,快去背词吧！");
                }
            }
        });
        // First load on opening, with page still 1.
        getErrorWords();
    }

    /**
     * 获取错题列表
     */
    private void getErrorWords() {
        // The reply handler only parses and classifies; views are touched later in intentHandler.
        NetManager.getmMyPomeloClient().send(JsonPaser.requestErrorData(page), "lobby.wordHandler.wrongItems", (requestMessage) -> {
            JSONObject jsonObject = requestMessage.getBodyJson();
            Log.e("bodyJson", jsonObject.toString());
            bean = JSON.parseObject(jsonObject.toString(), ErrorWordBean.class);
            // Order of checks matters: a nonzero server code wins, then an empty first page gives
            // -2, then a page past the last gives -1. E.g. page 4 with pageCount 3 gives -1, while
            // page 2 with pageCount 3 gives 0.
            if (bean.getCode() != 0) {
                intentHandler.sendEmptyMessage(bean.getCode());
            } else if (page == 1 && bean.getCount() == 0) {
                intentHandler.sendEmptyMessage(-2);
            } else if (page > bean.getPageCount()) {
                intentHandler.sendEmptyMessage(-1);
            } else {
                intentHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Built with the no-argument constructor, it binds to the looper of the thread that creates
     * the activity, so handleMessage runs there. msg.what carries the status, and the page data is
     * taken from bean.
     */
    private Handler intentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    noData.setVisibility(View.GONE);
                    // Turns load-more back on after an empty first page (-2) turned it off.
                    refreshLayout.setEnableLoadMore(true);
                    pageCount = bean.getPageCount();// 后台设置的最大页码
                    // On a short last page pageSize drops, so onFinished waits for fewer fetches
                    // and play passes fewer words.
                    pageSize = bean.getItems().size();
                    // Tip line alternates gray labels with bold red numbers: words now collected
                    // and words removed so far.
                    RxTextTool.getBuilder("当前收录", ErrorWordActivity.this)
                            .setProportion(1.2f)
                            .setForegroundColor(getResources().getColor(R.color.font_9gray_color))
                            .append("" + bean.getCount())
                            .setProportion(1.2f)
                            .setForegroundColor(SkinResourcesUtils.getColor(R.color.red_text))
                            .setBold()
                            .append("词  历史消灭")
                            .setProportion(1.2f)
                            .setForegroundColor(getResources().getColor(R.color.font_9gray_color))
                            .append("" + bean.getRemoveWrongWordNum())
                            .setProportion(1.2f)
                            .setForegroundColor(SkinResourcesUtils.getColor(R.color.red_text))
                            .setBold()
                            .append("词")
                            .setProportion(1.2f)
                            .setForegroundColor(getResources().getColor(R.color.font_9gray_color))
                            .into(tvTips);
                    // Page 1 clears the list so a refresh replaces old words, while later pages
                    // append. Both branches start one fetch per item, and words land in
                    // sectionList in the order their HTTP replies finish.
                    if (page == 1) {
                        sectionList.clear();
                        for (int i = 0; i < bean.getItems().size(); i++) {
                            // Each word gets its own option list, filled later in getWordInfo.
                            List<WordBean.WordOption> list = new ArrayList<>();
                            getUrl(bean, i, list);
                        }
                    } else {
                        for (int i = 0; i < bean.getItems().size(); i++) {
                            List<WordBean.WordOption> list = new ArrayList<>();
                            getUrl(bean, i, list);
                        }
                    }
                    break;
                case -1:
                    // Asked past the last page: only the load-more spinner stops, and page keeps
                    // its value.
                    refreshLayout.finishLoadMore();
                    noData.setVisibility(View.GONE);
                    break;
                case -2:
                    noData.setVisibility(View.VISIBLE);
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    // With no error words, load-more is turned off until a page with words comes.
                    refreshLayout.setEnableLoadMore(false);
                    // Same tip line as for a good page, here showing a collected count of 0.
                    RxTextTool.getBuilder("当前收录", ErrorWordActivity.this)
                            .setProportion(1.2f)
                            .setForegroundColor(getResources().getColor(R.color.font_9gray_color))
                            .append("" + bean.getCount())
                            .setProportion(1.2f)
                            .setForegroundColor(SkinResourcesUtils.getColor(R.color.red_text))
                            .setBold()
                            .append("词  历史消灭")
                            .setProportion(1.2f)
                            .setForegroundColor(getResources().getColor(R.color.font_9gray_color))
                            .append("" + bean.getRemoveWrongWordNum())
                            .setProportion(1.2f)
                            .setForegroundColor(SkinResourcesUtils.getColor(R.color.red_text))
                            .setBold()
                            .append("词")
                            .setProportion(1.2f)
                            .setForegroundColor(getResources().getColor(R.color.font_9gray_color))
                            .into(tvTips);
                    break;
                default:
                    // A failed refresh or load-more ends its spinner, and a page that failed is
                    // asked for again by the next load-more.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (page > 1) {
                        page = page - 1;
                    }
                    T.showShort(ErrorWordActivity.this, "服务器错误码=" + msg.what);
                    break;
            }
        }
    };

    /**
     * 获取json单词数据
     */
    private void getWordInfo(final String url, String word, int grasp, final List<WordBean.WordOption> list) {
        // word only chooses the local letter file; grasp is copied unchanged into the new
        // WordBean.
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // This local bean hides the page field of the same name; it holds one word's
                // details.
                WordInfoBean bean = JSON.parseObject(result, WordInfoBean.class);
                WordBean data = new WordBean();
                data.setWord(bean.getWord());
                data.setAnnotation(bean.getCn());
                data.setBiao(bean.getAccent());
                data.setExample(bean.getExample());
                data.setGraps(grasp);
                // The first letter picks the local file: an uppercase letter goes through
                // WordDownloadService.exChange for the file name, and any other letter is used as
                // is, e.g. "apple" reads a.json.
                String one = word.substring(0, 1);
                char firstChar = one.charAt(0);
                if (Character.isUpperCase(firstChar)) {
                    ErrorWordActivity.this.list.addAll(JsonFileReader.alyJson(JsonFileReader.getJson(ErrorWordActivity.this, WordDownloadService.exChange(one) + ".json")));
                } else {
                    ErrorWordActivity.this.list.addAll(JsonFileReader.alyJson(JsonFileReader.getJson(ErrorWordActivity.this, one + ".json")));
                }
                // The random picks come from the whole gathered field list, not only the file just
                // read; each pick becomes an option with its word and annotation.
                List<WordBean> optionWords = WordRanadomUtils.GetThreeInfoList(ErrorWordActivity.this.list);
                for (int i = 0; i < optionWords.size(); i++) {
                    WordBean.WordOption option = new WordBean.WordOption();
                    option.setOptionWord(optionWords.get(i).getWord());
                    option.setOptionAnnotation(optionWords.get(i).getAnnotation());
                    list.add(option);
                }
                // This list is the one created for this word in intentHandler, so every word keeps
                // separate options.
                data.setBean(list);
                sectionList.add(data);
                // A full refresh of the adapter runs once per finished word.
                adapter.notifyDataSetChanged();
            }

            // On error or cancel no word is added, but onFinished still runs and counts the fetch.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // index counts finished word fetches across the page, a word whose file does not
                // come too; the refresh or load-more spinner stops when it reaches pageSize.
                index++;
                if (index == pageSize) {
                    // Reset so the next page's fetches count from zero again.
                    index = 0;
                    if (page == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }
        });
    }

    /**
     * 拼接json文件的下载地址
     */
    private void getUrl(ErrorWordBean bean, int i, final List<WordBean.WordOption> list) {
        // The word is hex-encoded by SignUtils before it goes into the query string.
        String wordHex = SignUtils.stringToHex(bean.getItems().get(i).getWord());
        // Every request sends fileType 0 along with courseId.
        String url = NetManager.RES_IP + "word/file?courseId=" + courseId + "&word=" + wordHex + "&fileType=" + 0;
        getWordInfo(url, bean.getItems().get(i).getWord(), bean.getItems().get(i).getGrasp(), list);
    }
}
