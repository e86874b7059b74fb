/** Stand-in for MPAndroidChart's Legend (not served by Maven Central): when enabled, the chart lists each data set under it. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendPosition { BELOW_CHART_CENTER }

    public enum LegendForm { CIRCLE }
}
