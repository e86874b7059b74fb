/** Stand-in for MPAndroidChart's Utils (not served by Maven Central): SDK level and number labels. */
package com.github.mikephil.charting.utils;

import android.os.Build;

import java.util.Locale;

public class Utils {

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }

    /** Whole numbers without decimals, others with one. */
    public static String formatNumber(float value) {
        return value == (int) value ? Integer.toString((int) value) : String.format(Locale.US, "%.1f", value);
    }
}
