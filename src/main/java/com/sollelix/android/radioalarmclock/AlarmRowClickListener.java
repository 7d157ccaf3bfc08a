/*
 * Opens the settings screen for the alarm tagged on the tapped row under R.id.obj. It does so only
 * when the editable adapter is in selectable mode; a row with no tagged alarm does nothing.
 */
package com.sollelix.android.radioalarmclock;

import android.content.Intent;
import android.view.View;

import com.sollelix.android.radioalarmclock.database.AlarmEntity;

final class AlarmRowClickListener implements View.OnClickListener {
	final EditableAlarmListAdapter adapter;

	AlarmRowClickListener(EditableAlarmListAdapter adapter) {
		this.adapter = adapter;
	} // end AlarmRowClickListener

	@Override
	public final void onClick(View v) {
		AlarmEntity alarm = (AlarmEntity) v.getTag(R.id.obj);
		if (alarm != null && this.adapter.isSelectable()) {

			
			Intent intent = new Intent(this.adapter.hostActivity, SettingsAlarmActivity.class);
			intent.putExtra("alarm", alarm);
			this.adapter.activity.startActivity(intent);
		}
	}

}
