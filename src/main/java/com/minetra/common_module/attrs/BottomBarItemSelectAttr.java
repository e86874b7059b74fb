/*
 * Replaces a BottomBarItem's selected-state icon with the current skin's drawable for
 * attrValueRefId.
 */
package com.minetra.common_module.attrs;

import android.view.View;

import com.chaychan.library.BottomBarItem;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class BottomBarItemSelectAttr extends SkinAttr {

    @Override
    protected void applySkin(View view) {
        // Any view that is not a BottomBarItem is ignored. No value-type check is made before the
        // drawable lookup.
        if (view instanceof BottomBarItem){
            BottomBarItem bottomBarItem = (BottomBarItem) view;
            bottomBarItem.setSelectedIcon(SkinResourcesUtils.getDrawable(attrValueRefId));
        }
    }
}
