package com.minetra.net_module.utils;

public class StringUtils {

    /**
     * Null, empty and blank strings are empty.
     */
    public static boolean isEmpty(String str) {
        // trim drops characters up to U+0020, so "\t\n" counts as empty, but a non-breaking space
        // does not.
        return str == null || "".equals(str.trim());
    }
}
