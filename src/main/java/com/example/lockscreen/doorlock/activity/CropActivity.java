/*
 * Crops an image, given as a URI string in the imageUri extra, to a fixed square, then saves it as
 * Base64 JPEG text in the default shared preferences and closes. DoorWallpaperActivity starts this
 * activity after a gallery pick. The done button scales the crop, encodes it and commits it
 * together with the bg value; the rotate button turns the image 90 degrees per tap.
 */
package com.example.lockscreen.doorlock.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.ActivityStyle;
import app.ui.Anims;
import app.ui.BannerAds;
import app.ui.Ids;
import app.ui.Layouts;

import com.example.lockscreen.doorlock.utill.CropImageView;

import java.io.ByteArrayOutputStream;

public class CropActivity extends AppCompatActivity {

    public CropImageView cropView;
    /**
     * Screen height in pixels, used as both the width and the height of the saved image.
     */
    public int screenSize;
    public SharedPreferences.Editor prefsEditor;

    public final void finishWithStyle() {
        finish();
        ActivityStyle.applyExit(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishWithStyle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStyle.apply(this);
        setContentView(Layouts.activity_crop);

        BannerAds bannerAds = new BannerAds(this);
        bannerAds.load(this);
        bannerAds.showBanner((RelativeLayout) findViewById(Ids.banner_container), this);
        // One editor is kept for the life of the activity and committed by the done button.
        prefsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        Uri imageUri = Uri.parse(getIntent().getExtras().getString("imageUri"));
        cropView = (CropImageView) findViewById(Ids.crop_image_view);
        // Height rather than width is used, so on a 1080×1920 screen the saved image is 1920×1920.
        screenSize = getApplicationContext().getResources().getDisplayMetrics().heightPixels;

        cropView.setImageUri(imageUri);
        // The fixed 1:1 ratio keeps the crop square, so scaling it to screenSize by screenSize
        // does not distort it.
        cropView.setFixedAspectRatio(true);
        cropView.setAspectRatio(1, 1);

        findViewById(Ids.back_button).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(Ids.done_button).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {

                Bitmap resBitmap = cropView.getCroppedImage();
                // With filter false no bilinear filtering is applied. For example, a 500×500 crop
                // on a 1920-pixel-tall screen becomes 1920×1920.
                resBitmap = Bitmap.createScaledBitmap(resBitmap,
                        screenSize,
                        screenSize,
                        false);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                resBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] b = baos.toByteArray();
                // Base64.DEFAULT inserts line breaks into the text, so reading it back needs
                // Base64.decode.
                String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);

                // The int 31 under bg and the image under bgg go into the same editor and are
                // committed in one write.
                prefsEditor.putInt("bg", 31);
                prefsEditor.putString("bgg", encodedImage);
                prefsEditor.commit();

                CropActivity.this.overridePendingTransition(Anims.transition_in, Anims.transition_out);
                CropActivity.this.finish();
            }
        });

        findViewById(Ids.rotate_button).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                cropView.rotateImage(90);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
