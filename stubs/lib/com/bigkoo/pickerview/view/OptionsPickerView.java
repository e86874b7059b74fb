/**
 * Stand-in for Android-PickerView's OptionsPickerView (not served by Maven Central): up to three
 * linked wheels, each lower level showing the children of the item chosen above it; an item shows its
 * IPickerViewData text, and a level with no items is hidden.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<?> options1 = Collections.emptyList();
    private List<? extends List<?>> options2 = Collections.emptyList();
    private List<? extends List<? extends List<?>>> options3 = Collections.emptyList();

    public OptionsPickerView(Context context, PickerOptions options, OnOptionsSelectListener listener) {
        super(context, options);
        this.listener = listener;
    }

    /** options2.get(i) holds the children of options1.get(i); options3.get(i).get(j) those of options2.get(i).get(j). */
    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3) {
        // A null second or third level fails in fill here at its size call, whereas the library
        // accepts null for those levels and hides their wheels.
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    @Override
    void addWheels(LinearLayout row) {
        for (int i = 0; i < wheels.length; i++) {
            // Platform NumberPickers wrap round from the last item to the first once a wheel holds
            // more than a few items, while the library's option wheels are not cyclic unless set
            // so.
            wheels[i] = addWheel(row, 0, 0);
            wheels[i].setOnValueChangedListener((wheel, oldValue, newValue) -> fill());
        }
        fill();
    }

    private void fill() {
        fill(wheels[0], options1);
        int first = wheels[0].getValue();
        fill(wheels[1], first < options2.size() ? options2.get(first) : Collections.emptyList());
        List<? extends List<?>> thirds = first < options3.size() ? options3.get(first) : Collections.emptyList();
        int second = wheels[1].getValue();
        fill(wheels[2], second < thirds.size() ? thirds.get(second) : Collections.emptyList());
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        wheel.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        wheel.setDisplayedValues(null);
        wheel.setMaxValue(Math.max(items.size() - 1, 0));
        if (items.isEmpty()) {
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(texts);
    }

    @Override
    void submit(View row) {
        listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), row);
    }
}
