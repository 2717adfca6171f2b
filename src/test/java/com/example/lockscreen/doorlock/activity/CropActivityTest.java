/*
 * Drives CropActivity with a generated two-colour PNG passed as an "imageUri" extra and presses
 * Done, optionally after Rotate. It then reads back what the activity stored in default shared
 * preferences: the int "bg", which must be 31, and "bgg", a Base64 JPEG. The decoded crop must be
 * a square whose side is the screen height in pixels. Colour probes at fractional positions tell
 * which part of the picture was kept.
 */
package com.example.lockscreen.doorlock.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Base64;
import com.example.lockscreen.doorlock.R;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {
    /**
     * The same default preferences the activity writes to, so the test reads exactly what Done
     * stored.
     */
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Kept in a field so that tests can inspect cropView after crop returns.
     */
    CropActivity a;

    /** Crops a 200x100 picture, red on the left half and blue on the right; returns the stored crop. */
    Bitmap crop(boolean rotate) throws Exception {
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        for (int x = 100; x < 200; x++)
            for (int y = 0; y < 100; y++) picture.setPixel(x, y, Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The activity receives the file URI as a string, not as a Uri extra.
        Intent intent = new Intent().putExtra("imageUri", Uri.fromFile(file).toString());
        a = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        if (rotate) a.findViewById(R.id.rotate_button).performClick();
        a.findViewById(R.id.done_button).performClick();
        assertTrue(a.isFinishing());
        // LockActivityTest writes this same pair, "bg" = 31 plus a Base64 JPEG in "bgg", to show a
        // stored wallpaper.
        assertEquals(31, prefs.getInt("bg", 0));
        byte[] jpeg = Base64.decode(prefs.getString("bgg", ""), Base64.DEFAULT);
        // Masking each byte with 0xFF undoes sign extension before the two bytes are combined
        // big-endian; for example, 0xFF and 0xD8 give 0xFFD8.
        assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF); // JPEG start of image
        Bitmap stored = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // heightPixels is the expected size for both sides of the square crop.
        int screen = a.getResources().getDisplayMetrics().heightPixels;
        assertEquals(screen, stored.getWidth());
        assertEquals(screen, stored.getHeight());
        return stored;
    }

    /**
     * Maps fractions to pixels; on a 640 px crop, x = 0.25 gives column 160. The loose thresholds
     * (red above 200, blue below 50) absorb JPEG noise.
     */
    static boolean red(Bitmap b, float x, float y) {
        int c = b.getPixel((int) (x * b.getWidth()), (int) (y * b.getHeight()));
        return Color.red(c) > 200 && Color.blue(c) < 50;
    }

    @Test
    public void doneStoresCentredSquareAtScreenHeight() throws Exception {
        Bitmap b = crop(false);
        // the centre square of the picture: red left, blue right
        assertTrue(red(b, 0.25f, 0.1f));
        assertTrue(red(b, 0.25f, 0.9f));
        assertFalse(red(b, 0.75f, 0.1f));
        assertFalse(red(b, 0.75f, 0.9f));
    }

    @Test
    public void rotateTurnsThePicture() throws Exception {
        Bitmap b = crop(true);
        // Rotate swaps the working bitmap's dimensions from 200x100 to 100x200.
        assertEquals(100, a.cropView.bitmap.getWidth());
        assertEquals(200, a.cropView.bitmap.getHeight());
        // the crop is still square but no longer the red-left square (turned clockwise the red
        // half is on top; legacy graphics leaves turned pixels black)
        assertFalse(red(b, 0.25f, 0.9f));
    }
}
