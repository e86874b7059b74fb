/**
 * Stand-in for MPAndroidChart's LineChart (not served by Maven Central): draws its LineData as curves scaled to
 * the view, with axis labels, grid and limit lines; can be zoomed in on x (setScaleMinima) and dragged
 * sideways. Pinch zoom, highlighting and gesture/selection callbacks are not provided.
 */
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF area = new RectF();
    private final float density;
    private LineData data;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    /** Horizontal zoom factor, and how far (px) the zoomed content is scrolled. */
    private float scaleX = 1f, offset, maxOffset, lastX;
    private float phaseX = 1f, phaseY = 1f;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public LineData getData() { return data; }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }

    // Pinch/double-tap zoom, highlighting and fling are not provided: these settings are accepted and unused,
    // as are the listeners and the description (which has no text to draw).
    public void setScaleEnabled(boolean enabled) { }
    public void setScaleXEnabled(boolean enabled) { }
    public void setScaleYEnabled(boolean enabled) { }
    public void setPinchZoom(boolean enabled) { }
    public void setDoubleTapToZoomEnabled(boolean enabled) { }
    public void setHighlightPerDragEnabled(boolean enabled) { }
    public void setDragDecelerationEnabled(boolean enabled) { }
    public void setDragDecelerationFrictionCoef(float coef) { }
    public void setOnChartGestureListener(OnChartGestureListener listener) { }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { }
    public void setDescription(Description description) { }

    /** Zooms x in to at least scaleX (y is never zoomed); the view starts at the left end. */
    public void setScaleMinima(float scaleX, float scaleY) {
        this.scaleX = Math.max(this.scaleX, scaleX);
        invalidate();
    }

    public void animateX(int duration) { animate(duration, null, true); }
    public void animateX(int duration, Easing.EasingOption easing) { animate(duration, easing, true); }
    public void animateY(int duration) { animate(duration, null, false); }
    public void animateY(int duration, Easing.EasingOption easing) { animate(duration, easing, false); }

    public void animateXY(int durationX, int durationY) {
        animate(durationX, null, true);
        animate(durationY, null, false);
    }

    public void animateXY(int durationX, int durationY, Easing.EasingOption easingX, Easing.EasingOption easingY) {
        animate(durationX, easingX, true);
        animate(durationY, easingY, false);
    }

    private void animate(int duration, TimeInterpolator easing, boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.setInterpolator(easing != null ? easing : new LinearInterpolator());
        animator.addUpdateListener(a -> {
            if (x) {
                phaseX = (float) a.getAnimatedValue();
            } else {
                phaseY = (float) a.getAnimatedValue();
            }
            invalidate();
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!touchEnabled || !dragEnabled || data == null) {
            return false;
        }
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(maxOffset > 0);
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            offset = Math.max(0, Math.min(maxOffset, offset + lastX - e.getX()));
            invalidate();
        }
        lastX = e.getX();
        return true;
    }

    @Override
    protected void onDraw(Canvas c) {
        // With no data nothing is drawn here, whereas the library shows its no-data text in the
        // middle of the view.
        if (data == null || data.getDataSets().isEmpty()) {
            return;
        }
        float d = density, gap = 4 * d;
        paint.setTextSize(10 * d);
        float textH = paint.getTextSize();

        // y range from 0 (or below) to the data maximum plus a tenth, rounded out to a tidy label step
        float lo = Math.min(0, data.getYMin()), hi = Math.max(data.getYMax() + (data.getYMax() - lo) / 10, lo + 1);
        // The range here always reaches 0 and gets a tenth of headroom only above, while the
        // library's y axis by default fits the data with ten percent spacing above and below and
        // does not force 0 in.
        float step = niceStep((hi - lo) / 5);
        float yMin = (float) Math.floor(lo / step) * step, yMax = (float) Math.ceil(hi / step) * step;
        float yLabelW = Math.max(paint.measureText(Utils.formatNumber(yMin)), paint.measureText(Utils.formatNumber(yMax)));
        boolean xTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float xLabelH = xAxis.isEnabled() && xAxis.isDrawLabels() ? textH + 2 * gap : 0;
        // No axis lines are drawn along the edges of this area, while the library draws the line
        // of each enabled axis by default.
        area.set(gap + (showsLabels(axisLeft) ? yLabelW + gap : 0), 3 * gap + (xTop ? xLabelH : 0),
                getWidth() - gap - (showsLabels(axisRight) ? yLabelW + gap : 0),
                getHeight() - gap - (xTop ? 0 : xLabelH) - (legend.isEnabled() ? textH + 2 * gap : 0));

        float xMin = data.getXMin(), xRange = Math.max(data.getXMax() - xMin, 1);
        float sx = area.width() * scaleX / xRange, sy = area.height() / (yMax - yMin);
        maxOffset = area.width() * (scaleX - 1);
        offset = Math.min(offset, maxOffset);
        matrix.setTranslate(-xMin, -yMin);
        matrix.postScale(sx, -sy);
        matrix.postTranslate(area.left - offset, area.bottom);

        // horizontal grid and y labels
        YAxis gridAxis = axisLeft.isEnabled() ? axisLeft : axisRight;
        for (float v = yMin; v <= yMax + step / 2; v += step) {
            float y = area.bottom - (v - yMin) * sy;
            if (gridAxis.isEnabled() && gridAxis.isDrawGridLines()) {
                drawGridLine(c, gridAxis, area.left, y, area.right, y);
            }
            drawYLabel(c, axisLeft, v, area.left - gap, y + textH / 3, Paint.Align.RIGHT);
            // Both y axes label the same scale here, whereas in the library each y axis has its
            // own range, taken from the data sets bound to it.
            drawYLabel(c, axisRight, v, area.right + gap, y + textH / 3, Paint.Align.LEFT);
        }

        // vertical grid and x labels, thinned out so labels do not overlap
        if (xAxis.isEnabled()) {
            // Labels fall on whole x values spaced just wide enough not to overlap, while the
            // library places its labels from a label count, six by default.
            int xStep = Math.max(1, (int) Math.ceil((paint.measureText(xLabel(xMin)) + 2 * gap) / sx));
            float labelY = xTop ? area.top - gap : area.bottom + gap + textH;
            for (float v = (float) Math.ceil(xMin); v <= xMin + xRange; v += xStep) {
                float x = area.left - offset + (v - xMin) * sx;
                if (x < area.left - 1 || x > area.right + 1) {
                    continue;
                }
                if (xAxis.isDrawGridLines()) {
                    drawGridLine(c, xAxis, x, area.top, x, area.bottom);
                }
                if (xAxis.isDrawLabels()) {
                    drawXLabel(c, xLabel(v), x, labelY);
                }
            }
        }

        drawLimitLines(c, true);
        c.save();
        c.clipRect(area.left - 2 * gap, 0, area.right + 2 * gap, getHeight());
        for (ILineDataSet set : data.getDataSets()) {
            set.draw(c, matrix, area.bottom, phaseX, phaseY, d);
        }
        c.restore();
        drawLimitLines(c, false);

        if (legend.isEnabled()) {
            float x = area.left, y = getHeight() - gap - textH / 3;
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTypeface(legend.getTypeface());
            for (ILineDataSet set : data.getDataSets()) {
                paint.setColor(set.getColor());
                // The legend marks each set with a circle here, whereas the library's default
                // legend form is a square.
                c.drawCircle(x + textH / 2, y - textH / 3, textH / 2, paint);
                paint.setColor(legend.getTextColor());
                c.drawText(set.getLabel(), x + textH + gap, y, paint);
                x += textH + 4 * gap + paint.measureText(set.getLabel());
            }
        }
    }

    private boolean showsLabels(YAxis axis) {
        return axis.isEnabled() && axis.isDrawLabels();
    }

    private static float niceStep(float raw) {
        float magnitude = (float) Math.pow(10, Math.floor(Math.log10(raw)));
        float r = raw / magnitude;
        return (r <= 1 ? 1 : r <= 2 ? 2 : r <= 5 ? 5 : 10) * magnitude;
    }

    private String xLabel(float value) {
        return xAxis.getValueFormatter() != null ? xAxis.getValueFormatter().getFormattedValue(value, xAxis)
                : Utils.formatNumber(value);
    }

    private void drawGridLine(Canvas c, AxisBase axis, float x0, float y0, float x1, float y1) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        // Grid lines are always light gray here, whereas the library's default grid color is gray.
        p.setColor(Color.LTGRAY);
        p.setStrokeWidth(density);
        p.setPathEffect(axis.getGridDash());
        Path path = new Path();
        path.moveTo(x0, y0);
        path.lineTo(x1, y1);
        c.drawPath(path, p);
    }

    private void drawYLabel(Canvas c, YAxis axis, float value, float x, float y, Paint.Align align) {
        if (showsLabels(axis)) {
            paint.setColor(axis.getTextColor());
            paint.setTypeface(axis.getTypeface());
            paint.setTextAlign(align);
            c.drawText(Utils.formatNumber(value), x, y, paint);
        }
    }

    private void drawXLabel(Canvas c, String text, float x, float y) {
        paint.setColor(xAxis.getTextColor());
        paint.setTypeface(xAxis.getTypeface());
        paint.setTextAlign(Paint.Align.CENTER);
        if (xAxis.isAvoidFirstLastClipping()) {
            float half = paint.measureText(text) / 2;
            x = Math.max(half, Math.min(getWidth() - half, x));
        }
        c.save();
        c.rotate(xAxis.getLabelRotationAngle(), x, y);
        c.drawText(text, x, y, paint);
        c.restore();
    }

    private void drawLimitLines(Canvas c, boolean behindData) {
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (axis.isEnabled() && axis.isDrawLimitLinesBehindData() == behindData) {
                for (LimitLine line : axis.getLimitLines()) {
                    float[] pt = {0, line.getLimit()};
                    matrix.mapPoints(pt);
                    if (pt[1] >= area.top && pt[1] <= area.bottom) {
                        line.draw(c, pt[1], area.left, area.right, density);
                    }
                }
            }
        }
    }
}
