/** Stand-in for MPAndroidChart's Easing (not served by Maven Central): the easing curves the app passes to animate*. */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public enum EasingOption implements TimeInterpolator {
        EaseInBack;

        @Override
        public float getInterpolation(float t) {
            // Backs off slightly below 0 before accelerating to 1.
            return t * t * (2.70158f * t - 1.70158f);
        }
    }
}
