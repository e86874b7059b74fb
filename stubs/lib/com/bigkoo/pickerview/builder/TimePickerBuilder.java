/** Stand-in for Android-PickerView's TimePickerBuilder (not served by Maven Central): sets up a TimePickerView. */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final PickerOptions options = new PickerOptions();

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setSubmitColor(int color) { options.submitColor = color; return this; }
    public TimePickerBuilder setCancelColor(int color) { options.cancelColor = color; return this; }
    public TimePickerBuilder setSubCalSize(int size) { options.buttonTextSize = size; return this; }
    public TimePickerBuilder setTitleText(String title) { options.title = title; return this; }
    public TimePickerBuilder setTitleColor(int color) { options.titleColor = color; return this; }
    /** The platform wheels keep their own text size. */
    public TimePickerBuilder setContentTextSize(int size) { return this; }
    public TimePickerBuilder setType(boolean[] type) { options.type = type; return this; }

    public TimePickerView build() {
        return new TimePickerView(context, options, listener);
    }
}
