/*
 * Retries playback from the unable-to-play dialog. It copies the last URL and title recorded on
 * RadioAlarmApplication into the activity, plays them as a URL station, and dismisses the tracked
 * dialog.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

import com.sollelix.android.radioalarmclock.play.PlayService;

final class UnablePlayRetryListener implements DialogInterface.OnClickListener {
	
	final BaseActivity activity;

	UnablePlayRetryListener(BaseActivity baseActivity) {
		this.activity = baseActivity;
	} // end UnablePlayRetryListener

	@Override
	public final void onClick(DialogInterface dialog, int which) {			
		BaseActivity.playClickSound();
		dialog.dismiss();
	
		// The current URL and title are set before playStation, so the activity's own fields match
		// the station being replayed.
		this.activity.currentUrl = RadioAlarmApplication.lastUrl;
		this.activity.currentTitle = RadioAlarmApplication.lastTitle;
		
		this.activity.playStation(PlayService.TYPE_URL, this.activity.currentUrl, this.activity.currentTitle);
		this.activity.dismissTrackedDialog(BaseActivity.DIALOG_UNABLE_PLAY);
	}
}
