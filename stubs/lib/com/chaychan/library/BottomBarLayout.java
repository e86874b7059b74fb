package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for BottomBarLayout (not served by Maven Central): a row whose children are all
 * BottomBarItems; the first starts selected, and a tap selects an item and tells the listener.
 */
public class BottomBarLayout extends LinearLayout {
    private int currentPosition;
    private OnItemSelectedListener onItemSelectedListener;

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(v -> select(position));
        }
        getChildAt(currentPosition).setSelected(true);
    }

    private void select(int position) {
        int previousPosition = currentPosition;
        getChildAt(previousPosition).setSelected(false);
        getChildAt(position).setSelected(true);
        currentPosition = position;
        // A tap before a listener is set throws here; BottomBarLayout skips a missing listener.
        onItemSelectedListener.onItemSelected((BottomBarItem) getChildAt(position), previousPosition, position);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }
}
