/*
 * Drives a ShimmerTextView's gradientX from a repeating animator, which runs for as long as the
 * view stays in a window.
 */
package com.example.lockscreen.doorlock.utill;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Sweeps a ShimmerTextView's band of light across its text, left to right, over and over.
 */
public class ShimmerHelper {

    public void bind(final ShimmerTextView view) {
        // The value runs from 0 to 2 over 2000 ms, so the band moves one view width per second. At
        // 1000 ms gradientX equals the width, and the band's white centre sits mid-text.
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 2f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        // The width is read on every frame, because the view is usually not laid out yet here.
        animator.addUpdateListener(animation ->
                view.setGradientX((float) animation.getAnimatedValue() * view.getWidth()));
        // The sweep never ends by itself, so it stops when the text leaves the window.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Attaching the view again does not restart the sweep; a new bind call is needed.
                animator.cancel();
            }
        });
        animator.start();
    }
}
