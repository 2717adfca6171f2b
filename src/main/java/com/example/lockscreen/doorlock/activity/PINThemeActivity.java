/*
 * Grid of PIN lock themes. onCreate shows a banner, creates the editor and starts a background
 * task that builds PinThemeAdapter; the task's completion then attaches the adapter to the grid on
 * the UI thread. Tapping a theme sets the lock type key "2" to 1, the value the lock settings
 * chooser uses for PIN, and saves the tapped grid position as "PinType".
 */
package com.example.lockscreen.doorlock.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.ActivityStyle;
import app.ui.Anims;
import app.ui.BannerAds;
import app.ui.Ids;
import app.ui.Layouts;

import pin.PinThemeAdapter;

public class PINThemeActivity extends AppCompatActivity {

    public SharedPreferences.Editor editor;
    /**
     * Written by doInBackground and read in onPostExecute and onThemeClick. It stays null until
     * the task completes.
     */
    public PinThemeAdapter adapter;
    public GridView gridView;

    public class LoadPinThemesTask extends AsyncTask<Void, Void, Void> {
        public void onPreExecute() {
            super.onPreExecute();
        }

        public Void doInBackground(Void... voids) {
            // Only the adapter is built off the UI thread. The grid is touched only in
            // onPostExecute, which runs on the UI thread.
            PINThemeActivity.this.adapter = new PinThemeAdapter(PINThemeActivity.this.getApplicationContext());
            return null;
        }

        public void onPostExecute(Void voids) {
            super.onPostExecute(voids);
            PINThemeActivity.this.gridView.setAdapter(PINThemeActivity.this.adapter);
            PINThemeActivity.this.adapter.notifyDataSetChanged();
        }
    }

    public final void exitActivity() {
        finish();
        ActivityStyle.applyExit(PINThemeActivity.this);
    }

    public void onThemeClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Two separate synchronous commits: "2" first, then "PinType". For example, tapping the
        // third cell stores PinType 2.
        this.editor.putInt("2", 1);
        this.editor.commit();
        this.editor.putInt("PinType", i);
        this.editor.commit();
        // Asks the grid to rebind its cells after the save.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exitActivity();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStyle.apply(this);
        setContentView(Layouts.activityPinTheme);

        BannerAds bannerAds = new BannerAds(PINThemeActivity.this);
        bannerAds.load(this);
        bannerAds.showBanner((RelativeLayout) findViewById(Ids.adContainer), this);
        this.editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        this.gridView = (GridView) findViewById(Ids.pinThemeGrid);
        // Attaching the click listener after starting the task is fine: the grid has no items to
        // tap until onPostExecute sets the adapter.
        new LoadPinThemesTask().execute();
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PINThemeActivity.this.onThemeClick(adapterView, view, i, l);
            }
        });
        this.findViewById(Ids.backButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }



    public void onResume() {
        super.onResume();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes with the close animation; other items go to super.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        overridePendingTransition(Anims.closeEnter, Anims.closeExit);
        return true;

    }

}
