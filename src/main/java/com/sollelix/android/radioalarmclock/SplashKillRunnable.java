/*
 * Waits one second, then sends the splash task back, finishes it and kills the process.
 */
package com.sollelix.android.radioalarmclock;

final class SplashKillRunnable implements Runnable {
	final AppfreeSplash splash;
	
	SplashKillRunnable(AppfreeSplash splash) {
		this.splash = splash;
	}
	
	@Override
	public void run() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			splash.moveTaskToBack(true);
			splash.finish();
			
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
