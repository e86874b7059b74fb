/*
 * Dialog without a title that shows a layout resource as a full-width, content-height sheet
 * anchored to the bottom of the screen.
 */
package com.minetra.common_module.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Dialog showing the given layout full width at the bottom of the screen.
 */
public class BaseBottomView extends Dialog {

    public BaseBottomView(Context context, int layoutRes) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
        Window window = getWindow();
        // A transparent window background leaves only the layout's own drawing visible at its
        // edges.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
