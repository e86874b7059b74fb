/*
 * Binds a word row with its spelling, biao text and annotation, drawing the spelling in the
 * typeface passed at construction, so every row shares that one Typeface instance.
 */
package com.minetra.word_module.adapter;

import android.graphics.Typeface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minetra.common_module.bean.WordBean;
import com.minetra.word_module.R;

import java.util.List;

public class SelectWordAdapter extends BaseQuickAdapter<WordBean,BaseViewHolder>{

    private Typeface typeface;

    public SelectWordAdapter(int layoutResId, List<WordBean> data,Typeface typeface) {
        super(layoutResId, data);
        this.typeface = typeface;
    }

    @Override
    protected void convert(BaseViewHolder helper, WordBean item) {
        helper.setText(R.id.tv_word,item.getWord());
        // Applied on every bind so that recycled rows also show the shared face.
        helper.setTypeface(R.id.tv_word,typeface);
        helper.setText(R.id.tv_biao,item.getBiao());
        helper.setText(R.id.tv_annotation,item.getAnnotation());
    }
}
