/*
 * Static view animation helpers that keep no state, so each call builds and starts a fresh
 * animator. One grows or collapses a view's layout height between zero and its full height. The
 * other flips a view about its X axis and clears a TextView's text.
 */
package com.minetra.common_module.clearani;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ClearAniUtils {
    /**
     * Animates layout height from 0 to the view's height when open is true, or from that height
     * down to 0 when false, writing each frame's value into the layout params; a null view is
     * ignored. After a collapse the height param stays at 0, so a later call reads getHeight() as
     * 0 and measures the view again.
     */
    public static void invisibleAnimator(View view, boolean open) {
        if (view == null) return;
        // A view not yet laid out reports 0, so it is measured unconstrained to get its natural
        // height.
        int height = view.getHeight();
        if (height == 0) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, heightSpec);
            height = view.getMeasuredHeight();
        }
        if (open) {
            ValueAnimator translateAnimator = ValueAnimator.ofInt(0, height);
            // The view needs non-null layout params here, which it has once it is added to a
            // parent.
            translateAnimator.addUpdateListener(animation -> {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = (int) animation.getAnimatedValue();
                view.setLayoutParams(layoutParams);
            });
            translateAnimator.start();
        } else {
            ValueAnimator translateAnimator = ValueAnimator.ofInt(height,0);
            translateAnimator.addUpdateListener(animation -> {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = (int) animation.getAnimatedValue();
                view.setLayoutParams(layoutParams);
            });
            translateAnimator.start();
        }
    }

    /**
     * Rotates animaView about its horizontal axis from 0 to 180 degrees with the animator's
     * default duration. edgeView's text is cleared when the rotation begins, not when it ends.
     */
    public static void invisibleViewAnimator(View animaView, TextView edgeView) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(animaView, "rotationX", 0f, 180f);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                edgeView.setText("");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        objectAnimator.start();
    }

}
