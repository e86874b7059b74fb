package com.minetra.common_module.utils;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's cache folders (internal and external).
 */
public class CacheUtil {

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    // Deletes the contents of dir, keeping dir itself
    private static void deleteDir(File dir) {
        // A null dir, such as missing external storage, or an unreadable one gives null and ends
        // the recursion.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            // Empty the folder first, because File.delete fails on a non-empty directory.
            deleteDir(file);
            file.delete();
        }
    }
}
