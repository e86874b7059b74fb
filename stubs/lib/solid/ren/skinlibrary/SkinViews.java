package solid.ren.skinlibrary;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

import solid.ren.skinlibrary.attr.base.SkinAttr;

/**
 * Part of the stand-in for the skin library (not served by Maven Central): one screen's skinned
 * views, each keeping one attr per attr name, re-applied when the skin changes.
 */
public class SkinViews {
    private final Map<View, Map<String, SkinAttr>> views = new LinkedHashMap<>();

    /** Binds the attr registered under attrName to the resource and applies it at once. */
    public void add(View view, String attrName, int attrValueResId) {
        SkinAttr attr = SkinConfig.SUPPORT_ATTRS.get(attrName)
                .copy(attrValueResId, view.getResources().getResourceTypeName(attrValueResId));
        Map<String, SkinAttr> attrs = views.get(view);
        if (attrs == null) {
            attrs = new LinkedHashMap<>();
            views.put(view, attrs);
        }
        attrs.put(attrName, attr);
        attr.apply(view);
    }

    public void apply() {
        for (Map.Entry<View, Map<String, SkinAttr>> entry : views.entrySet()) {
            for (SkinAttr attr : entry.getValue().values()) {
                attr.apply(entry.getKey());
            }
        }
    }
}
