/** Stand-in for Android-PickerView's picker settings (not served by Maven Central): what a builder passes to its picker. */
package com.bigkoo.pickerview.configure;

import android.graphics.Color;

public class PickerOptions {
    public String title = "";
    public int titleColor = Color.BLACK;
    public int submitColor = Color.BLACK;
    public int cancelColor = Color.GRAY;
    /** Text size (sp) of the submit and cancel buttons. */
    public int buttonTextSize = 16;
    /** Wheels shown by a time picker: year, month, day, hours, minutes, seconds. */
    public boolean[] type = {true, true, true, false, false, false};
}
