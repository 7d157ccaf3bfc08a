/*
 * Carries a title captured at construction; when run, it logs that title and passes it to
 * MainActivity.setSongTitle.
 */
package com.sollelix.android.radioalarmclock;

import com.sollelix.android.radioalarmclock.logging.DebugLog;

final class TitleChangedRunnable implements Runnable {
	final MainActivity activity;
	final String title;
	
	TitleChangedRunnable(MainActivity activity, String title) {
		this.activity = activity;
		this.title = title;
	}
	
	@Override
	public void run() {
		DebugLog.info("NR", "[onTitleChanged] Title: "+title);
		activity.setSongTitle(title);
	}
}
