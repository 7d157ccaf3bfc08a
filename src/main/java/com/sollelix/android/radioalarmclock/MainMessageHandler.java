/*
 * Dispatches message codes to MainActivity: 1000 passes msg.obj to setTimerText, 1001 cancels the
 * timer and restores volume then refreshes, 1003 only refreshes, 1002 sends a volume-down key.
 */
package com.sollelix.android.radioalarmclock;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

final class MainMessageHandler extends Handler {
	final MainActivity activity;
	
	MainMessageHandler(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			// msg.obj must be a Long, or the cast throws ClassCastException.
			activity.setTimerText((Long)msg.obj);
			break;
			
		case 1001:
			activity.cancelSleepTimer();
			activity.restoreVolume();
			// no break: the UI is refreshed as well
			
		case 1003:
			activity.refreshOnUiThread();
			break;

		case 1002:
			activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
			break;
		}
	}
}
