/*
 * Door wallpaper screen with a ViewPager of three DoorTypes fragment tabs and buttons for back,
 * picking a gallery image and opening LockActivity. A gallery pick returns through
 * onActivityResult, which forwards the image URI as a string to CropActivity under the imageUri
 * extra. setupWithViewPager links the tabs and the pager, and an extra listener also moves the
 * pager when a tab is selected.
 */
package com.example.lockscreen.doorlock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import doors.DoorTypes;
import app.bralatra.TabPagerAdapter;
import app.ui.ActivityStyle;
import app.ui.Ids;
import app.ui.Layouts;

import com.google.android.material.tabs.TabLayout;

public class DoorWallpaperActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;

    public final void finishWithStyle() {
        finish();
        ActivityStyle.applyExit(this);
    }

    /**
     * Static accessor that the anonymous tab listener uses to reach the pager.
     */
    public static ViewPager getPager(DoorWallpaperActivity activity) {
        return activity.viewPager;
    }

    public final void setupPager(ViewPager pager) {
        TabPagerAdapter viewPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // Each tab's fragment comes from DoorTypes.newInstance with 1, 2 or 3, in the same order
        // as the titles.
        viewPagerAdapter.addFragment(DoorTypes.newInstance(1), "Single Doors");
        viewPagerAdapter.addFragment(DoorTypes.newInstance(2), "Double Doors");
        viewPagerAdapter.addFragment(DoorTypes.newInstance(3), "Shutters");

        pager.setAdapter(viewPagerAdapter);
        // With three pages the limit is 3, so every tab's fragment stays alive while swiping. An
        // empty adapter falls back to 1.
        pager.setOffscreenPageLimit(viewPagerAdapter.getCount() > 0 ? viewPagerAdapter.getCount() : 1);
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        Log.e("key[", "1");
        // Only resultCode is checked, not reqCode, so an OK result from the code-1 pick below is
        // sent on to CropActivity.
        if (resultCode == Activity.RESULT_OK) {
            Uri imageUri = data.getData();
            Context ctx = getApplicationContext();
            Intent intent = new Intent(ctx, CropActivity.class);
            intent.putExtra("imageUri", imageUri.toString());
            startActivity(intent);
        }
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
        setContentView(Layouts.activity_door_wallpaper);
        viewPager = (ViewPager) findViewById(Ids.view_pager);

        // Without a pager no adapter is set, and the tabs are then linked to null.
        if (viewPager != null) {
            setupPager(viewPager);
        }
        tabLayout = (TabLayout) findViewById(Ids.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            public void onTabReselected(TabLayout.Tab tab)   {}

            public void onTabUnselected(TabLayout.Tab tab) {}

            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to the tapped tab's index; for example, tapping Shutters selects
                // page 2.
                DoorWallpaperActivity.getPager(DoorWallpaperActivity.this).setCurrentItem(tab.getPosition());
            }
        });

        findViewById(Ids.back_button).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(Ids.gallery_button).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The picked image comes back in onActivityResult, which hands it to CropActivity.
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, 1);
            }
        });

        findViewById(Ids.lock_button).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                Intent homeScreen = new Intent(DoorWallpaperActivity.this, LockActivity.class);
                // CLEAR_TOP closes any activities above an existing LockActivity in its task
                // before it is shown.
                homeScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                homeScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeScreen);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
