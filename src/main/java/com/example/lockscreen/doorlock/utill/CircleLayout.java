/*
 * A FrameLayout that shows its children cut to a circle. onSizeChanged allocates a view-sized ARGB
 * bitmap with a canvas over it. dispatchDraw clears that bitmap, draws the children into it, and
 * then paints it onto the real canvas through a bitmap shader as a circle centred in the view.
 * dispatchDraw depends on onSizeChanged having run first, because the bitmap, canvas and rectangle
 * start out null.
 */
package com.example.lockscreen.doorlock.utill;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CircleLayout extends FrameLayout {
    public Bitmap bitmap;
    public Canvas canvas;
    public RectF rectF;

    public CircleLayout(Context context) {
        super(context);
    }

    public CircleLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CircleLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    // Children are drawn into an offscreen bitmap, which is then painted clipped to a circle.
    @Override
    public void dispatchDraw(Canvas targetCanvas) {
        // CLEAR mode resets every pixel to transparent; without it, pixels from the previous frame
        // would remain wherever children no longer draw.
        this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        super.dispatchDraw(this.canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The radius is half the width regardless of height, so a 200x120 view gets a circle of
        // radius 100 centred at (100, 60), which extends past the top and bottom edges.
        targetCanvas.drawCircle(this.rectF.centerX(), this.rectF.centerY(), this.rectF.width() / 2.0f, paint);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The bitmap is rebuilt whenever the width or the height changes, the first real layout
        // included, because both old sizes are 0.
        if (width != oldWidth || height != oldHeight) {
            this.rectF = new RectF(0.0f, 0.0f, width, height);
            // ARGB_8888 keeps an alpha channel, so cleared areas stay transparent when shaded onto
            // the target.
            this.bitmap = Bitmap.createBitmap((int) this.rectF.width(), (int) this.rectF.height(), Bitmap.Config.ARGB_8888);
            this.canvas = new Canvas(this.bitmap);
        }
    }
}
