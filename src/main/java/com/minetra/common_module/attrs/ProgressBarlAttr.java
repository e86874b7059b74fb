/*
 * Replaces a ProgressBar's progress drawable with the current skin's drawable for attrValueRefId.
 */
package com.minetra.common_module.attrs;

import android.view.View;
import android.widget.ProgressBar;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class ProgressBarlAttr extends SkinAttr {
    @Override
    protected void applySkin(View view) {
        // Every ProgressBar matches, including subclasses such as SeekBar. No value-type check
        // runs before the drawable is fetched.
        if (view instanceof ProgressBar){
            ProgressBar progressBar = (ProgressBar) view;
            progressBar.setProgressDrawable(SkinResourcesUtils.getDrawable(attrValueRefId));
        }
    }
}
