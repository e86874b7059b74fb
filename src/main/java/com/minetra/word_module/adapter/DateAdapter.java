/*
 * Renders one calendar cell per DateRecordBean and marks today by comparing each cell's month and
 * day with the month and day given to the constructor. Each branch that shows a day number sets
 * the text, the colour and the cat icon, because recycled views keep earlier values.
 */
package com.minetra.word_module.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minetra.word_module.R;
import com.minetra.word_module.entity.DateRecordBean;

import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class DateAdapter extends BaseQuickAdapter<DateRecordBean,BaseViewHolder>{

    /**
     * Today's month and day as passed in; only cells whose month equals mMonth can be labelled as
     * today.
     */
    private int mMonth;
    private int mDay;

    public DateAdapter(int layoutResId, List<DateRecordBean> data,int month,int day) {
        super(layoutResId, data);
        this.mMonth = month;
        this.mDay = day;
    }

    @Override
    protected void convert(BaseViewHolder helper, DateRecordBean item) {

        // A date of zero marks a padding cell with no day number: its text is cleared and the
        // cat icon hidden, since views are reused.
        if (item.getDate() == 0){
            helper.setText(R.id.tv_date,"");
            helper.setVisible(R.id.iv_cat,false);
        }else {
            // A cell from another month with the same day number gets a plain number, so both
            // month and day must match before the today label is used.
            if (item.getMonth() == mMonth){
                if (item.getDate() == mDay){
                    // Today shows a fixed character instead of its number. For example, a cell of
                    // month 5, day 12 matches mMonth 5 and mDay 12; it turns white with the icon
                    // when selected and red otherwise.
                    helper.setText(R.id.tv_date,"今");
                    if (item.isSelect()){
                        helper.setVisible(R.id.iv_cat,true);
                        helper.setTextColor(R.id.tv_date, SkinResourcesUtils.getColor(R.color.white));
                    }else {
                        helper.setVisible(R.id.iv_cat,false);
                        helper.setTextColor(R.id.tv_date, SkinResourcesUtils.getColor(R.color.red_text));
                    }
                }else {
                    helper.setText(R.id.tv_date,item.getDate()+"");
                    // Selection takes priority over the default colour: selected days show white
                    // text over the cat icon, and unselected ones use the dark text colour.
                    if (item.isSelect()){
                        helper.setVisible(R.id.iv_cat,true);
                        helper.setTextColor(R.id.tv_date, SkinResourcesUtils.getColor(R.color.white));
                    }else {
                        helper.setVisible(R.id.iv_cat,false);
                        helper.setTextColor(R.id.tv_date, SkinResourcesUtils.getColor(R.color.font_3black_color));
                    }
                }
            }else {
                helper.setText(R.id.tv_date,item.getDate()+"");
                if (item.isSelect()){
                    helper.setVisible(R.id.iv_cat,true);
                    helper.setTextColor(R.id.tv_date, SkinResourcesUtils.getColor(R.color.white));
                }else {
                    helper.setVisible(R.id.iv_cat,false);
                    helper.setTextColor(R.id.tv_date, SkinResourcesUtils.getColor(R.color.font_3black_color));
                }
            }
        }
    }
}
