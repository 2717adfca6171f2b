/*
 * A ViewPager whose touch interception can be switched off, and whose background choice is painted
 * on its parent view. setPagingEnabled flips one flag that onInterceptTouchEvent reads on every
 * touch, so a change takes effect on the next event. setBackgroundAsset reads the stored wallpaper
 * each time it runs, so a new crop shows only after it is called again.
 */
package com.example.lockscreen.doorlock.utill;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The lock screen's pager: page 0 is the lock and page 1 the clock. Paging can be switched off so
 * tracing a pattern does not drag the pages, and the background is the user's cropped wallpaper
 * when one is stored.
 */
public class ScreenPager extends ViewPager {
    /**
     * When false, the pager no longer intercepts: a drag that a page view takes (one that starts on
     * a pattern dot) never moves the pages, while a drag that no view takes still does.
     */
    public boolean pagingEnabled = true;

    public ScreenPager(Context context) {
        super(context);
    }

    public ScreenPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the offscreen page limit to n. With the lock screen's two pages this keeps both alive,
     * so the lock page is not rebuilt while the clock shows.
     */
    public void set_max_pages(int n) {
        setOffscreenPageLimit(n);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    /**
     * Shows the given drawable behind the pages, unless CropActivity stored a wallpaper ("bg" is
     * 31 and "bgg" holds the Base64 JPEG): then that image is the background. The door art lies
     * between the pages and this background, so it is set on the pager's parent.
     */
    public void setBackgroundAsset(int drawableRes) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Any other value of "bg" falls back to the drawable resource, including the default 0
        // when nothing is stored.
        if (prefs.getInt("bg", 0) == 31) {
            byte[] bytes = Base64.decode(prefs.getString("bgg", ""), Base64.DEFAULT);
            // The pager must already have a parent View here, because getParent() is cast and used
            // below.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            ((View) getParent()).setBackground(new BitmapDrawable(getResources(), bitmap));
        } else {
            ((View) getParent()).setBackgroundResource(drawableRes);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && short-circuits, so with paging off ViewPager's own interception never sees the
        // event.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }
}
