/*
 * Shows each studied word's spelling beside an icon chosen from its grasp level, with levels 0
 * through 5 mapped to six skin-aware drawables. Unlike the counting adapters, it reads only the
 * item itself and holds no extra list.
 */
package com.minetra.word_module.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minetra.common_module.bean.WordStudyBean;
import com.minetra.word_module.R;

import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class SettleAdapter extends BaseQuickAdapter<WordStudyBean.WordsGraspInfoBean,BaseViewHolder>{

    public SettleAdapter(int layoutResId, List<WordStudyBean.WordsGraspInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WordStudyBean.WordsGraspInfoBean item) {

        helper.setText(R.id.tv_word,item.getWord());
        // Only grasp values 0 to 5 set an icon. Any other value leaves iv1 with the drawable from
        // the view's previous binding; for example, a recycled row that showed level 3 keeps that
        // image for level 7.
        switch (item.getGrasp()) {
            case 0:
                helper.setImageDrawable(R.id.iv1, SkinResourcesUtils.getDrawable(R.mipmap.word_zero));
                break;
            case 1:
                helper.setImageDrawable(R.id.iv1, SkinResourcesUtils.getDrawable(R.mipmap.word_one));
                break;
            case 2:
                helper.setImageDrawable(R.id.iv1, SkinResourcesUtils.getDrawable(R.mipmap.word_two));
                break;
            case 3:
                helper.setImageDrawable(R.id.iv1,SkinResourcesUtils.getDrawable(R.mipmap.word_three));
                break;
            case 4:
                helper.setImageDrawable(R.id.iv1, SkinResourcesUtils.getDrawable(R.mipmap.word_four));
                break;
            case 5:
                helper.setImageDrawable(R.id.iv1, SkinResourcesUtils.getDrawable(R.mipmap.word_five));
                break;
        }
    }
}
