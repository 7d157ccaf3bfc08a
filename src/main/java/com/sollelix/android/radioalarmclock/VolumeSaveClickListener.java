/*
 * Saves the dialog's seek bar position as the sleep-timer volume, then discards dialog 5.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

import com.sollelix.android.radioalarmclock.util.DebugLogger;

final class VolumeSaveClickListener
    implements android.content.DialogInterface.OnClickListener {
    
	 final SettingsTabActivity activity;
     
     
	  VolumeSaveClickListener(SettingsTabActivity activity)
     {
         super();
         this.activity = activity;
     }

	public final void onClick(DialogInterface dialog, int which)
    {
		 BaseActivity.playClickSound();
        // Progress is stored as it is; SleepTimerSettingsFragment treats it as a percentage of the
        // stream maximum.
        int volumeLevel = activity.volumeSeekBar.getProgress();
        DebugLogger.info("SettingsTabActivity", (new StringBuilder("getProgress() = ")).append(volumeLevel).toString());
        activity.preferences.putInt("sleep_timer_volume_key", volumeLevel);
     
        // After removeDialog, the next showDialog(5) builds the dialog again.
        activity.removeDialog(5);
    }
}
