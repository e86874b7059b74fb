package com.minetra.common_module.utils;

import android.app.Dialog;
import android.content.Context;

import com.minetra.common_module.R;

/**
 * Loading spinner shown over a screen while a request runs.
 */
public class BaseProgressDialog extends Dialog {

    public BaseProgressDialog(Context context) {
        super(context, R.style.UtilsDialog);
        setContentView(R.layout.dialog_base_progress);
        // A tap outside does not dismiss it, but the back key still can.
        setCanceledOnTouchOutside(false);
    }

    public boolean isShow() {
        return isShowing();
    }
}
