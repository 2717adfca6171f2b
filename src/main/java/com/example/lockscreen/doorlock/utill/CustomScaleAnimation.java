/*
 * Records each frame's interpolated fraction and a cancel flag on top of ScaleAnimation.
 * initialize clears the flag, cancel sets it before the framework's cancel runs, and
 * applyTransformation stores the fraction.
 */
package com.example.lockscreen.doorlock.utill;

import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

/**
 * A ScaleAnimation that remembers how far it got and whether it was cancelled, so a release can
 * resume the ripple from its current size.
 */
public class CustomScaleAnimation extends ScaleAnimation {
    public float progress;
    public boolean canceled;

    public CustomScaleAnimation(float fromX, float toX, float fromY, float toY,
            int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        super(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // A new run starts here; the end of a cancelled run has already been reported.
        canceled = false;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Stored after the scale is applied, so it matches the last transformation handed out.
        progress = interpolatedTime;
    }

    @Override
    public void cancel() {
        // Set before super.cancel(), so code that reacts to the cancel already reads isCanceled()
        // as true.
        canceled = true;
        super.cancel();
    }

    /** The last interpolated fraction, from 0 to 1. */
    public float getProgress() {
        return progress;
    }

    /**
     * Stays true until the next initialize.
     */
    public boolean isCanceled() {
        return canceled;
    }
}
