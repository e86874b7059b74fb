package com.minetra.common_module.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.minetra.common_module.R;

/**
 * Plain dialog for a caller's content view; setFullScreen lets it fill the window.
 */
public class RxDialog extends Dialog {

    public RxDialog(Context context) {
        super(context, R.style.UtilsDialog);
    }

    public void setFullScreen() {
        // Only the window's size changes. Background and frame stay as the dialog theme sets them.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
