/*
 * Receiver that calls MainActivity.rescheduleAllAlarms with its context for each broadcast it
 * gets, ignoring the intent's contents.
 */
package com.sollelix.android.radioalarmclock.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sollelix.android.radioalarmclock.MainActivity;

public class BootReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		MainActivity.rescheduleAllAlarms(context);
	}
}
