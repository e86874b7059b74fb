/*
 * View holder for list items that inflates an item layout once, stores itself as the view's tag
 * and caches child lookups by id. newInstance either inflates a new holder or returns the holder
 * already tagged on a recycled view.
 */
package com.minetra.common_module.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

public class BaseViewHolder {

    /**
     * ListView 的每个条目的View
     */
    private View mConvertView;

    /**
     * 用于保存子View引用的 集合
     */
    private SparseArray<View> mViews;

    private BaseViewHolder(Context context, int layoutId) {
        mConvertView = View.inflate(context, layoutId, null);
        mConvertView.setTag(this);
        mViews = new SparseArray<View>();
    }

    /**
     * 获取ViewHolder的实例
     */
    public static BaseViewHolder newInstance(View convertView, Context context, int layoutId) {
        // A non-null convertView must have been made by this class, since its tag is cast without
        // a check.
        if (convertView == null) {
            return new BaseViewHolder(context, layoutId);
        }
        return (BaseViewHolder) convertView.getTag();
    }

    /**
     * 获得ListView的每个条目的View
     */
    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 根据子View的资源id返回 子View
     */
    public <T extends View> T getItemView(int viewId) {
        // The first lookup for an id calls findViewById and caches the result, including a null
        // for an id that is not in the layout. The return value is an unchecked cast to whatever T
        // the caller expects.
        View v = mViews.get(viewId);
        if (v == null) {
            v = mConvertView.findViewById(viewId);
            mViews.append(viewId, v);
        }
        return (T) v;
    }

}
