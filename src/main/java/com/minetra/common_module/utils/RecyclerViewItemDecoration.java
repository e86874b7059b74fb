/*
 * Draws solid divider strips between list items. Builder collects orientation, thickness and
 * colour, and the constructor reduces the orientation to a single flag. getItemOffsets reserves a
 * gap after each item, below it or to its right. onDraw then paints a rectangle in the paint
 * colour inside that same gap for each attached child.
 */
package com.minetra.common_module.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider lines between the items of a list, made by Builder.
 */
public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Orientation value for lines across a vertical list (the one the screens pass); any other
     * value draws upright lines between the items of a horizontal list.
     */
    public static final int HORIZONTAL_LINE = 0x20000000;

    private final boolean horizontalLine;
    private final int height;
    private final Paint paint = new Paint();

    private RecyclerViewItemDecoration(Builder builder) {
        // Only the exact HORIZONTAL_LINE value gives strips below the items. The Builder's default
        // orientation of 0 therefore gives strips to the right.
        horizontalLine = builder.orientation == HORIZONTAL_LINE;
        height = builder.dividerHeight;
        paint.setColor(builder.dividerColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the gap, including the last one, so a strip also follows the final item.
        if (horizontalLine) outRect.set(0, 0, 0, height);
        else outRect.set(0, 0, height, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the views currently attached are walked. Each strip starts at its child's bottom or
        // right edge, so it lands inside the offset reserved in getItemOffsets.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (horizontalLine) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + height, child.getBottom(), paint);
            }
        }
    }

    public static class Builder {
        private int orientation;
        /**
         * If these are left unset, thickness 0 reserves no gap and draws empty rectangles, and
         * colour 0 is fully transparent.
         */
        private int dividerHeight;
        private int dividerColor;

        public Builder(Context context) {
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * Line thickness in px.
         */
        public Builder setDividerHeight(int dividerHeight) {
            this.dividerHeight = dividerHeight;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public RecyclerViewItemDecoration build() {
            return new RecyclerViewItemDecoration(this);
        }
    }
}
