/*
 * Flips one alarm between on (1) and off (0) when its switch is toggled. It stores the new state,
 * cancels or schedules the alarm to match, and redraws the list.
 */
package com.sollelix.android.radioalarmclock;

import com.sollelix.android.radioalarmclock.database.AlarmEntity;
import com.sollelix.android.radioalarmclock.util.ActionCallback;

final class AlarmToggleListener implements ActionCallback {
	final AlarmEntity alarm;
	final AlarmListAdapter adapter;

	AlarmToggleListener(AlarmListAdapter adapter, AlarmEntity alarm) {
		this.adapter = adapter;
		this.alarm = alarm;
	} // end AlarmToggleListener

	@Override
	public final void execute() {
		BaseActivity.playClickSound();
		// Any status other than 1, not only 0, becomes 1.
		this.alarm.status = this.alarm.status == 1 ? 0 : 1;
		this.adapter.fragment.database.open().updateAlarm(this.alarm);

		// The choice between cancelling and scheduling follows the new status, which has already
		// been stored.
		if (this.alarm.status == 0) {
			this.adapter.activity.cancelAlarm(this.alarm);
		} else {
			this.adapter.activity.scheduleAlarm(this.alarm);
		}
		this.adapter.notifyDataSetChanged();
	}

}
