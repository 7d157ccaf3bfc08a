/*
 * Handles sleep-timer messages by code: 1000 shows the remaining time, 1001 ends the timer, and
 * 1002 lowers the music volume by one step.
 */
package com.sollelix.android.radioalarmclock;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

final class SettingsTabHandler extends Handler
{
	 final SettingsTabActivity activity;

	SettingsTabHandler(SettingsTabActivity activity)
    {
		   this.activity = activity;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what) {
          case 1000:
            // obj must carry a Long, or the cast throws.
            long remainingTime = ((Long)msg.obj).longValue();
            this.activity.showRemainingTime(remainingTime);
            break;
          case 1001:
            // The finish callback runs before playback is stopped.
            activity.onSleepTimerFinished();
            activity.stopPlayback();
            break;
          case 1002:
            // At volume 1 or below, the stream is set straight to 0 instead of stepped down.
            if (activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 1)
              activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 8);
            else
              activity.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
            break;
        }
    }
}
