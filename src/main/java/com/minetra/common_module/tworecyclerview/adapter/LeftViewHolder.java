/*
 * Binds a category bean to a left-column row, showing its name and marking the selected one
 * through the view's selected state and a bold typeface.
 */
package com.minetra.common_module.tworecyclerview.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.minetra.common_module.R;
import com.minetra.common_module.tworecyclerview.SimpleRecyclerAdapter;
import com.minetra.common_module.tworecyclerview.SimpleViewHolder;
import com.minetra.common_module.tworecyclerview.SortBean;

/**
 * 左侧列表的分类导航ViewHolder
 */
public class LeftViewHolder extends SimpleViewHolder<SortBean> {
    /**
     * Field initializers run after super(itemView, adapter) has returned, so getContext() is
     * called only once the superclass constructor has finished.
     */
    private int selectColor = ContextCompat.getColor(getContext(), R.color.tab_select_color);
    private int normalColor = ContextCompat.getColor(getContext(), R.color.font_second);
    private final TextView tvName;

    public LeftViewHolder(View itemView, SimpleRecyclerAdapter<SortBean> adapter) {
        super(itemView, adapter);
        tvName = itemView.findViewById(R.id.tv_left);
    }

    @Override
    protected void refreshView(SortBean bean) {
        tvName.setText(bean.bigSortName);
        // Setting selected lets any state_selected resources in the row respond to the choice.
        tvName.setSelected(bean.isSelected);
        tvName.setTypeface(bean.isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
