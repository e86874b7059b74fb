/**
 * Stand-in for Android-PickerView's TimePickerView (not served by Maven Central): one wheel for each
 * field the type asks for, starting at the current time; the fields not shown keep the current time.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};
    private static final int DAY = 2;

    private final OnTimeSelectListener listener;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Calendar calendar = Calendar.getInstance();

    public TimePickerView(Context context, PickerOptions options, OnTimeSelectListener listener) {
        super(context, options);
        this.listener = listener;
    }

    @Override
    void addWheels(LinearLayout row) {
        for (int i = 0; i < FIELDS.length; i++) {
            if (!options.type[i]) {
                continue;
            }
            wheels[i] = addWheel(row, MIN[i], MAX[i]);
            // Calendar counts months from 0, the wheel from 1.
            wheels[i].setValue(calendar.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            wheels[i].setOnValueChangedListener((wheel, oldValue, newValue) -> chosen());
        }
        chosen();
    }

    /** The time on the wheels; the day wheel is cut to the length of the chosen month. */
    private Date chosen() {
        int day = wheels[DAY] != null ? wheels[DAY].getValue() : calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null && i != DAY) {
                calendar.set(FIELDS[i], wheels[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            }
        }
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (wheels[DAY] != null) {
            wheels[DAY].setMaxValue(days);
        }
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, days));
        return calendar.getTime();
    }

    @Override
    void submit(View row) {
        listener.onTimeSelect(chosen(), row);
    }
}
