package com.minetra.common_module.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Dialog for a permission the user refused for good: it can only be granted in the app's settings.
 */
public class PermissionUtil {

    public static void neverAskAgainAlertDialog(Activity activity, String message) {
        // The positive button opens the app's system details page through a "package:<name>" uri,
        // where the permission can be granted by hand. The caller is not told which button was
        // pressed.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("去设置", (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton("取消", null)
                .show();
    }
}
