/** Stand-in for MPAndroidChart's OnChartGestureListener (not served by Maven Central): no app class implements it, so it declares nothing. */
package com.github.mikephil.charting.listener;

public interface OnChartGestureListener {
}
