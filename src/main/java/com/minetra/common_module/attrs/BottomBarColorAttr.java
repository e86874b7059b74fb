/*
 * Re-skins a BottomBarLayout's background color from the current skin resource named by
 * attrValueRefId.
 */
package com.minetra.common_module.attrs;

import android.view.View;

import com.chaychan.library.BottomBarLayout;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class BottomBarColorAttr extends SkinAttr {

    @Override
    protected void applySkin(View view) {
        if (view instanceof BottomBarLayout){
            BottomBarLayout bottomBarLayout = (BottomBarLayout) view;
            // Only color-typed values apply. Other value types and other view classes are left
            // unchanged.
            if ("color".equals(attrValueTypeName)) {
                bottomBarLayout.setBackgroundColor(SkinResourcesUtils.getColor(attrValueRefId));
            }
        }
    }
}
