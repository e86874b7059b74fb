/*
 * Base adapter for a list of T: each bind passes the item and its position to the holder, and row
 * clicks go to the one listener set here.
 */
package com.minetra.common_module.tworecyclerview;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * List adapter whose holders bind one T each and report clicks to the OnItemClickListener.
 */
public abstract class SimpleRecyclerAdapter<T> extends RecyclerView.Adapter<SimpleViewHolder<T>> {
    protected List<T> mListData;
    /**
     * Package-private so SimpleViewHolder can read it at click time; set it before the first tap.
     */
    OnItemClickListener<T> mOnItemClickListener;

    public void setListData(List<T> listData) {
        mListData = listData;
        // Redraws every row, because no finer change is reported.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder<T> holder, int position) {
        holder.refresh(mListData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item, int index);
    }
}
