package com.sollelix.android.radioalarmclock;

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
            long remainingTime = ((Long)msg.obj).longValue();
            this.activity.showRemainingTime(remainingTime);
            break;
          case 1001:
            activity.onSleepTimerFinished();
            activity.stopPlayback();
            break;
          case 1002:
            if (activity.audioManager.getStreamVolume(3) <= 1)
              activity.audioManager.setStreamVolume(3, 0, 8);
            else
              activity.audioManager.adjustStreamVolume(3, -1, 0);
            break;
        }
    }
}
