/*
 * Collects an unlock pattern that is drawn twice on a LockPatternView and saves it to the default
 * shared preferences. The listener passes each finished pattern to handlePattern. The first
 * pattern of at least four cells is kept in savedPattern, and the second is compared with it as
 * PatternUtils strings. Only a match enables Next. Next stores the string under "pass" and an int
 * under "2". openNextScreen then opens PatternThemeActivity when the launching intent's "pattern"
 * extra equals "pattern", or otherwise just finishes.
 */
package com.example.lockscreen.doorlock.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.ui.ActivityStyle;
import app.ui.BannerAds;
import app.ui.Ids;
import app.ui.Layouts;
import app.ui.Strings;

import com.example.lockscreen.doorlock.utill.LockPatternView;
import com.example.lockscreen.doorlock.utill.PatternUtils;

import java.util.ArrayList;
import java.util.List;

public class SetPatternActivity extends BaseActivity {

    
     /**
      * Set once in onCreate from the intent extras and read only by openNextScreen.
      */
     public Boolean themeRequested;
    public Button nextButton,cancelButton;    
    public SharedPreferences.Editor prefsEditor;
    /**
     * Holds the first accepted pattern, or null while no first draw has been kept. A mismatch
     * leaves it in place, so later draws are compared with it again.
     */
    public List savedPattern;

    public final LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternDetected(List pattern) {
            handlePattern(pattern);
        }

        @Override
        public void onPatternStart() {
            // A rejected earlier draw may have left the view in Wrong mode, so each new stroke
            // switches back to Correct.
            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
            titleView.setText(Strings.drawingPattern);
            // Next is disabled at every new stroke, so it is clickable only while the latest
            // finished draw is a confirmed match.
            nextButton.setEnabled(false);
            // While Next shows the retry label, a new draw discards the saved pattern and starts
            // again from the first entry.
            if (getString(Strings.retry)
                    .equals(nextButton.getText())) {
                savedPattern = null;
            }
        }

        @Override
        public void onPatternCellAdded(List pattern, MotionEvent event) {}

        @Override
        public void onPatternCleared() {}
    };

    public final void exitActivity() {
        SetPatternActivity.this.finish();
        ActivityStyle.applyExit(this);
    }

    /**
     * Example: a 3-cell draw is marked Wrong and changes no state. A 5-cell first draw is copied
     * into savedPattern. A second draw whose patternToString equals the first one's sets the
     * confirmed text and enables Next.
     */
    public void handlePattern(List pattern) {     
        if (pattern.size() < 4) {
            lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            titleView.setText(Strings.patternTooShort);
        } else {
            if (savedPattern == null) {
                // The cells go into a separate list, so the saved pattern does not depend on the
                // list object that the view passes in.
                savedPattern = new ArrayList();
                savedPattern.addAll(pattern);
                titleView.setText(Strings.patternRecorded);
                // Next waits for the confirming draw, so an unconfirmed pattern is never stored.
                return;
            } else {
                if (PatternUtils.patternToString(savedPattern)
                        .equals(PatternUtils.patternToString(pattern))) {
                    titleView.setText(Strings.patternConfirmed);
                } else {
                    titleView.setText(Strings.tryAgain);
                    nextButton.setEnabled(false);
                    lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    return;
                }
            }            
            // This is reached only after a matching confirmation.
            nextButton.setEnabled(true);
        }
    }

    public void openNextScreen() {
        // The Boolean is unboxed here. onCreate sets it before any button can be clicked.
        if (themeRequested) {
            startActivity(new Intent(SetPatternActivity.this, PatternThemeActivity.class));
            finish();
        } else {                        
            finish();
        }
    }
    
    
    @Override
    public void onBackPressed() {
        // closeActivity-style exit: the exit transition from ActivityStyle is applied after the
        // default back handling.
        super.onBackPressed();
        exitActivity();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        ActivityStyle.apply(this);
                    setContentView(Layouts.activitySetPattern);
    
    
        
        BannerAds ad = new BannerAds(this);
                    ad.load(this);
                    ad.showBanner((RelativeLayout)findViewById(Ids.adContainer),SetPatternActivity.this);
        // No extras means the plain flow. A "pattern" extra equal to "pattern" sends the user on
        // to the theme screen after saving.
        Bundle bundle = getIntent().getExtras();
        if(bundle==null)
            themeRequested = false;
        else
        if(bundle.getString("pattern").equals("pattern"))
            themeRequested = true;
        else
            themeRequested = false;
        
        // One editor is created here and reused by the Next handler.
        prefsEditor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        bindTitleView(Ids.titleText);
        bindLockPatternView(Ids.patternView);
        
        nextButton = (Button) findViewById(Ids.nextButton);        
        cancelButton = (Button) findViewById(Ids.cancelButton);        
        
        titleView.setText(Strings.drawPattern);        
        // The listener is attached only after the title and pattern views are bound, because its
        // callbacks write to both.
        lockPatternView.setOnPatternListener(patternListener);
        
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In retry mode Next only clears the drawing and restores its label. Nothing is
                // written to preferences.
                if (getString(Strings.retry)
                        .equals(nextButton.getText())) {
                    lockPatternView.clearPattern();
                    titleView.setText(Strings.tryAgain);
                    nextButton.setText(Strings.next);
                    nextButton.setEnabled(false);
                } else {
                    // handlePattern enables Next only after a confirmed match, and at that point
                    // savedPattern holds the cells being stored.
                    prefsEditor.putString("pass", PatternUtils.patternToString(savedPattern));
                    prefsEditor.commit();                        
                    // SetPinActivity writes 1 under this same key, so whichever screen saves last
                    // decides its value.
                    prefsEditor.putInt("2", 2);
                    prefsEditor.commit();
                    openNextScreen();
                }
            }
        });
        
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               // Cancel goes through onBackPressed, so both ways out apply the same exit.
               onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
