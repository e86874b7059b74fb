package solid.ren.skinlibrary.utils;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import solid.ren.skinlibrary.loader.SkinManager;

/**
 * Stand-in for the skin library's SkinResourcesUtils (not served by Maven Central): resources of the
 * current skin, which are always the app's own.
 */
public class SkinResourcesUtils {

    public static int getColor(int resId) {
        return ContextCompat.getColor(SkinManager.getInstance().getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(SkinManager.getInstance().getContext(), resId);
    }
}
