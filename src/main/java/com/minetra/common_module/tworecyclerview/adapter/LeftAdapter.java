/*
 * Adapter for the left category column; it inflates one row layout for every item and keeps one
 * selected index, flipping the isSelected flag on the beans and asking the list to rebind only the
 * old and new rows.
 */
package com.minetra.common_module.tworecyclerview.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.minetra.common_module.R;
import com.minetra.common_module.tworecyclerview.SimpleRecyclerAdapter;
import com.minetra.common_module.tworecyclerview.SimpleViewHolder;
import com.minetra.common_module.tworecyclerview.SortBean;

/**
 * 左侧分类导航adapter
 */
public class LeftAdapter extends SimpleRecyclerAdapter<SortBean> {
    /**
     * Starts at 0, so the first call treats item 0 as the previous selection.
     */
    private int mSelectedPosition;

    @Override
    public SimpleViewHolder<SortBean> onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        return new LeftViewHolder(LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.recyclerview_item_search_sort_left, viewGroup, false), this);
    }

    /**
     * 切换选中项，并刷新原选中项和新选中项
     *
     * @param position 要选中哪一项
     */
    public void setSelectedPosition(int position) {
        //取消原本选中的状态
        mListData.get(mSelectedPosition).isSelected = false;
        notifyItemChanged(mSelectedPosition);
        //更新所选中项状态
        mListData.get(position).isSelected = true;
        notifyItemChanged(position);
        // The list must be non-empty and both indexes in range; passing the current index clears
        // then resets the flag, leaving it selected.
        mSelectedPosition = position;
    }

}
