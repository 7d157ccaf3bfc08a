package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.sollelix.android.radioalarmclock.util.DebugLogger;

final class VolumeKeyListener
    implements android.content.DialogInterface.OnKeyListener {
    
	 final SettingsTabActivity activity;
     
     
	   VolumeKeyListener(SettingsTabActivity settingstabactivity)
     {
         super();
         activity = settingstabactivity;
     }

	    
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        if (event.getAction() != KeyEvent.ACTION_DOWN)
            return 24 == keyCode || 25 == keyCode;
        if (25 == keyCode)
        {
            DebugLogger.info("SettingsTabActivity", "KeyEvent.KEYCODE_VOLUME_DOWN");
            if (activity.audioManager.getStreamVolume(3) <= 1)
                activity.audioManager.setStreamVolume(3, 0, 8);
            else
                activity.audioManager.adjustStreamVolume(3, -1, 0);
            activity.syncVolumeBar();
        } else
        if (24 == keyCode)
        {
            DebugLogger.info("SettingsTabActivity", "KeyEvent.KEYCODE_VOLUME_UP");
            activity.audioManager.adjustStreamVolume(3, 1, 0);
            activity.syncVolumeBar();
        }
        return 24 == keyCode || 25 == keyCode;
    }
}
