package com.minetra.common_module.clearani;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.Random;

/**
 * One particle of ExplosionAnimator. It starts on its 8 px grid cell inside bound, flies outward
 * from the bound's centre on an arc that first rises and then falls, and shrinks and fades out as
 * the animation factor goes from 0 to 1.
 */
public class ParticleModel {
    private static final int CELL = 8;
    private static final Random RANDOM = new Random();
    int color;
    float alpha;
    float cx, cy, radius;
    private final float startX, startY, speedX, speedY, gravity;

    public ParticleModel(int color, Rect bound, Point point) {
        this.color = color;
        // Centre of cell (x, y). For example, point (2, 1) in a bound at (100, 50) gives (120,
        // 62).
        startX = bound.left + point.x * CELL + CELL / 2f;
        startY = bound.top + point.y * CELL + CELL / 2f;
        // Outward from the centre, 1 to 3 times the offset, with a random sideways spread and lift.
        speedX = (startX - bound.exactCenterX()) * (1 + 2 * RANDOM.nextFloat())
                + (RANDOM.nextFloat() - 0.5f) * bound.width();
        speedY = (startY - bound.exactCenterY()) * (1 + 2 * RANDOM.nextFloat())
                - (0.5f + RANDOM.nextFloat()) * bound.height();
        // The vertical position is speedY*f + gravity*f*f. With speedY = -height, the top is at
        // factor 0.25, and the particle falls after that.
        gravity = 2f * bound.height();
        advance(0f);
    }

    void advance(float factor) {
        cx = startX + speedX * factor;
        cy = startY + speedY * factor + gravity * factor * factor;
        // At factor 1 the radius shrinks to 30 percent of half a cell, which is 1.2 px, never 0.
        radius = CELL / 2f * (1f - 0.7f * factor);
        alpha = 1f - factor;
    }
}
