/*
 * Plays the click sound, opens SettingsTabActivity with the extra "tab_type" set to 1, and
 * dismisses the dialog.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenSettingsListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	OpenSettingsListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		activity.playClickSound();
		// 설정 창으로 이동하기
		Intent intent = new Intent(activity.getApplicationContext(), SettingsTabActivity.class);
		intent.putExtra("tab_type", 1);
		activity.startActivity(intent);
		
		// The dialog is only dismissed, not removed, so the activity keeps it for reuse.
		dialog.dismiss();
	}
}
