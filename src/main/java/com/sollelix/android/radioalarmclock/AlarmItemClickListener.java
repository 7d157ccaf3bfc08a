/*
 * Opens the alarm settings screen for one existing alarm when its row is tapped. The alarm object
 * captured when the row was bound travels as the "alarm" extra.
 */
package com.sollelix.android.radioalarmclock;

import android.content.Intent;
import android.view.View;

import com.sollelix.android.radioalarmclock.database.AlarmEntity;

final class AlarmItemClickListener implements View.OnClickListener {
	final AlarmEntity alarm;
	final AlarmListAdapter adapter;

	AlarmItemClickListener(AlarmListAdapter adapter, AlarmEntity alarm) {
		this.adapter = adapter;
		this.alarm = alarm;
	} // end AlarmItemClickListener

	@Override
	public final void onClick(View view) {
		BaseActivity.playClickSound();
		Intent intent = new Intent(this.adapter.fragment.activity, SettingsAlarmActivity.class);
		intent.putExtra("alarm", alarm);
		this.adapter.fragment.startActivity(intent);
	}

}
