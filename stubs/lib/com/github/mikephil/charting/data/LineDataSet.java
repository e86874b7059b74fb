/** Stand-in for MPAndroidChart's LineDataSet (not served by Maven Central): one curve, its style and its drawing. */
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class LineDataSet implements ILineDataSet {

    public enum Mode { LINEAR, CUBIC_BEZIER }

    private List<Entry> values;
    private final String label;
    private Mode mode = Mode.LINEAR;
    private int color = Color.rgb(140, 234, 255);
    private int circleColor = color;
    private int fillColor = color;
    private int valueTextColor = Color.BLACK;
    private float lineWidth = 1f;
    private float circleRadius = 8f;
    private float valueTextSize = 9f;
    private Typeface valueTypeface;
    private DashPathEffect dash;
    private boolean drawFilled;
    private boolean drawValues = true;
    private boolean drawCircles = true;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

    @Override
    public List<Entry> getValues() { return values; }
    @Override
    public String getLabel() { return label; }
    @Override
    public int getColor() { return color; }

    public void setValues(List<Entry> values) { this.values = values; }
    public void setMode(Mode mode) { this.mode = mode; }
    public void setColor(int color) { this.color = color; }
    public void setCircleColor(int color) { circleColor = color; }
    public void setFillColor(int color) { fillColor = color; }
    public void setValueTextColor(int color) { valueTextColor = color; }
    /**
     * The width is kept as given here, while MPAndroidChart clamps a line data set's width to the
     * range 0–10 dp.
     */
    public void setLineWidth(float width) { lineWidth = width; }
    public void setCircleRadius(float radius) { circleRadius = radius; }
    public void setValueTextSize(float size) { valueTextSize = size; }
    public void setValueTypeface(Typeface typeface) { valueTypeface = typeface; }
    public void setDrawFilled(boolean filled) { drawFilled = filled; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        // A line length of zero or less leaves the curve solid here, unlike MPAndroidChart, which
        // always builds the dash effect from the given lengths.
        dash = lineLength > 0 ? new DashPathEffect(new float[]{lineLength, spaceLength}, phase) : null;
    }

    // Values are not highlighted on touch here, so the highlight style is accepted and unused.
    public void setHighlightEnabled(boolean enabled) { }
    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) { }
    public void setHighlightLineWidth(float width) { }
    public void setHighLightColor(int color) { }

    @Override
    public void draw(Canvas c, Matrix m, float bottom, float phaseX, float phaseY, float density) {
        int n = (int) Math.ceil(values.size() * phaseX);
        if (n == 0) {
            return;
        }
        float[] pts = new float[n * 2];
        for (int i = 0; i < n; i++) {
            pts[i * 2] = values.get(i).getX();
            pts[i * 2 + 1] = values.get(i).getY() * phaseY;
        }
        m.mapPoints(pts);
        Path path = new Path();
        path.moveTo(pts[0], pts[1]);
        for (int i = 2; i < pts.length; i += 2) {
            if (mode == Mode.CUBIC_BEZIER) {
                // tangents at both ends follow the neighbouring points (a fifth of their distance)
                int before = Math.max(i - 4, 0), after = Math.min(i + 2, pts.length - 2);
                path.cubicTo(pts[i - 2] + (pts[i] - pts[before]) * 0.2f, pts[i - 1] + (pts[i + 1] - pts[before + 1]) * 0.2f,
                        pts[i] - (pts[after] - pts[i - 2]) * 0.2f, pts[i + 1] - (pts[after + 1] - pts[i - 1]) * 0.2f,
                        pts[i], pts[i + 1]);
            } else {
                path.lineTo(pts[i], pts[i + 1]);
            }
        }
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (drawFilled) {
            // The fill keeps the colour but always gets the fixed fill alpha (85 of 255).
            Path fill = new Path(path);
            fill.lineTo(pts[pts.length - 2], bottom);
            fill.lineTo(pts[0], bottom);
            fill.close();
            p.setColor((85 << 24) | (fillColor & 0xffffff));
            c.drawPath(fill, p);
        }
        p.setStyle(Paint.Style.STROKE);
        p.setColor(color);
        p.setStrokeWidth(lineWidth * density);
        p.setPathEffect(dash);
        c.drawPath(path, p);
        p.setStyle(Paint.Style.FILL);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(valueTextSize * density);
        p.setTypeface(valueTypeface);
        float r = circleRadius * density;
        for (int i = 0; i < n; i++) {
            float x = pts[i * 2], y = pts[i * 2 + 1];
            if (drawCircles) {
                p.setColor(circleColor);
                c.drawCircle(x, y, r, p);
                p.setColor(Color.WHITE);
                // The white hole is always half the circle radius here. In MPAndroidChart the hole
                // radius (4 dp by default) and the hole colour (white by default) are separate
                // settings.
                c.drawCircle(x, y, r / 2, p);
            }
            if (drawValues) {
                p.setColor(valueTextColor);
                c.drawText(Utils.formatNumber(values.get(i).getY()), x, y - (drawCircles ? r : 0) - 3 * density, p);
            }
        }
    }
}
