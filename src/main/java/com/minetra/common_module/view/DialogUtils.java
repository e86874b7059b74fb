package com.minetra.common_module.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.minetra.common_module.callback.DialogCallback;

/**
 * Shows the app's message dialogs; a button closes its dialog and reports to the callback,
 * except where noted.
 */
public class DialogUtils {

    /**
     * Returned already shown, so the caller can dismiss it later; either button closes it before
     * its callback runs.
     */
    public static Dialog getCommonDialog(Context context, String msg, String okText, String cancelText, DialogCallback callback) {
        return new AlertDialog.Builder(context).setMessage(msg)
                .setPositiveButton(okText, (d, w) -> callback.submit())
                .setNegativeButton(cancelText, (d, w) -> callback.cancel())
                .show();
    }

    /**
     * Back still closes this one without calling the callback, since the builder stays cancelable.
     */
    public static void getCommonDialogOneButton(Context context, String msg, String btnText, DialogCallback callback) {
        new AlertDialog.Builder(context).setMessage(msg)
                .setPositiveButton(btnText, (d, w) -> callback.submit())
                .show();
    }

    /**
     * First-launch pet adoption.
     */
    public static void getPetDialog(Context context, DialogCallback callback) {
        getCommonDialog(context, "送你一只小宠物，它会陪你一起背单词，快来领养它吧！", "领养", "以后再说", callback);
    }

    /**
     * Dead pet: submit (resurrect) keeps the dialog up, the caller dismisses it once the server
     * confirms; cancel (adopt anew) closes it. Back does not close it.
     */
    public static Dialog getPetDeadCommonDialog(Context context, String msg, DialogCallback callback) {
        // The positive listener is null here and is set on the button after show(), because
        // getButton returns the button only once the dialog is shown, and that listener replaces
        // the default one that would dismiss it.
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(msg).setCancelable(false)
                .setPositiveButton("满血复活", null)
                .setNegativeButton("重新领养", (d, w) -> callback.cancel())
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> callback.submit());
        return dialog;
    }

    /**
     * New version notice; a forced update has no cancel button and stays up after submit.
     */
    public static void getUpdateDialog(Context context, boolean isForce, String content, String title, DialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("发现新版本 " + title)
                .setMessage(content).setCancelable(!isForce).setPositiveButton("立即更新", null);
        if (!isForce) builder.setNegativeButton("以后再说", (d, w) -> callback.cancel());
        // show() must come before getButton, for the same reason as in the dead-pet dialog.
        AlertDialog dialog = builder.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            // A forced update keeps the dialog up, and it has no cancel button or back exit.
            if (!isForce) dialog.dismiss();
            callback.submit();
        });
    }
}
