/*
 * Binds a header row in the right-hand list, showing only the item's name so it separates the
 * groups of entry rows beneath it.
 */
package com.minetra.common_module.tworecyclerview.adapter;

import android.view.View;
import android.widget.TextView;

import com.minetra.common_module.R;
import com.minetra.common_module.tworecyclerview.SimpleRecyclerAdapter;
import com.minetra.common_module.tworecyclerview.SimpleViewHolder;
import com.minetra.common_module.tworecyclerview.SortItem;

/**
 * 大分类viewholder，用于分割小分类
 */
public class RightBigSortViewHolder extends SimpleViewHolder<SortItem> {
    private final TextView tvTitle;
    public RightBigSortViewHolder(View itemView, SimpleRecyclerAdapter<SortItem> adapter) {
        super(itemView, adapter);
        // The row layout must contain tv_title, or this lookup yields null and binding fails.
        tvTitle = itemView.findViewById(R.id.tv_title);
    }

    @Override
    protected void refreshView(SortItem item) {
        tvTitle.setText(item.name);
    }
}
