/*
 * Replaces a TextView's background with the current skin's drawable for attrValueRefId.
 */
package com.minetra.common_module.attrs;

import android.view.View;
import android.widget.TextView;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class TextBackColorAttr extends SkinAttr {
    @Override
    protected void applySkin(View view) {
        if (view instanceof TextView){
            TextView textView = (TextView) view;
            // Only drawable-typed values apply. Because Button and EditText extend TextView, they
            // match as well.
            if ("drawable".equals(attrValueTypeName)) {
                textView.setBackground(SkinResourcesUtils.getDrawable(attrValueRefId));
            }
        }
    }
}
