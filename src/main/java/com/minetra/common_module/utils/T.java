/*
 * Shows short toasts, keeping one static Toast for each of three styles (plain, centered, centered
 * with an image), so a new message cancels the one still showing in the same style. The first call
 * in a style uses makeText. Later calls carry the previous toast's view into a new Toast built
 * with the caller's context, then set duration, gravity and text on it. The isShow flag is checked
 * only by showShort.
 */
package com.minetra.common_module.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class T {



    /**
     * The last toast of each style. Its view is passed on from call to call, so the view in use
     * was inflated with the context of that style's first call.
     */
    private static Toast toast;
    private static Toast toastCenter;
    private static Toast toastImgCenter;
    /**
     * Public and mutable: false suppresses showShort only. The centered variants show regardless.
     */
    public static boolean isShow = true;

    /**
     * 短促的显示Toast
     */
    public static void showShort(Context context, String content) {
        if (isShow){
            if (toast == null) {
                toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
            } else {
                View view = toast.getView();
                // Cancelling first makes the previous text disappear at once instead of queueing
                // behind it.
                toast.cancel();
                toast = new Toast(context);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                // setText relies on the carried view being the one makeText built, since it looks
                // up that layout's message text view.
                toast.setText(content);
            }
            toast.show();//最后别忘了显示Toast
        }

    }



    /**
     * 短促的显示Toast
     */
    public static void showShortCenter(Context context, String content) {

        if (toastCenter == null) {
            toastCenter = Toast.makeText(context, content, Toast.LENGTH_SHORT);
            // Gravity is set on the first toast too, so every centered call is centered, unlike
            // the image variant.
            toastCenter.setGravity(Gravity.CENTER, 0, 0);
        } else {
            View view = toastCenter.getView();
            toastCenter.cancel();
            toastCenter = new Toast(context);
            toastCenter.setView(view);
            toastCenter.setGravity(Gravity.CENTER, 0, 0);
            toastCenter.setDuration(Toast.LENGTH_SHORT);
            toastCenter.setText(content);
        }
        toastCenter.show();//最后别忘了显示Toast

    }

    /**
     * The first call shows a plain toast at the default position. Only later calls center it, and
     * the first of those adds an ImageView at index 0 of the reused view. That cast assumes the
     * view's root is a LinearLayout.
     */
    public static void showShortImgCenter(Context context,String content){
        if (toastImgCenter == null) {
            toastImgCenter = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        } else {
            View view = toastImgCenter.getView();
            toastImgCenter.cancel();
            toastImgCenter = new Toast(context);
            toastImgCenter.setView(view);
            toastImgCenter.setDuration(Toast.LENGTH_SHORT);
            toastImgCenter.setGravity(Gravity.CENTER, 0, 0);
            toastImgCenter.setText(content);
            LinearLayout linearLayout = (LinearLayout) toastImgCenter.getView();
            ImageView img = new ImageView(context);
            // Adding only when index 0 is not already an ImageView keeps later calls from stacking
            // another image into the reused layout.
            if (!(linearLayout.getChildAt(0) instanceof ImageView)) {
                linearLayout.addView(img,0);
            }
        }
        toastImgCenter.show();//最后别忘了显示Toast
    }
}
