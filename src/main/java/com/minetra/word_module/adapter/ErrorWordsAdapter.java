/*
 * Fills each row with a word's spelling, its biao text and its annotation, taken straight from the
 * WordBean with no formatting and no state kept between rows.
 */
package com.minetra.word_module.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minetra.common_module.bean.WordBean;
import com.minetra.word_module.R;

import java.util.List;

public class ErrorWordsAdapter extends BaseQuickAdapter<WordBean,BaseViewHolder>{

    public ErrorWordsAdapter(int layoutResId, List<WordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WordBean item) {
        helper.setText(R.id.tv_word,item.getWord());
        helper.setText(R.id.tv_biao,item.getBiao());
        helper.setText(R.id.tv_annotation,item.getAnnotation());
    }
}
