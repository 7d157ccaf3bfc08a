/*
 * Exit button: stops PlayService, sends the task to the background, finishes MainActivity and
 * kills the app's own process.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;
import android.content.Intent;

import com.sollelix.android.radioalarmclock.play.PlayService;

final class ExitAppListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	ExitAppListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.onDialogClosed();
		activity.playClickSound();

		Intent stop = new Intent(activity.getApplicationContext(), PlayService.class);
		activity.stopService(stop);
		activity.moveTaskToBack(true);
		activity.finish();
		
		// Killing the process ends everything else running in it as well, so nothing after this
		// call runs.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
