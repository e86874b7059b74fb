/**
 * Stand-in for Android-PickerView's BasePickerView (not served by Maven Central): a dialog with the
 * title, a row of wheels (platform NumberPickers) and submit/cancel buttons.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final Context context;
    protected final PickerOptions options;

    BasePickerView(Context context, PickerOptions options) {
        this.context = context;
        this.options = options;
    }

    /** Adds the picker's wheels to the row. */
    abstract void addWheels(LinearLayout row);

    /** Hands the chosen values to the listener; row is the wheel row. */
    abstract void submit(View row);

    NumberPicker addWheel(LinearLayout row, int min, int max) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * Each call builds a new dialog and new wheels, so the wheels start over and an earlier choice
     * is not kept, whereas the library's picker builds its view once and keeps the wheel positions
     * between shows.
     */
    public void show() {
        LinearLayout row = new LinearLayout(context);
        addWheels(row);
        TextView title = new TextView(context);
        title.setText(options.title);
        title.setTextColor(options.titleColor);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 32, 0, 32);
        AlertDialog dialog = new AlertDialog.Builder(context).setCustomTitle(title).setView(row)
                .setPositiveButton("确定", (d, which) -> submit(row))
                .setNegativeButton("取消", null)
                .show();
        style(dialog.getButton(DialogInterface.BUTTON_POSITIVE), options.submitColor);
        style(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), options.cancelColor);
    }

    private void style(Button button, int color) {
        button.setTextColor(color);
        button.setTextSize(options.buttonTextSize);
    }
}
