package solid.ren.skinlibrary;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import solid.ren.skinlibrary.attr.base.SkinAttr;

/**
 * Stand-in for the skin library's SkinConfig (not served by Maven Central): the chosen skin's name
 * (none while the default skin is in use) and the registry of attr names usable in dynamicAddView.
 */
public class SkinConfig {
    static final Map<String, SkinAttr> SUPPORT_ATTRS = new HashMap<>();
    private static final String KEY_SKIN = "skin_name";

    public static boolean isDefaultSkin(Context context) {
        return prefs(context).getString(KEY_SKIN, null) == null;
    }

    public static void addSupportAttr(String attrName, SkinAttr attr) {
        SUPPORT_ATTRS.put(attrName, attr);
    }

    /** Null goes back to the default skin. */
    public static void saveSkinName(Context context, String skinName) {
        prefs(context).edit().putString(KEY_SKIN, skinName).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("skin", Context.MODE_PRIVATE);
    }
}
