/*
 * Splits each string item at commas and shows the first piece trimmed with a period added, then
 * the second piece trimmed.
 */
package com.minetra.word_module.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minetra.word_module.R;

import java.util.List;

public class WordAnnationAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public WordAnnationAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // An item with no comma throws at split[1]; pieces after the second are ignored, so "n,
        // apple, x" shows "n." and "apple".
        String[] split = item.split(",");
        helper.setText(R.id.tv_tgc, split[0].trim() + ".");
        helper.setText(R.id.tv_annotation, split[1].trim());
    }
}
