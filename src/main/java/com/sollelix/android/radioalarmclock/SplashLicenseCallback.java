/*
 * Receives a license check result for AppfreeSplash: an error is logged and closes the splash,
 * while an enabled result opens StartActivity after a one-second pause unless the splash was
 * cancelled.
 */
package com.sollelix.android.radioalarmclock;

import android.content.Intent;

import com.sollelix.android.radioalarmclock.logging.DebugLog;
import com.dalvarel.check.LicenseListener;

final class SplashLicenseCallback implements LicenseListener {
	final AppfreeSplash splash;
	
	SplashLicenseCallback(AppfreeSplash splash) {
		this.splash = splash;
	}
	
	@Override
	public void onError(Exception e) {
		DebugLog.error("com.sollelix.android.radioalarmclock.AppfreeSplash", e.getMessage());
		
		splash.finish();
	}

	@Override
	public void onResult(boolean bEnable) {
		// A false result or a cancelled splash does nothing here, leaving the splash open.
		if(bEnable == true && splash.cancelled == false) {
			splash.overridePendingTransition(R.anim.hold, R.anim.hold);
			try {
				// 스플래시 화면 1초 대기
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			Intent defaultIntent = new Intent(splash, StartActivity.class);
			Intent intent = new Intent(defaultIntent);
			splash.startActivity(intent);
			splash.finish();
		}
	}
}
