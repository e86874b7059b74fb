package com.minetra.common_module.view;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Pull-to-refresh frame of the tab pages, with the library's classic header.
 */
public class WordHeadersView extends PtrClassicFrameLayout {

    /**
     * XML constructor; nothing is added to the library's frame.
     */
    public WordHeadersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
