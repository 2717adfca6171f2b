/*
 * Draws its text through a LinearGradient that is rebuilt on every size change, and shifts that
 * gradient sideways through a matrix when setGradientX is called. Until the first size change
 * there is no gradient, so setGradientX only stores the offset and onSizeChanged applies it later.
 */
package com.example.lockscreen.doorlock.utill;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text carries a band of light. The band is a gradient shader on the text paint,
 * and ShimmerHelper moves it by animating gradientX.
 */
public class ShimmerTextView extends TextView {
    public LinearGradient gradient;
    public final Matrix gradientMatrix = new Matrix();
    /** How far the band has moved right, in pixels: from 0 to twice the width it crosses the text. */
    public float gradientX;

    public ShimmerTextView(Context context) {
        super(context);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGradientX(float x) {
        gradientX = x;
        if (gradient != null) {
            // setTranslate replaces the earlier offset rather than adding to it, so each call
            // places the band at x outright. At x = 0 the band lies fully off the left edge.
            gradientMatrix.setTranslate(x, 0);
            gradient.setLocalMatrix(gradientMatrix);
            invalidate();
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The band is one view wide and starts just off the left edge. Outside it the shader
        // clamps to the text colour, so the rest of the text looks as usual.
        int textColor = getCurrentTextColor();
        gradient = new LinearGradient(-width, 0, 0, 0,
                new int[] {textColor, Color.WHITE, textColor}, new float[] {0f, 0.5f, 1f},
                Shader.TileMode.CLAMP);
        getPaint().setShader(gradient);
        // Reapplies the last offset to the new gradient, so a resize in mid-sweep does not snap
        // the band back.
        setGradientX(gradientX);
    }
}
