package com.minetra.common_module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minetra.common_module.R;

/**
 * Title bar with a back button and a title beside it on the left.
 */
public class LeftTitleLayout extends RelativeLayout {
    /**
     * Public so screens can set the title text and the back action directly.
     */
    public TextView tv;
    public View iv_back;

    public LeftTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated into this view itself, so the lookups below find the layout's views.
        LayoutInflater.from(context).inflate(R.layout.layout_left_title, this);
        tv = findViewById(R.id.tv);
        iv_back = findViewById(R.id.iv_back);
    }
}
