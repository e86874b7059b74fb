/*
 * AppCompatEditText with only the layout-inflation constructor; it adds no behaviour of its own.
 */
package com.minetra.common_module.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input field of the sign-in screens.
 */
public class ClearWriteEditText extends AppCompatEditText {

    public ClearWriteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
