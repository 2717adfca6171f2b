/*
 * Copies the framework's linear alpha blend into its own field on every frame, so callers can read
 * the value while the animation is running.
 */
package com.example.lockscreen.doorlock.utill;

import android.view.animation.AlphaAnimation;
import android.view.animation.Transformation;

/**
 * An AlphaAnimation that remembers the alpha it applied last, so a fade-out can start from it.
 */
public class CustomAlphaAnimation extends AlphaAnimation {
    public final float fromAlpha;
    public final float toAlpha;
    public float currentAlpha;

    public CustomAlphaAnimation(float fromAlpha, float toAlpha) {
        super(fromAlpha, toAlpha);
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
        // Before the first frame, the recorded alpha is the start value.
        this.currentAlpha = fromAlpha;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Example: going from 1 to 0, an interpolated time of 0.25 gives 1 + (0 - 1) * 0.25 =
        // 0.75.
        currentAlpha = fromAlpha + (toAlpha - fromAlpha) * interpolatedTime;
    }

    public float getCurrentAlpha() {
        return currentAlpha;
    }
}
