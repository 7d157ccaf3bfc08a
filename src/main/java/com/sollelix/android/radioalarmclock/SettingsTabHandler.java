package com.sollelix.android.radioalarmclock;

import android.os.Handler;
import android.os.Message;

final class SettingsTabHandler extends Handler
{
	 final SettingsTabActivity activity;

	SettingsTabHandler(SettingsTabActivity settingstabactivity1)
    {
		   this.activity = settingstabactivity1;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what) {
          case 1000:
            long remainingTime = ((Long)msg.obj).longValue();
            SettingsTabActivity.access$2700(this.activity, remainingTime);
            break;
          case 1001:
            SettingsTabActivity.access$2500(activity);
            SettingsTabActivity.access$2800(activity);
            break;
          case 1002:
            if (SettingsTabActivity.access$3000(activity) <= 1)
              activity.audioManager.setStreamVolume(3, 0, 8);
            else
              activity.audioManager.adjustStreamVolume(3, -1, 0);
            break;
        }
    }
}
