package com.sollelix.android.radioalarmclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Hands the charger state to the screen wake lock while a screen is in front.
 */
final class BatteryReceiver extends BroadcastReceiver {
	final BaseActivity activity;

	BatteryReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// -1 is the default for a missing extra; 0 means on battery, other values name the charger
		// type.
		RadioAlarmApplication.lifecycleTracker.onPlugStateChanged(intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1));
	}
}
