/*
 * Lets the user choose a rectangular part of a picture by dragging a window over it, then returns
 * that part as a new bitmap. setImageUri, rotateImage and the aspect setters all end in
 * resetCropRect, which rebuilds the window from scratch. onDraw and onTouchEvent both use the fit
 * factor from scale() to convert between view and image pixels. The picture is centred in the view
 * at that factor, and everything outside the window is dimmed.
 */
package com.example.lockscreen.doorlock.utill;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an image fitted into the view with a crop window over it. The window is kept in image
 * pixels, so getCroppedImage works before the view is laid out.
 */
public class CropImageView extends View {

    /**
     * Null until an image is decoded, and drawing and touch handling do nothing while it is null.
     */
    public Bitmap bitmap;
    /**
     * The crop window, in image pixel coordinates.
     */
    public final RectF cropRect = new RectF();
    /**
     * When true, resetCropRect sizes the window to aspectX:aspectY. Dragging moves the window but
     * never resizes it.
     */
    public boolean fixedAspectRatio;
    public int aspectX = 1;
    public int aspectY = 1;

    /**
     * FILTER_BITMAP_FLAG smooths the bitmap when it is scaled to fit the view.
     */
    public final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Paint dimPaint = new Paint();
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The previous pointer position in view pixels, so each move applies only the change since the
     * last event.
     */
    public float lastX, lastY;

    public CropImageView(Context context) {
        super(context);
        init();
    }

    public CropImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public final void init() {
        // Alpha 0x99 (153 of 255) over black darkens the area outside the window to about 60
        // percent.
        dimPaint.setColor(0x99000000);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels converted to device pixels.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setImageUri(Uri uri) {
        try {
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            Log.e("CropImageView", "setImageUri: " + uri, e);
        }
        // Runs after both success and failure, and returns early while bitmap is null.
        resetCropRect();
    }

    public void setFixedAspectRatio(boolean fixed) {
        // Changing the ratio mode discards any drag and centres the window again.
        fixedAspectRatio = fixed;
        resetCropRect();
    }

    public void setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
        resetCropRect();
    }

    /**
     * Turns the image clockwise by degrees; the window starts over on the turned image.
     */
    public void rotateImage(int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // filter true smooths the turned pixels, and the new bitmap replaces the old one.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        resetCropRect();
    }

    /**
     * A new bitmap of the image pixels inside the window.
     */
    public Bitmap getCroppedImage() {
        // Truncating both the corner and the size keeps the area inside the image.
        return Bitmap.createBitmap(bitmap, (int) cropRect.left, (int) cropRect.top,
                (int) cropRect.width(), (int) cropRect.height());
    }

    /**
     * With a fixed ratio, the largest window of that ratio centred on the image; otherwise the
     * whole image.
     */
    public final void resetCropRect() {
        if (bitmap == null) {
            return;
        }
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float cropW = w;
        float cropH = h;
        if (fixedAspectRatio) {
            // Example: a 400x300 image with a fixed 1:1 ratio gives 400 > 300, so cropW = 300,
            // cropH = 300, left = 50, top = 0, and the window is (50, 0, 350, 300).
            if (w * aspectY > h * aspectX) {
                // The image is wider than the ratio, so the full height is kept and the width is
                // narrowed.
                cropW = h * aspectX / aspectY;
            } else {
                // Otherwise the full width is kept and the height is shortened.
                cropH = w * aspectY / aspectX;
            }
        }
        float left = (w - cropW) / 2;
        float top = (h - cropH) / 2;
        // The window is centred, so the margins on opposite sides are equal.
        cropRect.set(left, top, left + cropW, top + cropH);
        invalidate();
    }

    /**
     * View pixels per image pixel when the image is fitted into the view.
     */
    public final float scale() {
        // The smaller ratio makes the whole image fit. Example: a 1000x500 image in a 500x500 view
        // gives min(0.5, 1.0) = 0.5.
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        float scale = scale();
        // The leftover space is split evenly. With the example above, offsetX is 0 and offsetY =
        // (500 - 250) / 2 = 125.
        float offsetX = (getWidth() - bitmap.getWidth() * scale) / 2;
        float offsetY = (getHeight() - bitmap.getHeight() * scale) / 2;
        RectF image = new RectF(offsetX, offsetY,
                offsetX + bitmap.getWidth() * scale, offsetY + bitmap.getHeight() * scale);
        // The same window mapped to view pixels, so the dim bands and the border line up with the
        // image.
        RectF window = new RectF(offsetX + cropRect.left * scale, offsetY + cropRect.top * scale,
                offsetX + cropRect.right * scale, offsetY + cropRect.bottom * scale);
        canvas.drawBitmap(bitmap, null, image, imagePaint);
        // Dims the image outside the window: full-width bands above and below, then the sides.
        canvas.drawRect(image.left, image.top, image.right, window.top, dimPaint);
        canvas.drawRect(image.left, window.bottom, image.right, image.bottom, dimPaint);
        canvas.drawRect(image.left, window.top, window.left, window.bottom, dimPaint);
        canvas.drawRect(window.right, window.top, image.right, window.bottom, dimPaint);
        canvas.drawRect(window, borderPaint);
    }

    /**
     * A drag anywhere on the view moves the window, which stays inside the image.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float scale = scale();
                // Dividing the finger's movement by the scale turns view pixels into image pixels,
                // so at scale 0.5 a 20-pixel drag moves the window 40 image pixels.
                float dx = (event.getX() - lastX) / scale;
                float dy = (event.getY() - lastY) / scale;
                // Clamped so that left never goes below 0 and right never passes the image width.
                // Example: left 10 and a drag of -25 give dx = -10.
                dx = Math.max(-cropRect.left, Math.min(dx, bitmap.getWidth() - cropRect.right));
                dy = Math.max(-cropRect.top, Math.min(dy, bitmap.getHeight() - cropRect.bottom));
                cropRect.offset(dx, dy);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
        }
        // Any other action, such as ACTION_UP, goes to the default View handling.
        return super.onTouchEvent(event);
    }
}
