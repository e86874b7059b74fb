/*
 * Recolors an EditText's hint text from the current skin's color resource named by attrValueRefId.
 */
package com.minetra.common_module.attrs;

import android.view.View;
import android.widget.EditText;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class EditTextHintAttr extends SkinAttr {
    @Override
    protected void applySkin(View view) {
        if (view instanceof EditText){
            EditText editText = (EditText) view;
            // Only color-typed values are applied to EditText views. Any other type or view leaves
            // the hint color unchanged.
            if ("color".equals(attrValueTypeName)) {
                editText.setHintTextColor(SkinResourcesUtils.getColor(attrValueRefId));
            }
        }
    }
}
