/*
 * Gives QMUI-style view code its dp-to-pixel conversion through UIUtils.dp2px.
 */
package com.minetra.common_module.view.qmui;

import com.minetra.common_module.clearani.UIUtils;

public class QMUIDisplayHelper {

    public static int dpToPx(int dp) {
        return UIUtils.dp2px(dp);
    }
}
