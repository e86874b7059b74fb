/*
 * Sets a TabLayout's tab text colors from the skin. The skin color is used for the selected tab,
 * and the unselected color is picked by createSelector.
 */
package com.minetra.common_module.attrs;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class TabLayoutColorsAttr extends SkinAttr {

    @Override
    protected void applySkin(View view) {
        if (view instanceof TabLayout) {
            TabLayout tabLayout = (TabLayout) view;
            if ("color".equals(attrValueTypeName)) {
                // The color fetched from the skin becomes the selected-state color of the list
                // built below.
                tabLayout.setTabTextColors(createSelector(SkinResourcesUtils.getColor(attrValueRefId)));
            }
        }
    }

    private ColorStateList createSelector(int selectedColor) {
        Log.e("createSelector",selectedColor+"");
        // ColorStateList picks the first state set that matches. Selected is listed first, and the
        // negated attribute in the second row matches every tab that is not selected.
        int[][] states = new int[2][1];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{-android.R.attr.state_selected};
        // unselected text color depends on which skin color is in use
        int normalColor = Color.parseColor("#B9B7DB");
        // Any selected color outside these three values keeps the default normal color. For
        // example, -3467491 gives unselected tabs #666666, while an unlisted color gives #B9B7DB.
        if (selectedColor==-4470035){
            normalColor=Color.parseColor("#B9B7DB");
        }else if (selectedColor==-3467491){
            normalColor=Color.parseColor("#666666");
        }else if (selectedColor==-3467490){
            normalColor=Color.parseColor("#99ffffff");
        }
        // Colors pair by index with states: index 0 is selected and index 1 is unselected.
        int[] colors = new int[]{selectedColor, normalColor};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        return colorStateList;
    }
}
