/*
 * Strips every square bracket from each item, splits it at commas and shows the first three pieces
 * in three text views.
 */
package com.minetra.word_module.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minetra.word_module.R;

import java.util.List;

public class WordTgcAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public WordTgcAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Items need at least two commas or the indexing throws; the middle piece is not trimmed,
        // so "[v, run, go]" shows "v", " run" and "go".
        String[] split = item.replace("[", "").replace("]", "").split(",");
        helper.setText(R.id.tv_tgc, split[0].trim());
        helper.setText(R.id.tv_word, split[1]);
        helper.setText(R.id.tv_annotation, split[2].trim());
    }
}
