/*
 * Searches the bundled word lists as the user types and opens a word's detail page on tap.
 * afterTextChanged loads the letter file named by the first character. It then fills commonList,
 * which the adapter displays by reference, with either the whole file or only the words containing
 * the input. The Enter key instead keeps only exact matches. list, cList and commonList are reused
 * across searches and cleared before each fill.
 */
package com.minetra.word_module.activity;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minetra.common_module.bean.WordBean;
import com.minetra.common_module.common.BaseActivity;
import com.minetra.common_module.utils.ArmsUtils;
import com.minetra.net_module.utils.StringUtils;
import com.minetra.word_module.R;
import com.minetra.word_module.adapter.SelectWordAdapter;
import com.minetra.word_module.jsonutils.JsonFileReader;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.SkinConfig;

/**
 * 选择单词查询
 */
public class SelectWordActivity extends BaseActivity {

    @Override
    public int getLayoutID() {
        return R.layout.activity_select_word;
    }

    private TextView tvCancel;
    private EditText etInputWord;
    private RecyclerView mRecyclerview;
    private LinearLayoutManager mLinearLayoutManager;
    private SelectWordAdapter adapter;
    private List<WordBean> list = new ArrayList<>();
    private List<WordBean> cList = new ArrayList<>();
    private List<WordBean> commonList = new ArrayList<>();
    private Typeface mTypeface;

    @Override
    public void initView() {
        if (SkinConfig.isDefaultSkin(this)) {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        } else {
            ImmersionBar.with(this).reset().init();
        }
        mTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        initUI();
        initData();
    }

    private void initUI() {
        mRecyclerview = findViewById(R.id.rv_data);
        etInputWord = findViewById(R.id.et_input_word);
        tvCancel = findViewById(R.id.tv_cancel);
    }

    private void initData() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        // The adapter is handed commonList itself, so the watcher and the Enter handler update the
        // screen by changing that list and then notifying.
        adapter = new SelectWordAdapter(R.layout.item_search_word, commonList, mTypeface);

        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setAdapter(adapter);
        tvCancel.setOnClickListener(v -> finish());

        // Passes the word, biao and annotation from commonList at the tapped position to the
        // detail route.
        adapter.setOnItemClickListener((adapter, view, position) ->
                ARouter.getInstance().build("/word/wordinfo")
                    .withString("words", commonList.get(position).getWord())
                    .withString("biao", commonList.get(position).getBiao())
                    .withString("annotation", commonList.get(position).getAnnotation())
                    .navigation());
        etInputWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // commonList is cleared first, so empty or non-letter input leaves the result list
                // empty after the notify.
                commonList.clear();
                if (!s.toString().isEmpty()) {
                    // The lowercased first character picks the file. Typing "Ap" loads "a.json"
                    // and then keeps only words whose lowercase form contains "ap".
                    String first = s.toString().substring(0, 1).toLowerCase();
                    char firstChar = first.charAt(0);
                    // only a-z have a word file
                    if (firstChar >= 'a' && firstChar <= 'z') {
                        list.clear();
                        list.addAll(JsonFileReader.alyJson(JsonFileReader.getJson(SelectWordActivity.this, first + ".json")));
                        // A single letter lists the whole file; longer input keeps words that
                        // contain it. The match ignores case, as the file is chosen by the
                        // lowercased first letter.
                        if (s.toString().length() > 1) {
                            cList.clear();
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getWord().toLowerCase().contains(s.toString().toLowerCase())) {
                                    cList.add(list.get(i));
                                }
                            }
                            commonList.addAll(cList);
                        } else {
                            commonList.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Enter keeps only exact matches, ignoring case, so "Apple" keeps just the entries whose
        // word equals apple. The file is chosen by the first character of the lowercased input.
        // Returning false leaves the key event unconsumed, so default handling still runs.
        etInputWord.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Empty input shows a prompt and leaves the current results untouched.
                if (StringUtils.isEmpty(etInputWord.getText().toString())) {
                    ArmsUtils.makeText(SelectWordActivity.this, "请输入查询的单词");
                } else {
                    list.clear();
                    commonList.clear();

                    String input = etInputWord.getText().toString().toLowerCase();
                    List<WordBean> words = new ArrayList<>();
                    words.addAll(JsonFileReader.alyJson(JsonFileReader.getJson(SelectWordActivity.this, input.substring(0, 1) + ".json")));
                    for (int i = 0; i < words.size(); i++) {
                        if (input.equalsIgnoreCase(words.get(i).getWord())) {
                            list.add(words.get(i));
                        }
                    }
                    commonList.addAll(list);
                    adapter.setNewData(commonList);
                }
            }
            return false;
        });
    }
}
