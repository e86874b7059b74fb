/**
 * Stand-in for customlibrary's LineProgressBar (not served by Maven Central): a horizontal bar filled to
 * cur/max that calls its OnFinishedListener once cur reaches max.
 */
package net.kotlinandroid.customlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LineProgressBar extends View {

    public interface OnFinishedListener {
        void onFinish();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progressColor = Color.rgb(33, 150, 243);
    private int curProgress;
    private int maxProgress = 100;
    private boolean finished;
    private OnFinishedListener listener;
    /**
     * Posted rather than run in the setters: callers set cur before max, so the pair is checked only once
     * both are in.
     */
    private final Runnable checkFinished = () -> {
        if (curProgress < maxProgress) {
            finished = false;
        } else if (!finished) {
            finished = true;
            listener.onFinish();
        }
    };

    public LineProgressBar(Context context) {
        super(context);
    }

    public LineProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCurProgress(int progress) {
        curProgress = progress;
        changed();
    }

    public void setMaxProgress(int progress) {
        maxProgress = progress;
        changed();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setOnFinishedListener(OnFinishedListener listener) {
        this.listener = listener;
    }

    private void changed() {
        removeCallbacks(checkFinished);
        post(checkFinished);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), r = h / 2;
        paint.setColor(Color.LTGRAY);
        canvas.drawRoundRect(0, 0, getWidth(), h, r, r, paint);
        paint.setColor(progressColor);
        canvas.drawRoundRect(0, 0, getWidth() * Math.min(1f, curProgress / (float) maxProgress), h, r, r, paint);
    }
}
