/*
 * Lets the hardware volume keys change the music volume while a dialog is open, and keeps the
 * activity's volume bar in step. Only key-down events change the volume. Every event for either
 * volume key, key-up included, is reported as handled, while other keys return false and get
 * normal handling.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.sollelix.android.radioalarmclock.util.DebugLogger;

final class VolumeKeyListener
    implements android.content.DialogInterface.OnKeyListener {
    
	 final SettingsTabActivity activity;
     
     
	   VolumeKeyListener(SettingsTabActivity activity)
     {
         super();
         this.activity = activity;
     }

	    
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // Non-down actions change nothing but still consume the volume keys.
        if (event.getAction() != KeyEvent.ACTION_DOWN)
            return KeyEvent.KEYCODE_VOLUME_UP == keyCode || KeyEvent.KEYCODE_VOLUME_DOWN == keyCode;
        if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode)
        {
            DebugLogger.info("SettingsTabActivity", "KeyEvent.KEYCODE_VOLUME_DOWN");
            // At 1 or below the stream is set straight to 0 instead of stepped down.
            if (activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 1)
                activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 8);
            else
                activity.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
            // Called after each change so the bar shows the actual stream level.
            activity.syncVolumeBar();
        } else
        if (KeyEvent.KEYCODE_VOLUME_UP == keyCode)
        {
            DebugLogger.info("SettingsTabActivity", "KeyEvent.KEYCODE_VOLUME_UP");
            activity.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
            activity.syncVolumeBar();
        }
        return KeyEvent.KEYCODE_VOLUME_UP == keyCode || KeyEvent.KEYCODE_VOLUME_DOWN == keyCode;
    }
}
