/*
 * Adapter for the right-hand list, which mixes header rows and entry rows; each item's viewType
 * picks the holder class and the layout it inflates.
 */
package com.minetra.common_module.tworecyclerview.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.minetra.common_module.R;
import com.minetra.common_module.tworecyclerview.ItemType;
import com.minetra.common_module.tworecyclerview.SimpleRecyclerAdapter;
import com.minetra.common_module.tworecyclerview.SimpleViewHolder;
import com.minetra.common_module.tworecyclerview.SortItem;

/**
 * 右侧sort adapter
 */
public class RightAdapter extends SimpleRecyclerAdapter<SortItem> {

    @Override
    public SimpleViewHolder<SortItem> onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        // BIG_SORT gets a header holder; every other type value, including SMALL_SORT, falls
        // through to the entry holder.
        if (itemType == ItemType.BIG_SORT)
            return new RightBigSortViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.recyclerview_item_right_big_sort, viewGroup, false), this);
        return new RightSmallSortViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recyclerview_item_right_small_sort, viewGroup, false), this);
    }

    @Override
    public int getItemViewType(int position) {
        // The stored viewType is what onCreateViewHolder receives as itemType for this position.
        return mListData.get(position).viewType;
    }
}
