/*
 * Static helpers that animate views and text: fade views in or out over one second with each
 * view's property animator, or count a TextView up from zero to a parsed number, shown either as a
 * whole number or with two decimals.
 */
package com.minetra.common_module.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;

public class AnimationUtils {
    //淡入
    public static void setFadeIn(View... view) {
        for(int i=0;i<view.length;i++)
        {
            // Alpha is reset to 0 first, so the fade always starts fully transparent even if the
            // view was partly visible before.
            view[i].setAlpha(0f);

            view[i].animate()
                    .alpha(1.0f)
                    .setDuration(1000)
                    .setListener(null);

            view[i].setVisibility(View.VISIBLE);
        }
    }
    //淡出
    public static void setFadeOut(View... view) {
        for(int i=0;i<view.length;i++)
        {
            // The listener needs an effectively final copy of the loop index.
            final int finalI = i;
            view[i].animate()
                    .alpha(0.0f)
                    .setDuration(1000)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // INVISIBLE keeps the view's layout space, and it is applied only once
                            // the one-second fade has finished.
                            view[finalI].setVisibility(View.INVISIBLE);
                        }
                    });

        }

    }


    /*
     * 自动设置计数器（小数，保留两位）
     */
    public void setAnimatorFloat(String text, final TextView textView, int during) {
        // text must parse as a float or a NumberFormatException is thrown before anything starts;
        // during is in milliseconds.
        ValueAnimator value = ValueAnimator.ofFloat(0, Float.parseFloat(text));
        value.setDuration(during);
        value.addUpdateListener(valueAnimator -> {
            // The pattern keeps at least one integer digit and exactly two decimals, e.g. 3.14159
            // shows "3.14" and 0.5 shows "0.50".
            DecimalFormat format=new DecimalFormat("##0.00");
            String valueText = format.format(Float.parseFloat(value.getAnimatedValue() + ""));
            textView.setText(valueText);
        });
        value.start();
    }

    /*
     * 自动设置计数器（整数）
     */
    public static void setAnimatorInt(String text, final TextView textView) {
        // For example, "250" counts 0 to 250 over 500 ms, showing the current integer on each
        // frame.
        ValueAnimator value = ValueAnimator.ofInt(0,Integer.parseInt(text));
        value.setDuration(500);
        value.addUpdateListener(valueAnimator -> {
            String valueText = value.getAnimatedValue() + "";
            textView.setText(valueText);
        });
        value.start();
    }
}
