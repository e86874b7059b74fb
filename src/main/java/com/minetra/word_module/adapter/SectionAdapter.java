/*
 * Lists words with their spelling in a supplied typeface, their biao text and annotation, and an
 * icon chosen from the word's graps level, 0 through 5. Icons are fetched through the skin
 * library, so they follow the current skin.
 */
package com.minetra.word_module.adapter;

import android.graphics.Typeface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minetra.common_module.bean.WordBean;
import com.minetra.word_module.R;

import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class SectionAdapter extends BaseQuickAdapter<WordBean,BaseViewHolder>{

    private Typeface typeface;

    /**
     * The list is untyped, but convert reads its elements as WordBean items, so only WordBean
     * objects should be placed in it.
     */
    public SectionAdapter(int layoutResId, List data,Typeface typeface) {
        super(layoutResId, data);
        this.typeface = typeface;
    }

    @Override
    protected void convert(BaseViewHolder helper, WordBean item) {
        helper.setText(R.id.tv_word,item.getWord());
        helper.setTypeface(R.id.tv_word,typeface);
        helper.setText(R.id.tv_biao,item.getBiao());
        helper.setText(R.id.tv_annotation,item.getAnnotation());
        // The icon is made visible on every bind.
        helper.setVisible(R.id.iv_grap,true);
        // Only the values 0 to 5 select a drawable. Any other graps value matches no case, and the
        // view keeps the image left from its previous binding.
        switch (item.getGraps()) {
            case 0:
                helper.setImageDrawable(R.id.iv_grap, SkinResourcesUtils.getDrawable(R.mipmap.word_zero));
                break;
            case 1:
                helper.setImageDrawable(R.id.iv_grap, SkinResourcesUtils.getDrawable(R.mipmap.word_one));
                break;
            case 2:
                helper.setImageDrawable(R.id.iv_grap, SkinResourcesUtils.getDrawable(R.mipmap.word_two));
                break;
            case 3:
                helper.setImageDrawable(R.id.iv_grap,SkinResourcesUtils.getDrawable(R.mipmap.word_three));
                break;
            case 4:
                helper.setImageDrawable(R.id.iv_grap, SkinResourcesUtils.getDrawable(R.mipmap.word_four));
                break;
            case 5:
                helper.setImageDrawable(R.id.iv_grap, SkinResourcesUtils.getDrawable(R.mipmap.word_five));
                break;
        }
    }
}
