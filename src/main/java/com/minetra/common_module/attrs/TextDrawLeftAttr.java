/*
 * Puts the current skin's drawable for attrValueRefId at the start of a TextView.
 */
package com.minetra.common_module.attrs;

import android.view.View;
import android.widget.TextView;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class TextDrawLeftAttr extends SkinAttr {

    @Override
    protected void applySkin(View view) {
        if (view instanceof TextView){
            TextView textView = (TextView) view;
            // Only mipmap-typed values apply. The relative setter clears the top, end and bottom
            // drawables and uses the drawable's intrinsic size.
            if ("mipmap".equals(attrValueTypeName)) {
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinResourcesUtils.getDrawable(attrValueRefId),null,null,null);
            }
        }
    }
}
