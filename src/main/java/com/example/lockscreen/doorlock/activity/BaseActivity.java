/*
 * Base activity whose helpers look up a lock pattern view and a title view and keep them in fields
 * for subclasses.
 */
package com.example.lockscreen.doorlock.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.example.lockscreen.doorlock.utill.LockPatternView;

public class BaseActivity extends Activity {

	public LockPatternView lockPatternView;
	public TextView titleView;

	/**
	 * Must run after the subclass has set a layout that contains viewId, because the found view is
	 * used right away.
	 */
	public void bindLockPatternView(int viewId) {
		lockPatternView = (LockPatternView) findViewById(viewId);
		lockPatternView.setTactileFeedbackEnabled(false);
	}

	public void bindTitleView(int viewId) {
		titleView = (TextView) findViewById(viewId);
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
