/** Stand-in for Android-PickerView's OptionsPickerBuilder (not served by Maven Central): sets up an OptionsPickerView. */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final PickerOptions options = new PickerOptions();

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setSubmitColor(int color) { options.submitColor = color; return this; }
    public OptionsPickerBuilder setCancelColor(int color) { options.cancelColor = color; return this; }
    public OptionsPickerBuilder setSubCalSize(int size) { options.buttonTextSize = size; return this; }
    public OptionsPickerBuilder setTitleText(String title) { options.title = title; return this; }
    public OptionsPickerBuilder setTitleColor(int color) { options.titleColor = color; return this; }
    /** The platform wheels keep their own text size. */
    public OptionsPickerBuilder setContentTextSize(int size) { return this; }

    public OptionsPickerView build() {
        return new OptionsPickerView(context, options, listener);
    }
}
