/**
 * Stand-in for ShadowDrawable (not served by Maven Central): the view's background becomes a rounded
 * shape filled with the left-to-right gradient of the given colours, over a band of the shadow colour,
 * shadowRadius wide and moved by the offset. The band is solid, not blurred.
 */
package com.sxu.shadowdrawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

public class ShadowDrawable {

    public static void setShadowDrawable(View view, int[] bgColor, int shapeRadius, int shadowColor,
                                         int shadowRadius, int offsetX, int offsetY) {
        GradientDrawable shadow = new GradientDrawable();
        shadow.setColor(shadowColor);
        shadow.setCornerRadius(shapeRadius + shadowRadius);
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, bgColor);
        shape.setCornerRadius(shapeRadius);
        LayerDrawable background = new LayerDrawable(new Drawable[]{shadow, shape});
        background.setLayerInset(0, Math.max(offsetX, 0), Math.max(offsetY, 0), Math.max(-offsetX, 0), Math.max(-offsetY, 0));
        background.setLayerInset(1, shadowRadius, shadowRadius, shadowRadius, shadowRadius);
        view.setBackground(background);
    }
}
