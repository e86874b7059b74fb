package com.minetra.common_module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.minetra.common_module.R;

/**
 * Title bar holding the views goBack, title and rightIcon that the screens look up.
 */
public class TitleLayout extends RelativeLayout {

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this as parent, so screens find goBack, title and rightIcon through their
        // own findViewById.
        LayoutInflater.from(context).inflate(R.layout.layout_title, this);
    }
}
