/*
 * Runs a door-themed lock screen as a full-screen window added through the WindowManager, with the
 * system keyguard turned off. onCreate reads shared preferences to skin the door: TYPE picks a
 * single door, double door or shutter, and DOOR picks the images. It then builds a two-page pager,
 * with the PIN pad or pattern grid at index 0 and the clock at index 1, and starts on the clock. A
 * correct PIN, a matching pattern, or a settled swipe when "2" is 0, turns the handle, plays a
 * sound and calls exitWithAnimation, which removes the overlay and finishes.
 */
package com.example.lockscreen.doorlock.activity;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.Anims;
import res.Drawables;
import app.ui.Ids;
import app.ui.Layouts;
import res.Raw;
import res.Strings;
import res.TypedArrays;

import com.example.lockscreen.doorlock.utill.LockPatternView;
import com.example.lockscreen.doorlock.utill.PatternUtils;
import com.example.lockscreen.doorlock.utill.ScreenPager;
import com.example.lockscreen.doorlock.utill.ShimmerHelper;
import com.example.lockscreen.doorlock.utill.ShimmerTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * State lives in public fields so the anonymous listeners, the nested AsyncTasks and ClockThread
 * can reach it. ClockThread reads prefs directly.
 */
public class LockActivity extends Activity {
    public Vibrator vibrator;
    /**
     * Digits typed so far, from zero to four characters. onDigitPressed appends to it, the delete
     * key trims it, and PinResetTask and the overflow branch of onDigitPressed reset it to empty.
     */
    public String pinInput;
    /**
     * Four dot indicators. The dot at index i is filled once i+1 digits have been typed. onCreate
     * allocates the array and createPinView fills its four slots, so onCreate must run first.
     */
    public ImageView[] pinDots;
    public FrameLayout keyButton0, keyButton1, keyButton2, keyButton3, keyButton4, keyButton5, keyButton6, keyButton7, keyButton8, keyButton9, deleteButton;
    public TextView statusText, keypadLabel0, keypadLabel1, keypadLabel2, keypadLabel3, keypadLabel4, keypadLabel5, keypadLabel6, keypadLabel7, keypadLabel8, keypadLabel9;
    public LinearLayout pinLayout;
    public RelativeLayout containerLayout;
    public Animation shakeAnimation, pagerAnimation;
    public ScreenPager pager;
    public SharedPreferences prefs;
    /**
     * onCreate overwrites this from the "p" preference before any page exists. Since
     * onDigitPressed only compares once exactly four digits are in, only a four-character value
     * can ever match.
     */
    public String storedPin = "0";
    public ShimmerHelper shimmerHelper;
    public View pinView;
    public FrameLayout leftPanel, rightPanel;
    public LinearLayout doorTypeTwoLayout;
    public TextView patternStatusText;
    public LockPatternView patternView;
    public LinearLayout patternLayout;
    /**
     * Set true by a wrong PIN and cleared by PinResetTask about one second later. While it is
     * true, digit and delete presses change nothing.
     */
    public boolean inputLocked = false;
    /**
     * The root of the lock UI. It is shown by windowManager.addView rather than setContentView.
     * exitWithAnimation and onDestroy remove it through the same windowManager.
     */
    public RelativeLayout rootView;
    public LinearLayout pinHintLayout;
    public FrameLayout doorFrame;
    public ImageView doorImage3, doorImage1, doorImage2;
    public ImageView doorCenterImage, doorLeftImage, doorRightImage, doorBottomRightImage, doorBottomLeftImage;
    public WindowManager windowManager;
    /**
     * Built in onCreate with an overlay window type and the fullscreen, layout-in-screen,
     * show-when-locked and dismiss-keyguard flags. The same object is used for addView and for the
     * activity's own window.
     */
    public WindowManager.LayoutParams windowParams;
    /**
     * Keypad backgrounds, indexed by the "PinType" preference. The twelve entries make 0 to 11 the
     * valid indexes, and the default 0 selects the first theme.
     */
    public final Integer[] pinThemeResIds = new Integer[] {
            Drawables.pinTheme1,
            Drawables.pinTheme2,
            Drawables.pinTheme3,
            Drawables.pinTheme4,
            Drawables.pinTheme5,
            Drawables.pinTheme6, Drawables.pinTheme7, Drawables.pinTheme8, Drawables.pinTheme9, Drawables.pinTheme10, Drawables.pinTheme11, Drawables.pinTheme12
    };



    /**
     * Builds page 0 when the "2" preference is 2. It wires patternListener, so checkPattern runs
     * when a pattern is detected. The grid's own tactile feedback is turned off; on success,
     * checkPattern vibrates instead.
     */
    public View createPatternView() {
        View view = getLayoutInflater().inflate(Layouts.patternLock, null);
        patternView = (LockPatternView) view.findViewById(Ids.patternView);
        patternLayout = (LinearLayout) view.findViewById(Ids.patternLayout);
        patternView.setTactileFeedbackEnabled(false);
        patternView.setOnPatternListener(patternListener);
        // Stealth mode is turned on only when "visbilty" has been stored as false; a missing key
        // counts as true.
        if (!prefs.getBoolean("visbilty", true)){
            patternView.setInStealthMode(true);
        }
        Button patternDeleteButton = (Button) view.findViewById(Ids.deleteButton);
        patternDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Paging must be re-enabled first, because onPageScrollStateChanged turns it off
                // whenever a swipe settles on page 0 in pattern mode; otherwise the pager could
                // not leave this page. Item 1 is the clock page.
                pager.setPagingEnabled(true);
                pager.setCurrentItem(1);

            }
        });
        patternStatusText = (TextView) view.findViewById(Ids.patternStatusText);
        return view;
    }

    /**
     * Builds page 0 for every "2" value except 2. It depends on onCreate having already set prefs,
     * pinDots, shakeAnimation and vibrator, since the listeners and lookups below use them.
     */
    public View createPinView() {
        pinView = getLayoutInflater().inflate(Layouts.pinLock, null);
        pinHintLayout = (LinearLayout) pinView.findViewById(Ids.pinHintLayout);
        // When "2" is 0 there is no PIN to enter; the page-change listener unlocks on a swipe
        // instead, so the hint row is hidden.
        if (prefs.getInt("2", 0)==0){
            pinHintLayout.setVisibility(View.GONE);
        }

        deleteButton = (FrameLayout) pinView.findViewById(Ids.deleteButton);
        pinLayout = (LinearLayout) pinView.findViewById(Ids.pinLayout);


        deleteButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // While a wrong-PIN lockout is active the key does nothing, not even the return to
                // the clock page.
                if (!inputLocked) {
                    if (pinInput.length() > 0) {
                        deleteButton.setAnimation(shakeAnimation);
                        // After the last character is dropped, the new length equals the index of
                        // the dot for the removed digit. For example, "123" becomes "12" and dot
                        // index 2 is emptied.
                        pinInput = pinInput.substring(0, pinInput.length() - 1);
                        pinDots[pinInput.length()].setImageResource(Drawables.pinDotEmpty);
                        if (prefs.getBoolean("vib", true)) {
                            vibrator.vibrate(20);
                        }
                    } else {
                        // Nothing to delete: go back to the clock page
                        pager.setCurrentItem(1);
                    }
                }
            }
        });

        // These label lookups exist only for the theme text colors set near the end of this
        // method.
        keypadLabel4 = (TextView) pinView.findViewById(Ids.keypadLabel4);
        keypadLabel8 = (TextView) pinView.findViewById(Ids.keypadLabel8);
        keypadLabel7 = (TextView) pinView.findViewById(Ids.keypadLabel7);
        keypadLabel2 = (TextView) pinView.findViewById(Ids.keypadLabel2);
        keypadLabel1 = (TextView) pinView.findViewById(Ids.keypadLabel1);
        keypadLabel6 = (TextView) pinView.findViewById(Ids.keypadLabel6);
        keypadLabel5 = (TextView) pinView.findViewById(Ids.keypadLabel5);
        keypadLabel0 = (TextView) pinView.findViewById(Ids.keypadLabel0);
        keypadLabel3 = (TextView) pinView.findViewById(Ids.keypadLabel3);
        keypadLabel9 = (TextView) pinView.findViewById(Ids.keypadLabel9);
        pinLayout = (LinearLayout) pinView.findViewById(Ids.pinLayout);

        // The layout's dots pinDot1 to pinDot4 map to array indexes 0 to 3, in typing order.
        pinDots[0] = (ImageView) pinView.findViewById(Ids.pinDot1);
        pinDots[1] = (ImageView) pinView.findViewById(Ids.pinDot2);
        pinDots[2] = (ImageView) pinView.findViewById(Ids.pinDot3);
        pinDots[3] = (ImageView) pinView.findViewById(Ids.pinDot4);
        statusText = (TextView) pinView.findViewById(Ids.statusText);


        // Each of the ten keys passes its own FrameLayout to onDigitPressed, which works out the
        // digit from the view id rather than from the label text.
        keyButton0 = (FrameLayout) pinView.findViewById(Ids.keyButton0);
        keyButton0.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onDigitPressed(view, keyButton0);
            }
        });
        keyButton1 = (FrameLayout) pinView.findViewById(Ids.keyButton1);
        keyButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onDigitPressed(view, keyButton1);
            }
        });
        keyButton2 = (FrameLayout) pinView.findViewById(Ids.keyButton2);
        keyButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onDigitPressed(view, keyButton2);
            }
        });
        keyButton3 = (FrameLayout) pinView.findViewById(Ids.keyButton3);
        keyButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onDigitPressed(view, keyButton3);
            }
        });


        keyButton4 = (FrameLayout) pinView.findViewById(Ids.keyButton4);
        keyButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onDigitPressed(view, keyButton4);
            }
        });
        keyButton5 = (FrameLayout) pinView.findViewById(Ids.keyButton5);
        keyButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onDigitPressed(view, keyButton5);
            }
        });
        keyButton6 = (FrameLayout) pinView.findViewById(Ids.keyButton6);
        keyButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onDigitPressed(view, keyButton6);
            }
        });


        keyButton7 = (FrameLayout) pinView.findViewById(Ids.keyButton7);
        keyButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onDigitPressed(view, keyButton7);
            }
        });
        keyButton8 = (FrameLayout) pinView.findViewById(Ids.keyButton8);
        keyButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onDigitPressed(view, keyButton8);
            }
        });
        keyButton9 = (FrameLayout) pinView.findViewById(Ids.keyButton9);
        keyButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onDigitPressed(view, keyButton9);
            }
        });

        // Every key gets the same background, looked up again for each key from "PinType" in
        // pinThemeResIds.
        keyButton0.setBackgroundResource(pinThemeResIds[prefs.getInt("PinType", 0)]);
        keyButton1.setBackgroundResource(pinThemeResIds[prefs.getInt("PinType", 0)]);
        keyButton2.setBackgroundResource(pinThemeResIds[prefs.getInt("PinType", 0)]);
        keyButton3.setBackgroundResource(pinThemeResIds[prefs.getInt("PinType", 0)]);
        keyButton4.setBackgroundResource(pinThemeResIds[prefs.getInt("PinType", 0)]);
        keyButton5.setBackgroundResource(pinThemeResIds[prefs.getInt("PinType", 0)]);
        keyButton6.setBackgroundResource(pinThemeResIds[prefs.getInt("PinType", 0)]);
        keyButton7.setBackgroundResource(pinThemeResIds[prefs.getInt("PinType", 0)]);
        keyButton8.setBackgroundResource(pinThemeResIds[prefs.getInt("PinType", 0)]);
        keyButton9.setBackgroundResource(pinThemeResIds[prefs.getInt("PinType", 0)]);
        Log.e("TAG", "pinLock: "+ prefs.getInt("PinType", 0));
        // Only themes 3, 4 and 6 to 10 override the label text color; the other themes keep the
        // color set in the layout.
        if (prefs.getInt("PinType", 0)==3){
            keypadLabel4.setTextColor(Color.parseColor("#fefd3f"));
            keypadLabel8.setTextColor(Color.parseColor("#fefd3f"));
            keypadLabel7.setTextColor(Color.parseColor("#fefd3f"));
            keypadLabel2.setTextColor(Color.parseColor("#fefd3f"));
            keypadLabel1.setTextColor(Color.parseColor("#fefd3f"));
            keypadLabel6.setTextColor(Color.parseColor("#fefd3f"));
            keypadLabel5.setTextColor(Color.parseColor("#fefd3f"));
            keypadLabel0.setTextColor(Color.parseColor("#fefd3f"));
            keypadLabel3.setTextColor(Color.parseColor("#fefd3f"));
            keypadLabel9.setTextColor(Color.parseColor("#fefd3f"));
        }else if (prefs.getInt("PinType", 0)==4){

            keypadLabel4.setTextColor(Color.parseColor("#a81109"));
            keypadLabel8.setTextColor(Color.parseColor("#a81109"));
            keypadLabel7.setTextColor(Color.parseColor("#a81109"));
            keypadLabel2.setTextColor(Color.parseColor("#a81109"));
            keypadLabel1.setTextColor(Color.parseColor("#a81109"));
            keypadLabel6.setTextColor(Color.parseColor("#a81109"));
            keypadLabel5.setTextColor(Color.parseColor("#a81109"));
            keypadLabel0.setTextColor(Color.parseColor("#a81109"));
            keypadLabel3.setTextColor(Color.parseColor("#a81109"));
            keypadLabel9.setTextColor(Color.parseColor("#a81109"));
        }
        else if (prefs.getInt("PinType", 0)==6||prefs.getInt("PinType", 0)==7||prefs.getInt("PinType", 0)==8||prefs.getInt("PinType", 0)==9||prefs.getInt("PinType", 0)==10){
            keypadLabel4.setTextColor(Color.parseColor("#ffffff"));
            keypadLabel8.setTextColor(Color.parseColor("#ffffff"));
            keypadLabel7.setTextColor(Color.parseColor("#ffffff"));
            keypadLabel2.setTextColor(Color.parseColor("#ffffff"));
            keypadLabel1.setTextColor(Color.parseColor("#ffffff"));
            keypadLabel6.setTextColor(Color.parseColor("#ffffff"));
            keypadLabel5.setTextColor(Color.parseColor("#ffffff"));
            keypadLabel0.setTextColor(Color.parseColor("#ffffff"));
            keypadLabel3.setTextColor(Color.parseColor("#ffffff"));
            keypadLabel9.setTextColor(Color.parseColor("#ffffff"));
        }
        // Returned without being attached; DoorPagerAdapter.instantiateItem adds it to the pager.
        return pinView;
    }

    /**
     * Builds page 1. It paints the clock once right away, so the page is filled before
     * ClockThread's first 400 ms tick, then hands the three views to a new ClockThread. Each call
     * starts a separate thread.
     */
    public View createClockView() {
         View clockView = getLayoutInflater().inflate(Layouts.clockPage, null);
         final TextView timeView = (TextView) clockView.findViewById(Ids.timeText);
         final TextView dateView = (TextView) clockView.findViewById(Ids.dateText);
         final TextView ampmView = (TextView) clockView.findViewById(Ids.amPmText);
         // "BRALATRA" indexes the fontThemes typed array. An index with no entry yields -1 as the
         // resource id.
         TypedArray fontThemes = getResources().obtainTypedArray(TypedArrays.fontThemes);
         Typeface fontTypeFace = ResourcesCompat.getFont(this, fontThemes.getResourceId(prefs.getInt("BRALATRA", 0), -1));
         // A TypedArray must be recycled once read; the resource id has already been taken out, so
         // the font lookup above is unaffected.
         fontThemes.recycle();
          ShimmerTextView shimmerText = (ShimmerTextView) clockView.findViewById(Ids.shimmerText);
          // shimmerHelper is created in onCreate before the adapter is set, so it exists by the
          // time this page is built.
          shimmerHelper.bind(shimmerText);
          Date now = Calendar.getInstance().getTime();
          // "format" true means 24-hour. HH runs 00 to 23 and no AM/PM is shown, so 14:05 reads
          // "14:05" and midnight reads "00:00". When false, 14:05 reads "02:05" with "PM". Keep
          // these patterns equal to ClockThread.updateClock.
          String time = (prefs.getBoolean("format", false) ? new SimpleDateFormat("HH:mm") : new SimpleDateFormat("hh:mm")).format(now);
          String date = new SimpleDateFormat("EEEE dd MMM yyyy").format(now);
          String ampm = new SimpleDateFormat("a").format(now);
          if (prefs.getBoolean("format", false)) {
              ampmView.setText("");
          }else {
              ampmView.setText(ampm);
          }
          timeView.setText(time);
          dateView.setText(date);
         // All three clock texts share the font chosen by "BRALATRA".
         timeView.setTypeface(fontTypeFace);
         ampmView.setTypeface(fontTypeFace);
         dateView.setTypeface(fontTypeFace);



         // The thread gets these exact views, so every later update goes to this page's instance
         // of the layout.
         new ClockThread(LockActivity.this, ampmView, timeView, dateView).start();


        return clockView;
    }

    /**
     * Only detection and clearing do any work. Clearing puts the grid back in Correct display
     * mode, so the Wrong look from a rejected attempt does not carry over to the next one.
     */
    public final LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
        }

        @Override
        public void onPatternDetected(List pattern) {
            checkPattern(pattern);
        }

        @Override
        public void onPatternCleared() {
            patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
        }

        @Override
        public void onPatternCellAdded(List arg0, MotionEvent me) {

        }
    };

    /**
     * Checks a finished pattern. A pattern of fewer than four cells only switches the grid to
     * Wrong: there is no message, no clear and no reset task. Four or more cells are converted
     * with PatternUtils.patternToString and compared with the "pass" preference, which defaults to
     * "1".
     */
    public void checkPattern(List pattern) {
        if (pattern.size() >= 4) {
            String enteredPattern = PatternUtils.patternToString(pattern);
            if (enteredPattern.equals(prefs.getString("pass", "1"))) {
                if (prefs.getBoolean("vib", true)) {
                    ((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(200);
                }
                // The pattern controls are hidden before the handle starts turning, so they cannot
                // be used again during the roughly one-second unlock sequence.
                patternLayout.setVisibility(View.GONE);
                Log.e("TAG", "finish: llPattern" );
                // Turn the handle down, then back up, before the door opens
                Animation roate =
                        new RotateAnimation(0, 30, RotateAnimation.ABSOLUTE, 0,
                                RotateAnimation.RELATIVE_TO_SELF, 0.7f);
                // The pivot is 0 px from the view's left edge and 70% of its height down, so a 200
                // px tall handle turns about the point (0, 140). Fill-after keeps the handle at 30
                // degrees until the return turn replaces this animation.
                roate.setInterpolator(new LinearInterpolator());
                roate.setDuration(500);
                roate.setFillEnabled(true);
                roate.setFillAfter(true);
                // Only TYPE 1 to 3 start the turn; onCreate stores 1 for any other value.
                if (prefs.getInt("TYPE", 1)==1){
                    doorImage1.startAnimation(roate);
                }else if (prefs.getInt("TYPE", 1)==2){
                    doorImage2.startAnimation(roate);
                }else if (prefs.getInt("TYPE", 1)==3){
                    doorImage3.startAnimation(roate);
                }



                // The steps are chained through listeners: the end of the 500 ms down-turn starts
                // the 500 ms return on the same handle, and the end of that plays the sound and
                // opens the door. The door therefore starts opening about one second after a
                // match.
                roate.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Animation roate2 =
                                new RotateAnimation(30, 0, RotateAnimation.ABSOLUTE, 0,
                                        RotateAnimation.RELATIVE_TO_SELF, 0.7f);
                        roate2.setInterpolator(new LinearInterpolator());
                        roate2.setDuration(500);
                        roate2.setFillEnabled(true);
                        roate2.setFillAfter(true);
                        if (prefs.getInt("TYPE", 1)==1){
                            doorImage1.startAnimation(roate2);
                        }else if (prefs.getInt("TYPE", 1)==2){
                            doorImage2.startAnimation(roate2);
                        }else if (prefs.getInt("TYPE", 1)==3){
                            doorImage3.startAnimation(roate2);
                        }
                        roate2.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // TYPE 1 and 2 play the door sound and TYPE 3 plays the shutter
                                // sound. Playback runs alongside the opening animation.
                                if (prefs.getBoolean("sound", true)) {
                                    try {
                                        MediaPlayer mp = null;
                                        if (prefs.getInt("TYPE", 1)==1){
                                            mp = MediaPlayer.create(getBaseContext(), Raw.doorSound);
                                            mp.start();
                                        }else if (prefs.getInt("TYPE", 1)==2){
                                            mp = MediaPlayer.create(getBaseContext(), Raw.doorSound);
                                            mp.start();
                                        }else if (prefs.getInt("TYPE", 1)==3){
                                            mp = MediaPlayer.create(getBaseContext(), Raw.shutterSound);
                                            mp.start();
                                        }
                                        // Each player is released when its playback completes, so
                                        // unlocking more than once does not leave players open.
                                        mp.setOnCompletionListener(MediaPlayer::release);


                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // This sits outside the try, so the door still opens if starting
                                // the sound throws IllegalStateException.
                                exitWithAnimation();

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });


                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }else {
                // A wrong pattern of four or more cells shows the message, marks the grid Wrong
                // and then clears it. PatternResetTask wipes the message about one second later.
                patternStatusText.setText(Strings.wrongPattern);
                patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                patternView.clearPattern();
                // This empties the list that was passed in by the listener, not a copy.
                pattern.clear();
                new PatternResetTask().execute("");
            }
        }else{
            // Too short to check: only the display mode changes, and the traced cells stay on
            // screen.
            patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        }
    }

    /**
     * Ends a wrong-PIN lockout after about one second and restores an empty entry. doInBackground
     * only waits, off the UI thread; all view changes happen in onPostExecute, on the UI thread.
     */
    public class PinResetTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... params) {
            // Two 500 ms sleeps make a delay of about one second. An interrupted sleep is only
            // logged and the loop goes on, so the delay can be shorter, but the reset still
            // happens.
            for(int i = 0; i < 2; i++) {
                try {
                    Thread.sleep(500L);
                }
                catch(InterruptedException ie) {
                    ie.printStackTrace();
                }
            }
            return "Executed";
        }

        /**
         * Clearing all four dots, pinInput and inputLocked together returns the pad to a fresh
         * four-digit entry.
         */
        @Override
        public void onPostExecute(String result) {
            statusText.setText("");
            pinDots[0].setImageResource(Drawables.pinDotEmpty);
            pinDots[1].setImageResource(Drawables.pinDotEmpty);
            pinDots[2].setImageResource(Drawables.pinDotEmpty);
            pinDots[3].setImageResource(Drawables.pinDotEmpty);
            pinInput = "";
            inputLocked = false;
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }
    }

    /**
     * Same one-second wait as PinResetTask. It only clears the status text; the grid itself was
     * already cleared in checkPattern.
     */
    public class PatternResetTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... params) {
            for(int i = 0; i < 2; i++) {
                try {
                    Thread.sleep(500L);
                }
                catch(InterruptedException ie) {
                    ie.printStackTrace();
                }
            }
            return "Executed";
        }

        @Override
        public void onPostExecute(String result) {
            patternStatusText.setText("");
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }
    }

    /**
     * The setup order matters. prefs, the door views, the animations, pinInput, pinDots and
     * shimmerHelper are all set before setAdapter, because the page factories and listeners read
     * them. The overlay is added last, once the whole view tree is ready.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The system keyguard is turned off through the KeyguardLock, so this screen is the only
        // lock shown.
        final KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("keyguard");
        keyguardLock.disableKeyguard();
        // A bare RelativeLayout is used as the root and the lock layout is inflated into it; it is
        // later shown with addView, not setContentView.
        rootView = new RelativeLayout(getBaseContext());
        View.inflate(this, Layouts.lockScreen, rootView);
        // onWindowFocusChanged applies the same value again each time the window regains focus.
        rootView.getRootView().setSystemUiVisibility(0x00001706);
        // TYPE_APPLICATION_OVERLAY only exists from API 26, so older devices use TYPE_SYSTEM_ERROR
        // with the same flags. Adding either type needs the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowParams =  new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_FULLSCREEN |
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD, PixelFormat.TRANSLUCENT);
        }else{
            windowParams =  new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_FULLSCREEN |
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD, PixelFormat.TRANSLUCENT);
        }
        // The application context's WindowManager is the one used for addView here and for
        // removeView in exitWithAnimation and onDestroy.
        windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        // The activity's own window also gets these attributes, so it is fullscreen and shown over
        // the lock as well.
        getWindow ().setAttributes(windowParams);

        // Every preference read in this class and in ClockThread goes through this default
        // SharedPreferences instance, so it must be assigned before any view is built.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
         // The editor is used only for the TYPE fallback and the "pinlock" flag below.
         SharedPreferences.Editor editor = prefs.edit();
        containerLayout = (RelativeLayout) rootView.findViewById(Ids.containerLayout);

        doorImage3 = (ImageView) rootView.findViewById(Ids.doorImage3);
        doorFrame = (FrameLayout) rootView.findViewById(Ids.doorFrame);

        doorTypeTwoLayout = (LinearLayout) rootView.findViewById(Ids.doorTypeTwoLayout);
        leftPanel = (FrameLayout) rootView.findViewById(Ids.leftPanel);
        rightPanel = (FrameLayout) rootView.findViewById(Ids.rightPanel);

        pager = (ScreenPager) rootView.findViewById(Ids.pager);
        doorLeftImage = (ImageView) rootView.findViewById(Ids.doorLeftImage);
        doorCenterImage = (ImageView) rootView.findViewById(Ids.doorCenterImage);
        doorRightImage = (ImageView) rootView.findViewById(Ids.doorRightImage);
        doorBottomRightImage = (ImageView) rootView.findViewById(Ids.doorBottomRightImage);

        doorImage2 = (ImageView) rootView.findViewById(Ids.doorImage2);
        doorBottomLeftImage = (ImageView) rootView.findViewById(Ids.doorBottomLeftImage);

        doorImage1 = (ImageView) rootView.findViewById(Ids.doorImage1);
        pager.set_max_pages(2);
        pager.setBackgroundAsset (Drawables.lockBackground );

        // TYPE picks which door views are visible, and DOOR picks their images. A DOOR value that
        // no branch matches leaves the images set in the layout. sd11 reuses bottom and handle 5,
        // and sd12 reuses bottom and handle 1.
        if (prefs.getInt("TYPE", 1)==1){
            doorFrame.setVisibility(View.VISIBLE);
            doorTypeTwoLayout.setVisibility(View.GONE);
            pager.setBackgroundAsset(Drawables.lockBackground);
            if (prefs.getString("DOOR", "").equals("sd1")){
                doorRightImage.setImageResource(Drawables.singleDoor1);
                doorBottomLeftImage.setImageResource(Drawables.singleDoorBottom1);
                doorImage1.setImageResource(Drawables.singleDoorHandle1);
            }else if (prefs.getString("DOOR", "").equals("sd2")){
                doorRightImage.setImageResource(Drawables.singleDoor2);
                doorBottomLeftImage.setImageResource(Drawables.singleDoorBottom2);
                doorImage1.setImageResource(Drawables.singleDoorHandle2);
            }else if (prefs.getString("DOOR", "").equals("sd3")){
                doorRightImage.setImageResource(Drawables.singleDoor3);
                doorBottomLeftImage.setImageResource(Drawables.singleDoorBottom3);
                doorImage1.setImageResource(Drawables.singleDoorHandle3);
            }else if (prefs.getString("DOOR", "").equals("sd4")){
                doorRightImage.setImageResource(Drawables.singleDoor4);
                doorBottomLeftImage.setImageResource(Drawables.singleDoorBottom4);
                doorImage1.setImageResource(Drawables.singleDoorHandle4);
            }else if (prefs.getString("DOOR", "").equals("sd5")){
                doorRightImage.setImageResource(Drawables.singleDoor5);
                doorBottomLeftImage.setImageResource(Drawables.singleDoorBottom5);
                doorImage1.setImageResource(Drawables.singleDoorHandle5);
            }else if (prefs.getString("DOOR", "").equals("sd6")){
                doorRightImage.setImageResource(Drawables.singleDoor6);
                doorBottomLeftImage.setImageResource(Drawables.singleDoorBottom6);
                doorImage1.setImageResource(Drawables.singleDoorHandle6);
            }else if (prefs.getString("DOOR", "").equals("sd7")){
                doorRightImage.setImageResource(Drawables.singleDoor7);
                doorBottomLeftImage.setImageResource(Drawables.singleDoorBottom7);
                doorImage1.setImageResource(Drawables.singleDoorHandle7);
            }else if (prefs.getString("DOOR", "").equals("sd8")){
                doorRightImage.setImageResource(Drawables.singleDoor8);
                doorBottomLeftImage.setImageResource(Drawables.singleDoorBottom8);
                doorImage1.setImageResource(Drawables.singleDoorHandle8);
            }else if (prefs.getString("DOOR", "").equals("sd9")){
                doorRightImage.setImageResource(Drawables.singleDoor9);
                doorBottomLeftImage.setImageResource(Drawables.singleDoorBottom9);
                doorImage1.setImageResource(Drawables.singleDoorHandle9);
            }else if (prefs.getString("DOOR", "").equals("sd10")){
                doorRightImage.setImageResource(Drawables.singleDoor10);
                doorBottomLeftImage.setImageResource(Drawables.singleDoorBottom10);
                doorImage1.setImageResource(Drawables.singleDoorHandle10);
            }else if (prefs.getString("DOOR", "").equals("sd11")){
                doorRightImage.setImageResource(Drawables.singleDoor11);
                doorBottomLeftImage.setImageResource(Drawables.singleDoorBottom5);
                doorImage1.setImageResource(Drawables.singleDoorHandle5);
            }else if (prefs.getString("DOOR", "").equals("sd12")){
                doorRightImage.setImageResource(Drawables.singleDoor12);
                doorBottomLeftImage.setImageResource(Drawables.singleDoorBottom1);
                doorImage1.setImageResource(Drawables.singleDoorHandle1);
            }
        }else if (prefs.getInt("TYPE", 1)==2){
            // The double door shows doorTypeTwoLayout instead of doorFrame, and its handle is
            // doorImage2. dd11 reuses bottom and handle 4.
            doorFrame.setVisibility(View.GONE);
            doorTypeTwoLayout.setVisibility(View.VISIBLE);
            pager.setBackgroundAsset (Drawables.lockBackground );
            if (prefs.getString("DOOR", "").equals("dd1")){
                doorLeftImage.setImageResource(Drawables.doubleDoorLeft1);
                doorCenterImage.setImageResource(Drawables.doubleDoorRight1);
                doorBottomRightImage.setImageResource(Drawables.doubleDoorBottom1);
                doorImage2.setImageResource(Drawables.doubleDoorHandle1);
            }else if (prefs.getString("DOOR", "").equals("dd2")){
                doorLeftImage.setImageResource(Drawables.doubleDoorLeft2);
                doorCenterImage.setImageResource(Drawables.doubleDoorRight2);
                doorBottomRightImage.setImageResource(Drawables.doubleDoorBottom2);
                doorImage2.setImageResource(Drawables.doubleDoorHandle2);
            }else if (prefs.getString("DOOR", "").equals("dd3")){
                doorLeftImage.setImageResource(Drawables.doubleDoorLeft3);
                doorCenterImage.setImageResource(Drawables.doubleDoorRight3);
                doorBottomRightImage.setImageResource(Drawables.doubleDoorBottom3);
                doorImage2.setImageResource(Drawables.doubleDoorHandle3);
            }else if (prefs.getString("DOOR", "").equals("dd4")){
                doorLeftImage.setImageResource(Drawables.doubleDoorLeft4);
                doorCenterImage.setImageResource(Drawables.doubleDoorRight4);
                doorBottomRightImage.setImageResource(Drawables.doubleDoorBottom4);
                doorImage2.setImageResource(Drawables.doubleDoorHandle4);
            }else if (prefs.getString("DOOR", "").equals("dd5")){
                doorLeftImage.setImageResource(Drawables.doubleDoorLeft5);
                doorCenterImage.setImageResource(Drawables.doubleDoorRight5);
                doorBottomRightImage.setImageResource(Drawables.doubleDoorBottom5);
                doorImage2.setImageResource(Drawables.doubleDoorHandle5);
            }else if (prefs.getString("DOOR", "").equals("dd6")){
                doorLeftImage.setImageResource(Drawables.doubleDoorLeft6);
                doorCenterImage.setImageResource(Drawables.doubleDoorRight6);
                doorBottomRightImage.setImageResource(Drawables.doubleDoorBottom6);
                doorImage2.setImageResource(Drawables.doubleDoorHandle6);
            }else if (prefs.getString("DOOR", "").equals("dd7")){
                doorLeftImage.setImageResource(Drawables.doubleDoorLeft7);
                doorCenterImage.setImageResource(Drawables.doubleDoorRight7);
                doorBottomRightImage.setImageResource(Drawables.doubleDoorBottom7);
                doorImage2.setImageResource(Drawables.doubleDoorHandle7);
            }else if (prefs.getString("DOOR", "").equals("dd8")){
                doorLeftImage.setImageResource(Drawables.doubleDoorLeft8);
                doorCenterImage.setImageResource(Drawables.doubleDoorRight8);
                doorBottomRightImage.setImageResource(Drawables.doubleDoorBottom8);
                doorImage2.setImageResource(Drawables.doubleDoorHandle8);
            }else if (prefs.getString("DOOR", "").equals("dd9")){
                doorLeftImage.setImageResource(Drawables.doubleDoorLeft9);
                doorCenterImage.setImageResource(Drawables.doubleDoorRight9);
                doorBottomRightImage.setImageResource(Drawables.doubleDoorBottom9);
                doorImage2.setImageResource(Drawables.doubleDoorHandle9);
            }else if (prefs.getString("DOOR", "").equals("dd10")){
                doorLeftImage.setImageResource(Drawables.doubleDoorLeft10);
                doorCenterImage.setImageResource(Drawables.doubleDoorRight10);
                doorBottomRightImage.setImageResource(Drawables.doubleDoorBottom10);
                doorImage2.setImageResource(Drawables.doubleDoorHandle10);
            }else if (prefs.getString("DOOR", "").equals("dd11")){
                doorLeftImage.setImageResource(Drawables.doubleDoorLeft11);
                doorCenterImage.setImageResource(Drawables.doubleDoorRight11);
                doorBottomRightImage.setImageResource(Drawables.doubleDoorBottom4);
                doorImage2.setImageResource(Drawables.doubleDoorHandle4);
            }else if (prefs.getString("DOOR", "").equals("dd12")){
                doorLeftImage.setImageResource(Drawables.doubleDoorLeft12);
                doorCenterImage.setImageResource(Drawables.doubleDoorRight12);
                doorBottomRightImage.setImageResource(Drawables.doubleDoorBottom12);
                doorImage2.setImageResource(Drawables.doubleDoorHandle12);
            }
        }else if (prefs.getInt("TYPE", 1)==3){
            // The shutter keeps doorFrame but hides the single-door bottom and handle. DOOR only
            // changes doorRightImage here; the turning part for this type is doorImage3.
            doorFrame.setVisibility(View.VISIBLE);
            doorTypeTwoLayout.setVisibility(View.GONE);
            doorBottomLeftImage.setVisibility(View.GONE);
            doorImage1.setVisibility(View.GONE);
            pager.setBackgroundAsset (Drawables.lockBackground );
            if (prefs.getString("DOOR", "").equals("sh1")){
                doorRightImage.setImageResource(Drawables.shutter1);
            }else if (prefs.getString("DOOR", "").equals("sh2")){
                doorRightImage.setImageResource(Drawables.shutter2);
            }else if (prefs.getString("DOOR", "").equals("sh3")){
                doorRightImage.setImageResource(Drawables.shutter3);
            }else if (prefs.getString("DOOR", "").equals("sh4")){
                doorRightImage.setImageResource(Drawables.shutter4);
            }else if (prefs.getString("DOOR", "").equals("sh5")){
                doorRightImage.setImageResource(Drawables.shutter5);
            }else if (prefs.getString("DOOR", "").equals("sh6")){
                doorRightImage.setImageResource(Drawables.shutter6);
            }else if (prefs.getString("DOOR", "").equals("sh7")){
                doorRightImage.setImageResource(Drawables.shutter7);
            }else if (prefs.getString("DOOR", "").equals("sh8")){
                doorRightImage.setImageResource(Drawables.shutter8);
            }else if (prefs.getString("DOOR", "").equals("sh9")){
                doorRightImage.setImageResource(Drawables.shutter9);
            }else if (prefs.getString("DOOR", "").equals("sh10")){
                doorRightImage.setImageResource(Drawables.shutter10);
            }else if (prefs.getString("DOOR", "").equals("sh11")){
                doorRightImage.setImageResource(Drawables.shutter11);
            }else if (prefs.getString("DOOR", "").equals("sh12")){
                doorRightImage.setImageResource(Drawables.shutter12);
            }
        }else {
            // Unknown type: fall back to the first single door, and store TYPE 1 so the unlock
            // turns and opens it as one.
            editor.putInt("TYPE", 1);
            editor.apply();
            doorFrame.setVisibility(View.VISIBLE);
            doorTypeTwoLayout.setVisibility(View.GONE);
            doorRightImage.setImageResource(Drawables.singleDoor1);
            doorBottomLeftImage.setImageResource(Drawables.singleDoorBottom1);
            doorImage1.setImageResource(Drawables.singleDoorHandle1);
        }

        // shakeAnimation is reused for every key press and filled dot, and pagerAnimation shakes
        // the dot row after a wrong PIN.
        shakeAnimation = AnimationUtils.loadAnimation(this, Anims.keyPress);
        pagerAnimation = AnimationUtils.loadAnimation(this, Anims.wrongPin);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // The entry starts empty with four dot slots; createPinView fills the slots when the pager
        // builds page 0.
        pinInput = "";
        pinDots = new ImageView[4];
        // With no "p" stored the default "0" is used. Any stored value that is not four characters
        // long also sets "pinlock" to false.
        storedPin = prefs.getString("p", "0");
         if (storedPin.length() != 4) {
             editor.putBoolean("pinlock", false);
             editor.apply();
         }
        shimmerHelper = new ShimmerHelper();


        pager.setAdapter(new DoorPagerAdapter ());
        // The pager opens on the clock page; the lock page is one swipe away at index 0.
        pager.setCurrentItem(1);
        pager.addOnPageChangeListener (new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected (int position) {
            }

            @Override
            public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged (int state) {

                // In pattern mode, paging stops once a swipe settles on page 0, so tracing there
                // cannot drag the pager. The pattern page's delete button turns paging back on,
                // and it stays on at the clock page.
                if (state == ViewPager.SCROLL_STATE_IDLE && prefs.getInt("2", 0)==2 && pager.getCurrentItem() == 0) {
                    pager.setPagingEnabled(false);
                }

                // Without a lock, swiping to the first page opens the door
                if (prefs.getInt("2", 0)==0 && state == ViewPager.SCROLL_STATE_IDLE) {
                    if (prefs.getBoolean("vib", true)) {
                        ((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(200);
                    }
                    Log.e("TAG", "finish: pager" );
                    // This handle turn, the sound and the exit repeat the sequence in checkPattern
                    // and onDigitPressed; keep all three in step when changing timing or pivot.
                    Animation roate =
                            new RotateAnimation(0, 30, RotateAnimation.ABSOLUTE, 0,
                                    RotateAnimation.RELATIVE_TO_SELF, 0.7f);
                    roate.setInterpolator(new LinearInterpolator());
                    roate.setDuration(500);
                    roate.setFillEnabled(true);
                    roate.setFillAfter(true);
                    if (prefs.getInt("TYPE", 1)==1){
                        doorImage1.startAnimation(roate);
                    }else if (prefs.getInt("TYPE", 1)==2){
                        doorImage2.startAnimation(roate);
                    }else if (prefs.getInt("TYPE", 1)==3){
                        doorImage3.startAnimation(roate);
                    }

                    roate.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            Animation roate2 =
                                    new RotateAnimation(30, 0, RotateAnimation.ABSOLUTE, 0,
                                            RotateAnimation.RELATIVE_TO_SELF, 0.7f);
                            roate2.setInterpolator(new LinearInterpolator());
                            roate2.setDuration(500);
                            roate2.setFillEnabled(true);
                            roate2.setFillAfter(true);
                            if (prefs.getInt("TYPE", 1)==1){
                                doorImage1.startAnimation(roate2);
                            }else if (prefs.getInt("TYPE", 1)==2){
                                doorImage2.startAnimation(roate2);
                            }else if (prefs.getInt("TYPE", 1)==3){
                                doorImage3.startAnimation(roate2);
                            }
                            roate2.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    if (prefs.getBoolean("sound", true)) {
                                        try {
                                            MediaPlayer mp = null;
                                            if (prefs.getInt("TYPE", 1)==1){
                                                mp = MediaPlayer.create(getBaseContext(), Raw.doorSound);
                                                mp.start();
                                            }else if (prefs.getInt("TYPE", 1)==2){
                                                mp = MediaPlayer.create(getBaseContext(), Raw.doorSound);
                                                mp.start();
                                            }else if (prefs.getInt("TYPE", 1)==3){
                                                mp = MediaPlayer.create(getBaseContext(), Raw.shutterSound);
                                                mp.start();
                                            }
                                            mp.setOnCompletionListener(MediaPlayer::release);
                                        } catch (IllegalStateException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Called only after the return turn ends, so the door opens
                                    // about one second after the swipe settles.
                                    exitWithAnimation();

                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                }
            }

        });
        // Any exception from adding the overlay is caught and dropped, and onCreate returns
        // normally.
        try {
            windowManager.addView(rootView, windowParams);
        } catch (Exception e) {
        }
    }

    /**
     * removeView throws when the view is no longer attached, for example after exitWithAnimation
     * has already removed it. The surrounding catch absorbs that before super.onDestroy runs.
     */
    @Override
    public void onDestroy() {



        try {

            if(rootView != null) {
                windowManager.removeView(rootView);
            }else {
                rootView = null;
            }

        } catch(Exception ex) {}

        super.onDestroy();
    }

    /**
     * Regaining focus reapplies the UI visibility value that onCreate set, since it can be reset
     * while the window lacks focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(0x00001706);
        }
    }

    /**
     * Handles all ten digit keys. The digit comes from the key's view id, so key layout or label
     * text does not matter. It appends to pinInput, fills the matching dot, and at four digits
     * compares with storedPin: a match runs the unlock sequence, a miss starts the one-second
     * lockout.
     */
    public void onDigitPressed(View view, FrameLayout keyButton) {
        // The vibration comes before the inputLocked check, so presses during a lockout still
        // vibrate but change nothing.
        if (prefs.getBoolean("vib", true)) { vibrator.vibrate(20); }
        if (!inputLocked) {
            keyButton.startAnimation(shakeAnimation);
            // The only callers are the ten key listeners in createPinView, so one branch always
            // matches and digit is set.
            String digit = null;
            if (keyButton.getId() == Ids.keyButton0) {
                digit = "0";
            }else if (keyButton.getId() == Ids.keyButton1) {
                digit = "1";
            }else if (keyButton.getId() == Ids.keyButton2) {
                digit = "2";
            }else if (keyButton.getId() == Ids.keyButton3) {
                digit = "3";
            }else if (keyButton.getId() == Ids.keyButton4) {
                digit = "4";
            }else if (keyButton.getId() == Ids.keyButton5) {
                digit = "5";
            }else if (keyButton.getId() == Ids.keyButton6) {
                digit = "6";
            }else if (keyButton.getId() == Ids.keyButton7) {
                digit = "7";
            }else if (keyButton.getId() == Ids.keyButton8) {
                digit = "8";
            }else if (keyButton.getId() == Ids.keyButton9) {
                digit = "9";
            }

            // With fewer than four digits, the digit is appended: "12" plus "7" gives "127" and
            // fills dot index 2. The else branch runs only when four digits are already in and
            // input is not locked, as after a correct PIN while the door animates. It empties all
            // dots and starts a new entry with this digit, so pressing "5" leaves "5".
            if (pinInput.length() < 4) {
                pinInput += digit;
                pinDots[pinInput.length() - 1].setImageResource(Drawables.pinDotFilled);
                pinDots[pinInput.length() - 1].startAnimation(shakeAnimation);

                // The comparison happens only when the fourth digit lands; shorter or longer
                // entries are never checked.
                if (pinInput.length() == 4) {
                    if (pinInput.equals(storedPin)) {
                        if (prefs.getBoolean("vib", true)) {
                            vibrator.vibrate(200);
                        }
                        Log.e("TAG", "finish: pin" );
                        // Hiding the hint row is the only change to the PIN page on success; the
                        // keys stay live while the handle turns.
                        pinHintLayout.setVisibility(View.GONE);
                            // Same handle turn as in checkPattern: 30 degrees about the left edge
                            // at 70% of the height, 500 ms down, then 500 ms back.
                            Animation roate =
                                    new RotateAnimation(0, 30, RotateAnimation.ABSOLUTE, 0,
                                            RotateAnimation.RELATIVE_TO_SELF, 0.7f);
                            roate.setInterpolator(new LinearInterpolator());
                            roate.setDuration(500);
                            roate.setFillEnabled(true);
                            roate.setFillAfter(true);
                            if (prefs.getInt("TYPE", 1)==1){
                                doorImage1.startAnimation(roate);
                            }else if (prefs.getInt("TYPE", 1)==2){
                                doorImage2.startAnimation(roate);
                            }else if (prefs.getInt("TYPE", 1)==3){
                                doorImage3.startAnimation(roate);
                            }
                            roate.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    Log.e("TAG", "onAnimationEnd:1 " );
                                    Animation roate2 =
                                            new RotateAnimation(30, 0, RotateAnimation.ABSOLUTE, 0,
                                                    RotateAnimation.RELATIVE_TO_SELF, 0.7f);
                                    roate2.setInterpolator(new LinearInterpolator());
                                    roate2.setDuration(500);
                                    roate2.setFillEnabled(true);
                                    roate2.setFillAfter(true);
                                    if (prefs.getInt("TYPE", 1)==1){
                                        doorImage1.startAnimation(roate2);
                                    }else if (prefs.getInt("TYPE", 1)==2){
                                        doorImage2.startAnimation(roate2);
                                    }else if (prefs.getInt("TYPE", 1)==3){
                                        doorImage3.startAnimation(roate2);
                                    }
                                    roate2.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            Log.e("TAG", "onAnimationEnd:2 " );
                                            if (prefs.getBoolean("sound", true)) {
                                                try {
                                                    MediaPlayer mp = null;
                                                    if (prefs.getInt("TYPE", 1)==1){
                                                        mp = MediaPlayer.create(getBaseContext(), Raw.doorSound);
                                                        mp.start();
                                                    }else if (prefs.getInt("TYPE", 1)==2){
                                                        mp = MediaPlayer.create(getBaseContext(), Raw.doorSound);
                                                        mp.start();
                                                    }else if (prefs.getInt("TYPE", 1)==3){
                                                        mp = MediaPlayer.create(getBaseContext(), Raw.shutterSound);
                                                        mp.start();
                                                    }
                                                    mp.setOnCompletionListener(MediaPlayer::release);
                                                } catch (IllegalStateException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            // The door opens only after the return turn ends,
                                            // about one second after the fourth digit.
                                            exitWithAnimation();

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                }
                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });


                    } else {
                        // A wrong PIN shakes the dot row and shows the red message. Locking input
                        // here stops further digits from reaching the overflow branch until
                        // PinResetTask clears the entry.
                        pinLayout.startAnimation(pagerAnimation);
                        statusText.setTextColor(Color.RED);
                        statusText.setText(getString(Strings.wrongPin));
                        inputLocked = true;
                        Log.v("PinView", getString(Strings.wrongPin));
                        new PinResetTask().execute("");
                    }
                }
            }else {pinDots[0].setImageResource(Drawables.pinDotEmpty);
                pinDots[1].setImageResource(Drawables.pinDotEmpty);
                pinDots[2].setImageResource(Drawables.pinDotEmpty);
                pinDots[3].setImageResource(Drawables.pinDotEmpty);
                pinInput = "";
                statusText.setText("");
                pinInput += digit;
                pinDots[pinInput.length() - 1].setImageResource(Drawables.pinDotFilled);
            }
        }
    }
    /**
     * Opens the door for the current TYPE and, when the animation ends, removes the overlay and
     * finishes the activity. TYPE 1 and 3 animate doorFrame. TYPE 2 animates the two panels. Any
     * other TYPE starts no animation, so the overlay stays.
     */
    public final void exitWithAnimation() {
        Animation animation;

        if (prefs.getInt("TYPE", 1)==1){
            animation = AnimationUtils.loadAnimation(this, Anims.doorOpen);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The overlay is removed before finish, so the lock window goes away together
                    // with the activity.
                    windowManager.removeView(rootView);
                    finish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            doorFrame.startAnimation(animation);
        }else if (prefs.getInt("TYPE", 1)==2){
            // For the double door, only the left panel's animation ends the activity; the right
            // panel's listener below does nothing, so the two panels are assumed to finish
            // together.
            animation = AnimationUtils.loadAnimation(this, Anims.leftDoorOpen);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    windowManager.removeView(rootView);
                    finishAndRemoveTask();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            leftPanel.startAnimation(animation);

            // The right panel reuses the single-door opening animation.
            animation = AnimationUtils.loadAnimation(this, Anims.doorOpen);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {


                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            rightPanel.startAnimation(animation);
        }else if (prefs.getInt("TYPE", 1)==3){
            // The shutter uses its own opening animation on doorFrame and, like the double door,
            // ends with finishAndRemoveTask.
            animation = AnimationUtils.loadAnimation(this, Anims.shutterOpen);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    windowManager.removeView(rootView);
                    finishAndRemoveTask();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            doorFrame.startAnimation(animation);
        }

    }
    /**
     * Two fixed pages: 0 is the lock page, PIN or pattern depending on "2", and 1 is the clock.
     * Each page is built afresh whenever the pager instantiates it.
     */
    public class DoorPagerAdapter extends PagerAdapter {
        public DoorPagerAdapter() {
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity is enough here.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            switch (position) {
                case 0:
                    // Only the value 2 selects the pattern; 0, 1 or any other value gets the PIN
                    // page.
                    view = (prefs.getInt("2", 0)==2) ? createPatternView() : createPinView();
                    break;
                case 1:
                    view = createClockView();
                    break;
                default:
                    // getCount is 2, so the pager never asks for another position.
                    return null;
            }
            // The view must be attached to the container before being returned, and it doubles as
            // the key that destroyItem gets back.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the page view itself, so it can be cast and removed directly.
            container.removeView((View)object);
        }
    }
}
