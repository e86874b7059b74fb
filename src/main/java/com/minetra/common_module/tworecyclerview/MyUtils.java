/*
 * Scrolls a RecyclerView toward an adapter position, jumping straight there when the target is far
 * from the middle of the visible range, and otherwise scrolling by the pixel offset of an attached
 * child.
 */
package com.minetra.common_module.tworecyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 工具类
 */
public class MyUtils {

    /**
     * RecyclerView移动到当前位置，
     *
     * @param mRecyclerView   要移动的RecyclerView
     * @param currentPosition 滚动到的位置
     */
    public static void moveToMiddle(RecyclerView mRecyclerView, int currentPosition) {
        //需要移动到的位置
        int targetPosition = currentPosition;
        //获取顶部和底部的位置
        int firstPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        // The layout manager must be a LinearLayoutManager, or these casts throw.
        int lastPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
        //获取需要到达的子项中间位置
        int middle = (firstPosition + lastPosition) / 2;
        // Example: visible rows 10 to 20 give middle 15; a target of 18 gives distance 3, and with
        // 11 attached children the last branch scrolls by the top of child index 3.
        int distance = Math.abs(targetPosition - middle);
        if (distance >= mRecyclerView.getChildCount())//如果距离不小于子项个数，则直接滚动到目标位置
            mRecyclerView.scrollToPosition(currentPosition);
        else if (targetPosition < middle)//如果目标位置在中间位置之前，则从相反方向滚动
            mRecyclerView.scrollBy(0, -(mRecyclerView.getChildAt(distance).getTop()));
        else//如果目标位置在中间位置之后，则滚动到准确位置
            mRecyclerView.scrollBy(0, mRecyclerView.getChildAt(distance).getTop());
    }
}
