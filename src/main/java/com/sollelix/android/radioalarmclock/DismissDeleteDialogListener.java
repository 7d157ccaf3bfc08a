package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class DismissDeleteDialogListener implements DialogInterface.OnClickListener {
	final SettingsAlarmEditListActivity activity;

	DismissDeleteDialogListener(SettingsAlarmEditListActivity activity) {
		this.activity = activity;
	} // end DismissDeleteDialogListener

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SettingsAlarmEditListActivity.access$3000(this.activity);
		SettingsAlarmEditListActivity.handleUserClick();
		dialog.dismiss();
		this.activity.removeDialog(65537);
	}

}
