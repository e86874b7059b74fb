package com.minetra.common_module.utils;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * Frame animation played once on an ImageView, with callbacks at its start and end.
 */
public class MyAnimationDrawable extends AnimationDrawable {

    /**
     * Plays the frames of the animation-list resourceId once on imageView; onStart runs as it
     * starts, onComplete after the last frame's duration.
     */
    public static void animateRawManuallyFromXML(int resourceId, ImageView imageView, Runnable onStart, Runnable onComplete) {
        // The resource must be an animation-list, otherwise the cast throws ClassCastException.
        AnimationDrawable frames = (AnimationDrawable) ContextCompat.getDrawable(imageView.getContext(), resourceId);
        MyAnimationDrawable animation = new MyAnimationDrawable();
        int duration = 0;
        for (int i = 0; i < frames.getNumberOfFrames(); i++) {
            animation.addFrame(frames.getFrame(i), frames.getDuration(i));
            // Ten frames of 100 ms make duration 1000, so onComplete runs 1000 ms after start.
            duration += frames.getDuration(i);
        }
        animation.setOneShot(true);
        imageView.setImageDrawable(animation);
        animation.start();
        // onStart runs synchronously, right after start, on the calling thread.
        onStart.run();
        // onComplete fires on a timer, not on the drawable's end. It still runs if the animation
        // is stopped or replaced.
        imageView.postDelayed(onComplete, duration);
    }
}
