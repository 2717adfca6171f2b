/*
 * Lists clock fonts from ClockFontsAdapter in a two-column grid and loads a banner ad into the
 * banner container. The system back key and the on-screen back button both go through
 * onBackPressed, which finishes the activity and then calls ActivityStyle.applyExit.
 */
package com.example.lockscreen.doorlock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bralatra.ClockFontsAdapter;
import app.ui.ActivityStyle;
import app.ui.BannerAds;
import app.ui.Ids;
import app.ui.Layouts;

public class ClockFontsActivity extends AppCompatActivity {

    public RecyclerView recyclerView;

    /**
     * finish runs before applyExit, so the exit style is applied once the activity is already
     * finishing.
     */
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
        // ActivityStyle.apply runs before setContentView, and the layout must be set before any
        // findViewById below.
        ActivityStyle.apply(this);
        setContentView(Layouts.activity_clock_fonts);
        BannerAds bannerAds = new BannerAds(this);
        // load is called before showBanner places the banner in the container.
        bannerAds.load(this);
        bannerAds.showBanner((RelativeLayout) findViewById(Ids.banner_container), this);
        recyclerView = (RecyclerView) findViewById(Ids.font_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        ClockFontsAdapter clockFontsAdapter = new ClockFontsAdapter(this);
        recyclerView.setAdapter(clockFontsAdapter);

        findViewById(Ids.back_button).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
