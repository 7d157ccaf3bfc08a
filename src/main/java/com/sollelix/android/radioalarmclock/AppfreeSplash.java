package com.sollelix.android.radioalarmclock;

import android.app.Activity;
import android.os.Bundle;

import com.dalvarel.check.LicenseChecker;

/**
 * Start screen of the KT olleh AppFree build: checks the store licence before StartActivity.
 */
public class AppfreeSplash extends Activity {
	boolean cancelled;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appfree_splash);

		LicenseChecker checker = new LicenseChecker(this);
		checker.setListener(new SplashLicenseCallback(this));
		// The check runs asynchronously; the callback decides what follows.
		checker.startAsyncCheck();
	}

	@Override
	public void onBackPressed() {
		// Marks the splash as left before the separate thread runs.
		cancelled = true;
		new Thread(new SplashKillRunnable(this)).start();
	}
}
