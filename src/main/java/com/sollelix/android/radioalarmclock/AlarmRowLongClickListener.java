/*
 * On a long press, stores the tagged alarm's id as the edit list's selectedAlarmId and shows the
 * delete dialog. DeleteSelectedAlarmListener later reads that id to find what to delete.
 */
package com.sollelix.android.radioalarmclock;

import android.view.View;

import com.sollelix.android.radioalarmclock.database.AlarmEntity;

final class AlarmRowLongClickListener implements View.OnLongClickListener {
	final EditableAlarmListAdapter adapter;

	AlarmRowLongClickListener(EditableAlarmListAdapter adapter) {
		this.adapter = adapter;
	} // end AlarmRowLongClickListener

	@Override
	public final boolean onLongClick(View v) {
		AlarmEntity alarm = (AlarmEntity) v.getTag(R.id.obj);
		this.adapter.activity.selectedAlarmId = alarm.id;
		this.adapter.activity.showDeleteDialog();
		return true;
	}

}
