/*
 * On a long press of an alarm row, shows the host activity's dialog 9. The alarm captured at bind
 * time goes in the arguments under "alarmInfo".
 */
package com.sollelix.android.radioalarmclock;

import android.os.Bundle;
import android.view.View;

import com.sollelix.android.radioalarmclock.database.AlarmEntity;

final class AlarmItemLongClickListener implements View.OnLongClickListener {
	final AlarmEntity alarm;
	final AlarmListAdapter adapter;

	AlarmItemLongClickListener(AlarmListAdapter adapter, AlarmEntity alarm) {
		this.adapter = adapter;
		this.alarm = alarm;
	} // end AlarmItemLongClickListener

	@Override
	public final boolean onLongClick(View view) {
		Bundle args = new Bundle();
		args.putParcelable("alarmInfo", this.alarm);
		this.adapter.activity.showDialog(9, args);
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}

}
