package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

import com.sollelix.android.radioalarmclock.play.PlayService;

final class PlayServiceDialogListener implements DialogInterface.OnClickListener {
	
	final BaseActivity activity;

	PlayServiceDialogListener(BaseActivity baseActivity) {
		this.activity = baseActivity;
	} // end PlayServiceDialogListener

	@Override
	public final void onClick(DialogInterface dialog, int which) {			
		BaseActivity.handleUserClick();
		dialog.dismiss();
	
		this.activity.playUrl = RadioAlarmApplication.lastUrl;
		this.activity.playName = RadioAlarmApplication.lastTitle;
		
		this.activity.startPlay(PlayService.TYPE_URL, this.activity.playUrl, this.activity.playName);
		BaseActivity.access$3000(this.activity, 32938);
	}
}
