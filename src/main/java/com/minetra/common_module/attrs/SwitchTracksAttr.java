/*
 * Swaps a Switch's track drawable for the current skin's drawable named by attrValueRefId.
 */
package com.minetra.common_module.attrs;

import android.view.View;
import android.widget.Switch;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class SwitchTracksAttr extends SkinAttr {
    @Override
    protected void applySkin(View view) {
        if (view instanceof Switch){
            Switch s = (Switch) view;
            // Only drawable-typed values apply. Other types, and views that are not a Switch, are
            // skipped.
            if ("drawable".equals(attrValueTypeName)) {
                s.setTrackDrawable(SkinResourcesUtils.getDrawable(attrValueRefId));
            }
        }
    }
}
