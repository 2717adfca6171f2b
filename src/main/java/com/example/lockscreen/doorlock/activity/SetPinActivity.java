/*
 * Collects a four-digit PIN that is entered twice on a custom keypad and saves it to the default
 * shared preferences. Each digit button calls onDigitPressed, which appends to enteredPin and
 * fills the matching dot. At four digits, the first entry becomes savedPin and the second is
 * compared with it. A match stores savedPin under "p" and 1 under "2", and openNextScreen then
 * opens PINThemeActivity when the "pin" extra equals "pin", or otherwise finishes. Any other
 * four-digit entry sets inputLocked and starts a ResetPinTask, which clears the dots and
 * enteredPin about 200 ms later on the UI thread.
 */
package com.example.lockscreen.doorlock.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.ui.ActivityStyle;
import app.ui.Anims;
import app.ui.BannerAds;
import app.ui.Colors;
import app.ui.Drawables;
import app.ui.Ids;
import app.ui.Layouts;
import app.ui.Strings;

import com.example.lockscreen.doorlock.utill.CircleRippleLayout;

public class SetPinActivity extends AppCompatActivity {

     /**
      * Removes the last entered digit. Its listener is set in onCreate.
      */
     public CircleRippleLayout backspaceLayout;
    public TextView  hintText,errorText;
    /**
     * True while a ResetPinTask is pending after four digits. Digit and backspace
     * presses are ignored meanwhile.
     */
    public boolean inputLocked = false;
    public LinearLayout errorLayout;
    public Animation clickAnimation, shakeAnimation;
    /**
     * savedPin stays empty until the first full entry, and its length of four marks the
     * confirmation step. enteredPin holds the digits typed so far, from zero to four characters.
     */
    public String savedPin = "", enteredPin;
    public FrameLayout button1,button2,button3,button4,button6,button7,button8,button9,button0;
    /**
     * Four indicators, where dot i is filled while enteredPin has more than i digits.
     */
    public ImageView[] dotViews;
    public SharedPreferences.Editor prefsEditor;
    public Vibrator vibrator;
    /**
     * Set in onCreate from the "pin" extra and read by openNextScreen.
     */
    public Boolean themeRequested;
    /**
     * Read for the "vib" flag, which defaults to true when absent. prefsEditor writes through it.
     */
    public SharedPreferences prefs;
    
    /**
     * Applies the ActivityStyle exit after finishing. Back uses it, and so does the plain path of
     * openNextScreen.
     */
    public final void closeActivity() {
        finish();
        ActivityStyle.applyExit(SetPinActivity.this);
    }

    // Clears the entered PIN and the dots after a short delay.
    public class ResetPinTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {}

        @Override
        public String doInBackground(String... params) {
            
           // Two 100 ms sleeps on the background thread give about 200 ms, so the fourth dot stays
           // visible briefly before it is cleared. An interruption is only printed, and the loop
           // carries on.
           for (int i = 0; i < 2; i++) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }            
            // onPostExecute does not use this result.
            return "Executed";
        }

        @Override
        public void onProgressUpdate(Void... values) {}

        @Override
        public void onPostExecute(String result) {
            // onPostExecute runs on the UI thread, so it can reset the views. Unlocking input
            // comes last, after enteredPin is empty, so no digit lands on the old entry.
            errorText.setText("");                  
            dotViews[0].setImageResource(Drawables.dotEmpty);
            dotViews[1].setImageResource(Drawables.dotEmpty);
            dotViews[2].setImageResource(Drawables.dotEmpty);
            dotViews[3].setImageResource(Drawables.dotEmpty);
            enteredPin = "";
            inputLocked = false;
        }
    }
    
    
    @Override
    public void onBackPressed() {
        // Default back handling runs first, then closeActivity adds the exit style.
        super.onBackPressed();        
        closeActivity();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStyle.apply(this);
        setContentView(Layouts.activitySetPin);

            
            BannerAds ad = new BannerAds(this);
                    ad.load(this);
                    ad.showBanner((RelativeLayout)findViewById(Ids.adContainer),SetPinActivity.this);        
            
            // The status bar is styled before the extras are read, so every launch gets the same
            // look.
            Window window = this.getWindow();

            // draw an opaque status bar background instead of a translucent one:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // While the translucent flag is set, the status bar colour set on the next line would
            // not show.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(SetPinActivity.this, Colors.statusBar));
            // Asks the system for dark status-bar icons.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
             // No extras means no theme screen afterwards. A "pin" extra equal to "pin" opens
             // PINThemeActivity after saving.
             Bundle bundle = getIntent().getExtras();
            if(bundle==null)
                themeRequested = false;
            else
            if(bundle.getString("pin").equals("pin"))
                themeRequested = true;
            else
                themeRequested = false;
            prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            prefsEditor = prefs.edit();

            // Both animations are loaded once and shared by every button and dot.
            clickAnimation = AnimationUtils.loadAnimation(this, Anims.click);
            shakeAnimation = AnimationUtils.loadAnimation(this, Anims.shake);
            enteredPin = "";
            // The array size matches the fixed PIN length of four. Its slots are filled further
            // down in onCreate, before any click can run.
            dotViews = new ImageView[4];
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);         
            backspaceLayout = (CircleRippleLayout) findViewById(Ids.backspaceButton);        
            hintText = (TextView) findViewById(Ids.hintText);
            hintText.setText(Strings.enterPin);
            
            errorLayout = (LinearLayout) findViewById(Ids.errorLayout);
     
            
            backspaceLayout.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // The empty check prevents substring from getting a negative end, and the lock
                    // keeps backspace from editing an entry that is about to be cleared.
                    if (inputLocked || enteredPin.length() <= 0) return;
                    backspaceLayout.setAnimation(clickAnimation);                    
                    enteredPin = enteredPin.substring(0, enteredPin.length() - 1);
                    // After the removal, the new length equals the index of the dot that was last
                    // filled. For example, "123" becomes "12", and dotViews[2] is emptied.
                    dotViews[enteredPin.length()].setImageResource(Drawables.dotEmpty);
                    if (prefs.getBoolean("vib", true))
                        vibrator.vibrate(20);
                }
            });
                
                // The dots are ordered left to right to match the digit positions in enteredPin.
                dotViews[0] = (ImageView) findViewById(Ids.dot1);
            dotViews[1] = (ImageView) findViewById(Ids.dot2);
            dotViews[2] = (ImageView) findViewById(Ids.dot3);
            dotViews[3] = (ImageView) findViewById(Ids.dot4);            
            
            
            errorText = (TextView) findViewById(Ids.errorText);        

            button1 = (FrameLayout) findViewById(Ids.digit1);
            button1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onDigitPressed(v, button1);                     
                }
            });

            button2 = (FrameLayout) findViewById(Ids.digit2);
            button2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                        onDigitPressed(v, button2); 
                }
            });

            button3 = (FrameLayout) findViewById(Ids.digit3);
            button3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                      onDigitPressed(v, button3); 
                }
            });

            button4 = (FrameLayout) findViewById(Ids.digit4);
            button4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                     onDigitPressed(v, button4); 
                }
            });

            // This button is a local variable rather than a field. The anonymous listener can
            // still capture it because it is never reassigned.
            FrameLayout button5 = (FrameLayout) findViewById(Ids.digit5);
            button5.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                     onDigitPressed(v, button5); 
                }
            });

            button6 = (FrameLayout) findViewById(Ids.digit6);
            button6.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                     onDigitPressed(v, button6); 
                }
            });

            button7 = (FrameLayout) findViewById(Ids.digit7);
            button7.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                         onDigitPressed(v, button7); 
                }
            });

            button8 = (FrameLayout) findViewById(Ids.digit8);
            button8.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                       onDigitPressed(v, button8); 
                }
            });

            button9 = (FrameLayout) findViewById(Ids.digit9);
            button9.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {      
                    onDigitPressed(v, button9); 
                }
            });

            button0 = (FrameLayout) findViewById(Ids.digit0);
            button0.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                        onDigitPressed(v, button0);                      
                }
            });                                    
        }
    
    /**
     * Every digit button comes through here. The vibration happens before the lock check, so
     * presses during a reset still vibrate but change nothing.
     */
    public void onDigitPressed(View view,FrameLayout layout){

         if (prefs.getBoolean("vib", true)) {
                    vibrator.vibrate(20);
                }            
                if (inputLocked)
                    return;

                layout.startAnimation(clickAnimation);
                String number = null;

                // The clicked view's id is mapped to its digit character.
                if (layout.getId() == Ids.digit0)
                    number = "0";
                else
                if (layout.getId() == Ids.digit1)
                    number = "1";
                else
                if (layout.getId() == Ids.digit2)
                    number = "2";
                else
                if (layout.getId() == Ids.digit3)
                    number = "3";
                else
                if (layout.getId() == Ids.digit4)
                    number = "4";
                else
                if (layout.getId() == Ids.digit5)
                    number = "5";
                else
                if (layout.getId() == Ids.digit6)
                    number = "6";
                else
                if (layout.getId() == Ids.digit7)
                    number = "7";
                else
                if (layout.getId() == Ids.digit8)
                    number = "8";
                else
                if (layout.getId() == Ids.digit9)
                    number = "9";
               

                // The usual path appends the digit. For example, "12" plus a press on 3 gives
                // "123", and dotViews[2] is filled and animated.
                if (enteredPin.length() < 4) {
                    enteredPin += number;                    
                    dotViews[enteredPin.length() - 1].setImageResource(Drawables.dotFilled);
                    dotViews[enteredPin.length() - 1].startAnimation(clickAnimation);
                } else {
                    dotViews[0].setImageResource(Drawables.dotEmpty);
                    dotViews[1].setImageResource(Drawables.dotEmpty);
                    dotViews[2].setImageResource(Drawables.dotEmpty);
                    dotViews[3].setImageResource(Drawables.dotEmpty);
                    enteredPin = "";
                    errorText.setText("");
                    enteredPin += number;                    
                    // Only the digit count is logged, never the digits themselves.
                    Log.v("PinView", "User entered=" + enteredPin.length() + " digit(s)");
                    dotViews[enteredPin.length() - 1].setImageResource(Drawables.dotFilled);                    
                }

                // Work happens only at the fourth digit. Shorter entries just wait for more
                // presses.
                if (enteredPin.length() == 4) {
                    // A four-character savedPin means this entry is the confirmation.
                    if (savedPin.length() == 4) {
                        if (enteredPin.equals(savedPin)) {
                            // Both values go into one commit: 1 under "2" and the confirmed PIN
                            // under "p".
                            prefsEditor.putInt("2", 1);
                            prefsEditor.putString("p", savedPin);
                            prefsEditor.commit();
                            openNextScreen();
                        } else {                            
                            errorLayout.startAnimation(shakeAnimation);
                            errorText.setTextColor(Color.RED);
                            errorText.setText(Strings.pinMismatch);
                            // savedPin is kept, so the next four digits are compared with the
                            // first entry again. Input is locked until the reset clears this one.
                            inputLocked = true;
                            new ResetPinTask().execute("");
                            hintText.setText(Strings.confirmPin);
                        }
                    } else {
                        // For the first entry, the order is lock, schedule the reset, prompt for
                        // confirmation, then remember. Example: "1234" becomes savedPin, and 200
                        // ms later enteredPin is "". Then "1243" shakes and resets, while "1234"
                        // saves.
                        inputLocked = true;
                        new ResetPinTask().execute("");
                        hintText.setText(Strings.confirmPin);
                        savedPin = enteredPin;
                    }
                }

    
    }
    
    /**
     * The theme path starts PINThemeActivity and finishes without the exit style. The plain path
     * finishes with the exit style applied.
     */
    public void openNextScreen() {
        if (themeRequested) {
            startActivity(new Intent(SetPinActivity.this, PINThemeActivity.class));
            finish();
        } else {
            finish();
            ActivityStyle.applyExit(SetPinActivity.this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
