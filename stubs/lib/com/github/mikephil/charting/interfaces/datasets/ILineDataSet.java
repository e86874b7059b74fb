/** Stand-in for MPAndroidChart's ILineDataSet (not served by Maven Central): what the chart needs from one curve. */
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {

    List<Entry> getValues();

    String getLabel();

    int getColor();

    /**
     * Draws the curve with values mapped to pixels by m; fills down to pixel row bottom. Only the first
     * phaseX share of the entries is drawn and y values are scaled by phaseY (animations).
     */
    void draw(Canvas c, Matrix m, float bottom, float phaseX, float phaseY, float density);
}
