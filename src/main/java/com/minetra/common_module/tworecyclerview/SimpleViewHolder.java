package com.minetra.common_module.tworecyclerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of SimpleRecyclerAdapter: refresh routes a click on the row to the adapter's listener,
 * then subclasses draw the item in refreshView.
 */
public abstract class SimpleViewHolder<T> extends RecyclerView.ViewHolder {
    private final SimpleRecyclerAdapter<T> mAdapter;

    public SimpleViewHolder(View itemView, SimpleRecyclerAdapter<T> adapter) {
        super(itemView);
        mAdapter = adapter;
    }

    final void refresh(T data, int position) {
        // Set again on every refresh, so a recycled row reports its current item and position. The
        // listener must be set before any click.
        itemView.setOnClickListener(v -> mAdapter.mOnItemClickListener.onItemClick(data, position));
        refreshView(data);
    }

    protected abstract void refreshView(T data);

    protected Context getContext() {
        return itemView.getContext();
    }
}
