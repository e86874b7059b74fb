/*
 * Shows one vocabulary word in detail: its spelling, phonetic text, an example sentence with the
 * word highlighted, short meanings, phrase pairs and same-root words, and it plays the word's
 * pronunciation. initView runs initUI, then setTitle, then initData, and that order matters
 * because initData uses the words, index, ivVoice and llVoice that initUI fills. initUI takes the
 * word data from a cached data.txt if one exists, otherwise from the server, and with no network
 * from the intent's own extras. Both the cached and the fetched JSON are parsed into WordInfoBean
 * and split by the handleText methods into the list fields that the three adapters then display.
 */
package com.minetra.word_module.activity;

import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.minetra.common_module.bean.WordInfoBean;
import com.minetra.common_module.common.BaseActivity;
import com.minetra.net_module.event.MessageEvent;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.utils.AppUtils;
import com.minetra.common_module.utils.FileUtils;
import com.minetra.common_module.utils.MyAnimationDrawable;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.common_module.utils.SignUtils;
import com.minetra.common_module.utils.T;
import com.minetra.net_module.NetManager;
import com.minetra.word_module.R;
import com.minetra.word_module.adapter.WordAnnationAdapter;
import com.minetra.word_module.adapter.WordShortAdapter;
import com.minetra.word_module.adapter.WordTgcAdapter;
import com.gyf.immersionbar.ImmersionBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import solid.ren.skinlibrary.SkinConfig;

public class WordInfoActivity extends BaseActivity {

    private LinearLayout llBookName;
    private TextView tvBookName;
    private WordTgcAdapter adapter;
    private WordShortAdapter adapter1;
    private WordAnnationAdapter adapter2;
    private TextView tvAnnotation1;
    private RecyclerView mRecyclerView, mRecyc, rvData;
    private TextView tvWord;
    private TextView tvBiao;
    private ImageView ivVoice;
    private LinearLayout llVoice;
    private LinearLayoutManager mLinearLayoutManager, mLinearLayoutManager1, mLinearLayoutManager2;
    private Typeface mTypeface;
    /**
     * Phrase entries built by handleText2 as "first,second" pairs, at most five, and shown by
     * WordShortAdapter; it is only appended to, never cleared.
     */
    private List<String> wordList = new ArrayList<String>();
    /**
     * Same-root entries built by handleText3 as reordered triples and shown by WordTgcAdapter.
     */
    private List<String> wordList1 = new ArrayList<String>();
    /**
     * Meaning entries built by handleText as "part,meaning" pairs and shown by
     * WordAnnationAdapter; it is the only list also filled on the offline path.
     */
    List<String> wList = new ArrayList<>();
    /**
     * Stays 0 in this class and is sent as the courseId query value in both the text and the audio
     * request URLs.
     */
    private int courseId = 0;
    private String[] chars = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * words is the word passed in the intent; its hex form names the cache folder and is the word
     * parameter of each request.
     */
    private String words, downloadUrl;
    /**
     * Defaults to -1 when the extra is absent; 1 and 2 show the book name, and any positive value
     * makes playVoice read the local audio file.
     */
    private int index;
    private NestedScrollView scrollView;
    private TextView tvPlay;
    private ImageView goBack;
    private MyAnimationDrawable myAnimationDrawable;
    private String textUrl;

    @Override
    public int getLayoutID() {
        return R.layout.activity_word_info;
    }

    @Override
    public void initView() {
        // The default skin gets a dark status-bar font so it stays readable on a light bar; other
        // skins reset the bar to ImmersionBar defaults.
        if (SkinConfig.isDefaultSkin(this)) {
            // 状态栏字体颜色为深色
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .reset().init();
        }
        initUI();
        setTitle();
        initData();
    }

    public void setTitle() {
        ((TextView) findViewById(R.id.title)).setText("单词释义");
        findViewById(R.id.goBack).setOnClickListener(view -> finish());
        findViewById(R.id.rightIcon).setVisibility(View.INVISIBLE);
    }

    /***
     * 处理布局
     */
    private void initUI() {

        mTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager1 = new LinearLayoutManager(this);
        mLinearLayoutManager2 = new LinearLayoutManager(this);
        words = getIntent().getStringExtra("words");
        index = getIntent().getIntExtra("index", -1);
        Log.e("index", index + "--");
        tvWord = findViewById(R.id.tv_word);
        tvBiao = findViewById(R.id.tv_biao);
        tvPlay = findViewById(R.id.tv_play);
        ivVoice = findViewById(R.id.iv_voice);
        llVoice = findViewById(R.id.ll_voice);
        tvAnnotation1 = findViewById(R.id.tv_word_annotation1);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyc = findViewById(R.id.mRecyc);
        rvData = findViewById(R.id.rv_data);
        scrollView = findViewById(R.id.scrollView);
        llBookName = findViewById(R.id.ll_book_name);
        tvBookName = findViewById(R.id.tv_book_name);
        goBack = findViewById(R.id.goBack);
        myAnimationDrawable = new MyAnimationDrawable();

        // The hex-encoded word is both the cache folder name and the value of the word parameter
        // in getWordInfo.
        String wordHex = SignUtils.stringToHex(words);
        // The cache path is scoped by the user id followed directly by the learning course id from
        // preferences, then /unit/<hex>/, so different users and courses never share a word
        // folder.
        String filePath = "/course" + SPUtil.get(this, Constant.USER_ID, "")
                + SPUtil.get(this, Constant.LEARNCOURSE_ID, "") + "/unit/" + wordHex + "/";
        // The local file takes precedence over the network, and the network over the intent
        // extras.
        if (FileUtils.isExistWordInfoFile(filePath, "data.txt")) {
            readWordInfo(FileUtils.readWordInfoTxtFile(filePath, "data"));
        } else if (NetManager.isNetworkAvailable(this)) {
            getWordInfo(wordHex);
        } else {
            // Offline fallback: only the spelling, the phonetic text and the meanings come from
            // the intent, so wordList and wordList1 stay empty and mRecyclerView and rvData are
            // given no adapter.
            tvWord.setText(words);
            tvBiao.setText(getIntent().getStringExtra("biao"));
            handleText(getIntent().getStringExtra("annotation"));
            //设置布局管理器
            mRecyc.setLayoutManager(mLinearLayoutManager2);
            //设置适配器
            adapter2 = new WordAnnationAdapter(R.layout.item_words_annotation, wList);
            mRecyc.setAdapter(adapter2);
        }
    }

    /***
     * 处理数据
     */
    private void initData() {

        // Auto-play defaults to true when the preference was never set, so the word is spoken as
        // the screen opens.
        boolean autoSpeak = (boolean) SPUtil.get(this, Constant.AUTO_SPEAK, true);
        if (autoSpeak) {
            playAniVoice(ivVoice);
            playVoice();
        }
        llVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                playAniVoice(ivVoice);
                playVoice();
            }
        });

        // index 1 swaps the back arrow for a play button that posts a "pageup" event and closes
        // the screen; the 260-pixel bottom margin keeps the scroll view's content clear of that
        // button.
        if (index == 1) {
            goBack.setVisibility(View.GONE);
            llBookName.setVisibility(View.VISIBLE);
            tvBookName.setText("正在学《" + SPUtil.get(this, Constant.LEARN_BOOK, "") + "》");
            tvPlay.setVisibility(View.VISIBLE);
            tvPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fast-double-click guard stops one tap from posting two "pageup" events.
                    if (!AppUtils.isFastDoubleClick()) {
                        EventBus.getDefault().post(new MessageEvent("pageup"));
                        finish();
                    }
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 260);
            scrollView.setLayoutParams(layoutParams);
        } else if (index == 2) {
            llBookName.setVisibility(View.VISIBLE);
            tvBookName.setText("正在学《" + SPUtil.get(this, Constant.LEARN_BOOK, "") + "》");
        } else {
            llBookName.setVisibility(View.GONE);
        }
    }

    private void getWordInfo(String wordHex) {
        // fileType=0 asks for the word's text data; playVoice uses fileType=2 for the same word's
        // audio.
        textUrl = NetManager.RES_IP + "word/file?courseId=" + courseId + "&word=" + wordHex + "&fileType=0";
        RequestParams requestParams = new RequestParams(textUrl);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(final String result) {
                // Every view update in this callback assumes the response body parses and that
                // wordGroup, sameRootWord and cn are non-null. A failed request is told in onError.
                WordInfoBean wordInfoBean = JSON.parseObject(result, WordInfoBean.class);

                // The fields are set in the same order as in readWordInfo, so the screen looks the
                // same whether the data came from the server or from the cache.
                tvWord.setText(wordInfoBean.getWord());
                tvBiao.setText(wordInfoBean.getAccent());

                tvAnnotation1.setText(Html.fromHtml(handleText1(wordInfoBean)));
                tvAnnotation1.setTypeface(mTypeface);
                // 设置字体行间距
                tvAnnotation1.setLineSpacing(1F, 1.3F);

                handleText2(wordInfoBean.getWordGroup().toString());
                handleText3(wordInfoBean.getSameRootWord().toString());
                handleText(wordInfoBean.getCn());
                //设置布局管理器
                mRecyc.setLayoutManager(mLinearLayoutManager2);
                //设置适配器
                adapter2 = new WordAnnationAdapter(R.layout.item_words_annotation, wList);
                mRecyc.setAdapter(adapter2);

                mRecyclerView.setLayoutManager(mLinearLayoutManager1);
                //设置适配器
                adapter1 = new WordShortAdapter(R.layout.item_words_short, wordList, wordInfoBean.getWord());
                mRecyclerView.setAdapter(adapter1);
                rvData.setLayoutManager(mLinearLayoutManager);
                //设置适配器
                adapter = new WordTgcAdapter(R.layout.item_words_tgc, wordList1);
                rvData.setAdapter(adapter);
            }

            @Override
            public void onCancelled(Callback.CancelledException ex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only a toast is shown on failure; the views keep their layout values and the
                // lists stay empty.
                T.showShort(WordInfoActivity.this, "单词释义获取失败，请检查网络后重试");
            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * readWordInfo parses cached JSON and fills exactly the views and adapters that onSuccess
     * fills; a change to one path needs the same change in the other.
     */
    private void readWordInfo(String result) {
        WordInfoBean wordInfoBean = JSON.parseObject(result, WordInfoBean.class);
        tvWord.setText(wordInfoBean.getWord());
        tvBiao.setText(wordInfoBean.getAccent());

        tvAnnotation1.setText(Html.fromHtml(handleText1(wordInfoBean)));
        tvAnnotation1.setTypeface(mTypeface);
        // 设置字体行间距
        tvAnnotation1.setLineSpacing(1F, 1.3F);

        handleText2(wordInfoBean.getWordGroup().toString());
        handleText3(wordInfoBean.getSameRootWord().toString());
        handleText(wordInfoBean.getCn());
        //设置布局管理器
        mRecyc.setLayoutManager(mLinearLayoutManager2);
        //设置适配器
        adapter2 = new WordAnnationAdapter(R.layout.item_words_annotation, wList);
        mRecyc.setAdapter(adapter2);

        mRecyclerView.setLayoutManager(mLinearLayoutManager1);
        //设置适配器
        adapter1 = new WordShortAdapter(R.layout.item_words_short, wordList, wordInfoBean.getWord());
        mRecyclerView.setAdapter(adapter1);
        rvData.setLayoutManager(mLinearLayoutManager);
        //设置适配器
        adapter = new WordTgcAdapter(R.layout.item_words_tgc, wordList1);
        rvData.setAdapter(adapter);
    }


    private void playVoice() {

        // Clicks on the voice control are disabled until playback completes, so taps cannot start
        // overlapping players. If preparation fails, no completion callback runs and the control
        // stays disabled; a sound that cannot be set releases the player and the control at once.
        llVoice.setClickable(false);
        MediaPlayer mPlayer = new MediaPlayer();
        try {
            String hex = SignUtils.stringToHex(words);
            // A positive index means the audio was downloaded together with the course, so it is
            // read from FileUtils.FilePath under the same user/course/hex folder; otherwise it is
            // streamed from the server.
            if (index > 0) {
                mPlayer.setDataSource(FileUtils.FilePath + "/course" + SPUtil.get(this, Constant.USER_ID, "")
                        + SPUtil.get(this, Constant.LEARNCOURSE_ID, "") + "/unit/" + hex + "/word_audio_uk.mp3");
            } else {
                mPlayer.setDataSource(NetManager.RES_IP + "word/file?courseId=" + courseId + "&word=" + hex + "&fileType=2");
            }
            mPlayer.prepareAsync();
            mPlayer.setOnPreparedListener(mp -> mp.start());
            mPlayer.setOnCompletionListener(mp -> {
                llVoice.setClickable(true);
                // The player is released only on completion, and completion is also what makes the
                // voice control clickable again.
                mPlayer.release();
            });
        } catch (IOException e) {
            e.printStackTrace();
            llVoice.setClickable(true);
            mPlayer.release();
        }

    }

    /***
     * 处理文本1
     */
    private String handleText1(WordInfoBean wordInfoBean) {
        // The theme preference defaults to 1: 1 is light text, 2 is purple and any other value is
        // dark, and each theme has its own base and highlight colours.
        int theme = (Integer) SPUtil.get(this, Constant.USE_THEME, 1);
        String str = "";
        switch (theme) {
            case 1:
                //浅色
                str = "<font color='#000000'>" + wordInfoBean.getExample() + "</font><br>" + "<font color='#666666'>" +
                        wordInfoBean.getExampleTrans() + "</font>";
                // Both the word as stored and its capitalised form are wrapped, so a
                // sentence-initial occurrence is highlighted too: for "run" and the example "Run
                // fast.", the first replace finds nothing and the second closes the base font,
                // wraps "Run" in the highlight colour and reopens the base colour.
                String word = toUpperCaseFirstOne(wordInfoBean.getWord());
                // The replacement runs on the whole string, translation included, so any matching
                // text in the translation line is recoloured as well.
                str = str.replace(wordInfoBean.getWord(), "</font><font color='#cb171d'>" +
                        wordInfoBean.getWord() + "</font><font color='#000000'>")
                        .replace(word, "</font><font color='#cb171d'>" +
                                word + "</font><font color='#000000'>");
                break;
            case 2:
                //紫色
                str = "<font color='#BBCAED'>" + wordInfoBean.getExample() + "</font><br>" + "<font color='#666666'>" +
                        wordInfoBean.getExampleTrans() + "</font>";
                String word2 = toUpperCaseFirstOne(wordInfoBean.getWord());
                str = str.replace(wordInfoBean.getWord(), "</font><font color='#F7D54A'>" +
                        wordInfoBean.getWord() + "</font><font color='#BBCAED'>")
                        .replace(word2, "</font><font color='#F7D54A'>" +
                                word2 + "</font><font color='#BBCAED'>");
                break;
            default:
                //深色
                str = "<font color='#FFFFFF'>" + wordInfoBean.getExample() + "</font><br>" + "<font color='#666666'>" +
                        wordInfoBean.getExampleTrans() + "</font>";
                String word1 = toUpperCaseFirstOne(wordInfoBean.getWord());
                str = str.replace(wordInfoBean.getWord(), "</font><font color='#CB171D'>" +
                        wordInfoBean.getWord() + "</font><font color='#FFFFFF'>")
                        .replace(word1, "</font><font color='#CB171D'>" +
                                word1 + "</font><font color='#FFFFFF'>");
                break;
        }
        return str;
    }

    /***
     * 处理文本
     */
    private List<String> handleText2(String wordGroup) {
        // The brackets are removed and the remaining text is split on commas; every second field
        // closes a pair, so "[a,b,c,d]" yields "a,b" and "c,d", and a final unpaired field is
        // dropped.
        wordGroup = wordGroup.replace("[", "").replace("]", "");
        String[] list = wordGroup.split(",");
        for (int i = 0; i < list.length; i++) {
            // The size check caps the list at five pairs, whatever the number of incoming fields.
            if ((i + 1) % 2 == 0 && wordList.size() < 5) {
                wordList.add(list[i - 1] + "," + list[i]);
            }
        }
        return wordList;
    }

    /***
     * 处理文本3
     */
    private List<String> handleText3(String sameRootWord) {
        String[] list = sameRootWord.split(",");
        // Fewer than three comma-separated fields add nothing to the list.
        if (list.length > 2) {
            for (int i = 0; i < list.length; i++) {
                if (i % 3 == 0 && i + 2 < list.length) {
                    // Reads the fields in groups of three: a triple a,b,c becomes "a,c,b", so the
                    // middle and last fields swap places. A trailing group of one or two fields,
                    // left when the field count is not a multiple of three, is dropped.
                    wordList1.add(list[i] + "," + list[i + 2] + "," + list[i + 1]);
                }
            }
        }
        return wordList1;
    }

    /***
     * 处理文本4
     */
    private List<String> handleText(String cns) {
        // Meanings are split on the full-width semicolon and each entry on dots, then paired like
        // handleText2: "n.apple；v.run" yields "n,apple" and "v,run", and in "adj.good.fine" only
        // "adj,good" is kept.
        cns = cns.trim();
        String[] entries = cns.split("；");
        for (int i = 0; i < entries.length; i++) {
            String[] split = entries[i].split("\\.");
            for (int j = 0; j < split.length; j++) {
                if ((j + 1) % 2 == 0) {
                    wList.add(split[j - 1] + "," + split[j]);
                }
            }
        }
        return wList;
    }

    /**
     * 首字母大写
     */
    public static String toUpperCaseFirstOne(String s) {
        // The argument must be non-empty, because charAt(0) throws on an empty string; a string
        // that already starts in upper case is returned unchanged.
        if (Character.isUpperCase(s.charAt(0)))
            return s;
        else
            return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /**
     * 首字母小写
     */
    public static String toLowerCaseFirstOne(String s) {
        // The mirror of toUpperCaseFirstOne: the first character is lowered, the rest is kept, and
        // an empty string throws in the same way.
        if (Character.isLowerCase(s.charAt(0)))
            return s;
        else
            return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    /**
     * Runs the animation_list frames on the given icon through the static helper and hands it two
     * callbacks, one that starts the shared myAnimationDrawable and one that stops it.
     */
    private void playAniVoice(final ImageView imageView) {
        MyAnimationDrawable.animateRawManuallyFromXML(R.drawable.animation_list, imageView,
                // 开始动画之后的处理
                new Runnable() {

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
}
