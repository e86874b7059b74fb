/** Stand-in for MPAndroidChart's YAxis (not served by Maven Central): a value axis on the left or right side. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
