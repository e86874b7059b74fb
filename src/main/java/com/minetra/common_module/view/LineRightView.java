package com.minetra.common_module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Connector line of the study road rows; its look comes from the layout.
 */
public class LineRightView extends View {

    /**
     * XML constructor; the look comes only from layout attributes.
     */
    public LineRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
