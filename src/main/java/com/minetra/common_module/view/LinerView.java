package com.minetra.common_module.view;

import android.content.Context;
import android.util.AttributeSet;

import net.kotlinandroid.customlibrary.view.LineProgressBar;

/**
 * Download progress line of the loading screens.
 */
public class LinerView extends LineProgressBar {

    /**
     * XML constructor; all behaviour is LineProgressBar's.
     */
    public LinerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
