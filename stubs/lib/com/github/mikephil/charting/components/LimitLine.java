/** Stand-in for MPAndroidChart's LimitLine (not served by Maven Central): a horizontal marker line at a y value, with a label. */
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

public class LimitLine extends ComponentBase {

    public enum LimitLabelPosition { RIGHT_TOP, RIGHT_BOTTOM }

    private final float limit;
    private final String label;
    private float lineWidth = 2f;
    private float textSize = 10f;
    private DashPathEffect dash;
    private LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() { return limit; }
    /**
     * The width is kept exactly as given here, as is the text size. MPAndroidChart clamps a limit
     * line's width to 0.2–12 dp and a component's text size to 6–24.
     */
    public void setLineWidth(float width) { lineWidth = width; }
    public void setTextSize(float size) { textSize = size; }
    public void setLabelPosition(LimitLabelPosition position) { labelPosition = position; }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    /** Draws the line at pixel row y from left to right; sizes are in dp. */
    public void draw(Canvas c, float y, float left, float right, float density) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(Color.rgb(237, 91, 91));
        p.setStrokeWidth(lineWidth * density);
        p.setPathEffect(dash);
        Path path = new Path();
        path.moveTo(left, y);
        path.lineTo(right, y);
        c.drawPath(path, p);
        p.setStyle(Paint.Style.FILL);
        p.setColor(getTextColor());
        p.setTypeface(getTypeface());
        p.setTextSize(textSize * density);
        p.setTextAlign(Paint.Align.RIGHT);
        float gap = 4 * density;
        c.drawText(label, right - gap, labelPosition == LimitLabelPosition.RIGHT_TOP ? y - gap : y + gap + p.getTextSize(), p);
    }
}
