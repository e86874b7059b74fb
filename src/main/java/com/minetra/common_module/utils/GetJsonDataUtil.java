package com.minetra.common_module.utils;

import android.content.Context;

/**
 * Reads a JSON text from assets (AppUtils.getFromAssets).
 */
public class GetJsonDataUtil {

    /**
     * Holds no state. Content and failure handling are those of AppUtils.getFromAssets.
     */
    public String getJson(Context context, String fileName) {
        return AppUtils.getFromAssets(context, fileName);
    }
}
