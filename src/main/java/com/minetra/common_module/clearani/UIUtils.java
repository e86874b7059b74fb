/*
 * Converts dp to pixels with the system display density, rounding to the nearest pixel, and gives
 * a fixed status bar height of 25dp.
 */
package com.minetra.common_module.clearani;

import android.content.res.Resources;

public class UIUtils {
    public static int dp2px(double dp) {
        double scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
    public static int statusBarHeight(){
        return dp2px(25);
    }
}
