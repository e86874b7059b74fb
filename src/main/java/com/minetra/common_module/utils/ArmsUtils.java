package com.minetra.common_module.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast helpers. makeText is the plain short toast of T.
 */
public class ArmsUtils {

    public static void makeText(Context context, String text) {
        T.showShort(context, text);
    }

    /**
     * Centred short toast with dark text on a white box.
     */
    public static void makeTextWhite(Context context, String text) {
        TextView view = new TextView(context);
        // 12 dp vertically and 24 dp horizontally, converted to px for this device.
        int pad = AppUtils.dp2px(context, 12);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        view.setBackgroundColor(Color.WHITE);
        view.setTextColor(Color.BLACK);
        view.setText(text);
        Toast toast = new Toast(context);
        toast.setView(view);
        // Centred on screen instead of the default bottom position. Text size and font are the
        // TextView defaults.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
