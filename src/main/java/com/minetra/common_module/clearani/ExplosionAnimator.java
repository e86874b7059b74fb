/*
 * Value animator that runs from 0 to 1 over 1500 ms, turning a bitmap into a grid of colored
 * particles that it draws exploding. The constructor samples the grid once. A host view must call
 * draw(Canvas) from its own drawing, and draw invalidates the container on each frame, so drawing
 * repeats while the animation is started.
 */
package com.minetra.common_module.clearani;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public class ExplosionAnimator extends ValueAnimator {
    private Paint mPaint;
    private View mContainer;
    private ParticleModel[][] mParticles;
    private static final int DEFAULT_DURATION = 1500;

    public ExplosionAnimator(View container, Bitmap bitmap, Rect bound) {
        setFloatValues(0f, 1f);
        setDuration(DEFAULT_DURATION);
        mPaint = new Paint();
        mContainer = container;
        mParticles = generateParticles(bitmap, bound);
    }

    /**
     * Splits the bound into 8-pixel cells, so a 160x80 bound gives 10 rows and 20 columns. Each
     * particle takes the bitmap pixel at the top-left corner of its matching bitmap cell, so a
     * 320x160 bitmap uses 16x16 cells. A bound under 8 pixels wide or high gives zero columns or
     * rows, and the division by maxCol or maxRow then throws.
     */
    private ParticleModel[][] generateParticles(Bitmap bitmap, Rect bound) {
        int boundWidth = bound.width();
        int boundHeight = bound.height();
        int maxRow = boundHeight / 8;
        int maxCol = boundWidth / 8;
        int bitmapCellWidth = bitmap.getWidth() / maxCol;
        int bitmapCellHeight = bitmap.getHeight() / maxRow;
        ParticleModel[][] models = new ParticleModel[maxRow][maxCol];
        ParticleModel model;
        Point point;
        int color;
        for (int i = 0; i < maxRow; i++) {
            for (int j = 0; j < maxCol; j++) {
                color = bitmap.getPixel(j * bitmapCellWidth, i * bitmapCellHeight);
                point = new Point(j, i);
                model = new ParticleModel(color, bound, point);
                models[i][j] = model;
            }
        }
        return models;
    }

    /**
     * Moves every particle to the current animated fraction and draws it as a circle, scaling the
     * alpha of the particle's color by its alpha factor. It does nothing before start().
     */
    void draw(Canvas canvas) {
        if (!isStarted()) return;
        for (ParticleModel[] layers : mParticles) {
            for (ParticleModel p : layers) {
                p.advance((Float) getAnimatedValue());
                mPaint.setColor(p.color);
                mPaint.setAlpha((int) (Color.alpha(p.color) * p.alpha));
                canvas.drawCircle(p.cx, p.cy, p.radius, mPaint);
            }
        }
        // Requests another frame so the container calls draw again for as long as the animator
        // reports started.
        mContainer.invalidate();
    }

    @Override
    public void start() {
        super.start();
        // Forces a first redraw so that draw() is reached and the frame loop begins.
        mContainer.invalidate();
    }
}
