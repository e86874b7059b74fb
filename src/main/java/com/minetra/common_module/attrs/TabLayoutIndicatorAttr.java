/*
 * Sets a TabLayout's selected-tab indicator color from the current skin's color resource named by
 * attrValueRefId.
 */
package com.minetra.common_module.attrs;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class TabLayoutIndicatorAttr extends SkinAttr {

    @Override
    protected void applySkin(View view) {
        if (view instanceof TabLayout) {
            TabLayout tabLayout = (TabLayout) view;
            // Only color-typed values are applied. Views that are not a TabLayout, and values of
            // other types, are left unchanged.
            if ("color".equals(attrValueTypeName)) {
                tabLayout.setSelectedTabIndicatorColor(SkinResourcesUtils.getColor(attrValueRefId));
            }
        }
    }
}
