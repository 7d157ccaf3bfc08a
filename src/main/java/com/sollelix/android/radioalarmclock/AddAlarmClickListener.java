/*
 * Opens the alarm settings screen to add an alarm when the add row is tapped. It sends an "edit"
 * flag of true and no alarm object.
 */
package com.sollelix.android.radioalarmclock;

import android.content.Intent;
import android.view.View;

final class AddAlarmClickListener implements View.OnClickListener {
	final AlarmListFragment fragment;

	AddAlarmClickListener(AlarmListFragment fragment) {
		this.fragment = fragment;
	} // end AddAlarmClickListener

	@Override
	public final void onClick(View v) {
		BaseActivity.playClickSound();
		
		// The activity is read from the fragment, so the fragment must already be attached when
		// the row is tapped.
		Intent intent = new Intent(this.fragment.activity, SettingsAlarmActivity.class);
		intent.putExtra("edit", true);
		this.fragment.startActivity(intent);
	}

}
