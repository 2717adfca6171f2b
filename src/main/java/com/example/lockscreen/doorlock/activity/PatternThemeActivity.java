/*
 * Grid of pattern lock themes, built like the PIN theme screen but without a banner. A background
 * task builds PatternThemeAdapter, and onPostExecute attaches it to the grid on the UI thread.
 * Tapping a theme sets the lock type key "2" to 2, the value the lock settings chooser uses for
 * pattern, and stores the tapped grid position as "PatternType".
 */
package com.example.lockscreen.doorlock.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.ActivityStyle;
import app.ui.Ids;
import app.ui.Layouts;

import pattern.PatternThemeAdapter;

public class PatternThemeActivity extends AppCompatActivity {
    public SharedPreferences.Editor editor;
    /**
     * Assigned in doInBackground and null until then. onPostExecute and onThemeClick read it
     * afterwards.
     */
    public PatternThemeAdapter adapter;
    public GridView gridView;

    public class LoadPatternThemesTask extends AsyncTask<Void, Void, Void> {
        public void onPreExecute() {
            super.onPreExecute();
        }

        public Void doInBackground(Void... voids) {
            // Only the adapter construction runs on the background thread. The grid is touched
            // only in onPostExecute.
            PatternThemeActivity.this.adapter = new PatternThemeAdapter(PatternThemeActivity.this.getApplicationContext());
            return null;
        }

        public void onPostExecute(Void voids) {
            super.onPostExecute(voids);
            PatternThemeActivity.this.gridView.setAdapter(PatternThemeActivity.this.adapter);
            // Debug log of the grid after the adapter is set.
            Log.d("@@@@@@@@@@@@", "onPostExecute: " + PatternThemeActivity.this.gridView);
            PatternThemeActivity.this.adapter.notifyDataSetChanged();

        }
    }

    public final void exitActivity() {
        finish();
        ActivityStyle.applyExit(PatternThemeActivity.this);

    }

    public void onThemeClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Commits "2" and then "PatternType" one after another. For example, tapping the first
        // cell stores PatternType 0.
        this.editor.putInt("2", 2);
        this.editor.commit();
        this.editor.putInt("PatternType", i);
        this.editor.commit();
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
        setContentView(Layouts.activityPatternTheme);
        this.editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        this.gridView = (GridView) findViewById(Ids.patternThemeGrid);
        // The grid stays empty until the task finishes, so the click listener set below cannot
        // fire while the adapter is still null.
        new LoadPatternThemesTask().execute();


        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PatternThemeActivity.this.onThemeClick(adapterView, view, i, l);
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

}
