package com.sollelix.android.radioalarmclock.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.view.WindowManager;

public final class ScreenWakeLockManager {
    private Activity activity;
    private final Context appContext;
    private final Preferences preferences;

    public ScreenWakeLockManager(Context context) {
        appContext = context.getApplicationContext();
        preferences = new Preferences(appContext);
    }

    private void keepScreenOn() {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void allowScreenOff() {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void onPlugStateChanged(int plugged) {
        boolean screenKeptOn = preferences.getBoolean("screen_wake_lock", false);
        boolean keepScreenOnWhenCharging = preferences.getBoolean("WAKE_LOCK_WHILE_CHARGING", false);

        if (!screenKeptOn) {
            allowScreenOff();
        } else if (keepScreenOnWhenCharging) {

            DebugLogger.warn("ScreenWakeLock", "Battery status is " + keepScreenOnWhenCharging);
            DebugLogger.warn("ScreenWakeLock", "Plug status is " + plugged);

            if (plugged != 0) {
                keepScreenOn();
            } else {
                allowScreenOff();
            }
        } else {
            keepScreenOn();
        }
    }

    /**
     * Attach an Activity to ScreenWakeLockManager.
     */
    public void attach(Activity activity) {
        this.activity = activity;

        IntentFilter batteryStatus = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatusIntent = appContext.registerReceiver(null, batteryStatus);

        onPlugStateChanged(batteryStatusIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1));
    }
}
