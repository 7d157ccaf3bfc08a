/*
 * Counts down a sleep timer, fades the music volume over its last fadeOutTime milliseconds and
 * then shuts the app down. onStartCommand accepts only SLEEP_TIMER_START_ACTION; it starts a
 * SleepCountdownTimer built with this service and saves the current volume. fadeOutVolume steps
 * the volume down once per second using the shared fade fields. finishSleepTimer restores the
 * saved volume when fading is enabled. The current activity hears of changes through handler
 * messages 1001 to 1003, and destroying the service cancels the timer, clears the running flag and
 * posts a VolumeRestoreTask 100 ms later.
 */
package com.sollelix.android.radioalarmclock.play;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;

import com.sollelix.android.radioalarmclock.BaseActivity;
import com.sollelix.android.radioalarmclock.MainActivity;
import com.sollelix.android.radioalarmclock.RadioAlarmApplication;
import com.sollelix.android.radioalarmclock.SettingsTabActivity;
import com.sollelix.android.radioalarmclock.util.DebugLogger;
import com.sollelix.android.radioalarmclock.util.PlaybackState;
import com.sollelix.android.radioalarmclock.util.Preferences;

public class SleepTimerService extends Service {

    private CountDownTimer sleepTimer;
    /**
     * Remaining volume as a float while fading; 0 means the fade has not started, and it is then
     * loaded from the stream volume.
     */
    float fadeVolume = 0.0f;
    /**
     * Last volume this service applied; if the actual stream volume differs from it, the next step
     * is applied.
     */
    float stepVolume = 0.0f;
    long lastFadeStep = 0L;
    long fadeOutTime;
    int savedVolume;
    Preferences settings;
    boolean useShortTimer;
    AudioManager audioManager;

    void fadeOutVolume(long millisUntilFinished) {
        if (this.settings.getBoolean("is_volume_fadeout", true)) {
            // round up to the next full second so each second is handled once
            long roundedMillis = millisUntilFinished - millisUntilFinished % 1000L + 1000L;
            // Example: 12345 ms remaining gives 12000 + 1000 = 13000, and exactly 12000 also gives
            // 13000. Fading happens only once this value is within fadeOutTime.
            if (roundedMillis <= this.fadeOutTime && this.lastFadeStep != roundedMillis) {
                if (this.fadeVolume == 0.0f) {
                    this.fadeVolume = getCurrentVolume();
                    this.stepVolume = getCurrentVolume();
                }
                this.lastFadeStep = roundedMillis;
                DebugLogger.info("SleepTimerService", "millis Until Finished >> " + roundedMillis);
                // share of the remaining volume to drop during this second
                float secVolume = 1000.0f / roundedMillis * this.fadeVolume;
                // Example: volume 10 at 5000 ms drops by 2 to 8, then at 4000 ms drops by 8/4 = 2
                // to 6, giving a linear fade that reaches 0 at the end.
                this.fadeVolume -= secVolume;
                DebugLogger.info("SleepTimerService",
                        "currentVolume - secVolume >> " + this.fadeVolume);
                int volume = (int) Math.ceil(this.fadeVolume);
                DebugLogger.info("SleepTimerService", "Volume Ceil >> " + volume);
                // The volume is set when the rounded value fell below the last applied step, or
                // when the actual volume differs from that step, for example after the user
                // changed it.
                if (this.stepVolume > volume || getCurrentVolume() < this.stepVolume
                        || getCurrentVolume() > this.stepVolume) {
                    this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                    this.fadeVolume = volume;
                    this.stepVolume = volume;
                    sendVolumeUpdate();
                }
            }
        }
    }

    static void sendVolumeUpdate() {
        BaseActivity activity = RadioAlarmApplication.currentActivity;
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).getHandler().obtainMessage(1003, 0, 0).sendToTarget();
        }
    }

    final int getCurrentVolume() {
        return this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * A current MainActivity or SettingsTabActivity is asked through message 1002 to handle the
     * step. Otherwise the stream is stepped down here, going straight to 0 when at most 1 remains.
     */
    void stepVolumeDown() {
        BaseActivity activity = RadioAlarmApplication.currentActivity;
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).getHandler().obtainMessage(1002, 0, 0).sendToTarget();
        } else if (activity instanceof SettingsTabActivity) {
            ((SettingsTabActivity) activity).getHandler().obtainMessage(1002, 0, 0).sendToTarget();
        } else if (getCurrentVolume() <= 1) {
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        } else {
            this.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
        }
    }

    /**
     * Clears the running flag, sends message 1001 to the current activity, and restores the saved
     * volume if fading was on. It then ends the app: a MainActivity is moved back, finished and
     * its process killed, while any other activity is closed through closeApp.
     */
    void finishSleepTimer() {
        PlaybackState.getInstance().setSleepTimerRunning(false);
        BaseActivity activity = RadioAlarmApplication.currentActivity;
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).getHandler().obtainMessage(1001, 0, 0).sendToTarget();
        } else if (activity instanceof SettingsTabActivity) {
            ((SettingsTabActivity) activity).getHandler().obtainMessage(1001, 0, 0).sendToTarget();
        }
        if (this.settings.getBoolean("is_volume_fadeout", true)) {
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.savedVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
        ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).restartPackage(getPackageName());
        if (activity instanceof MainActivity) {
            activity.moveTaskToBack(true);
            activity.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            activity.closeApp();
        }
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();

        this.useShortTimer = false;
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        this.settings = new Preferences(getApplicationContext());
        // Fade window from settings, defaulting to 780000 ms, the same as the default timer
        // duration, so by default the fade spans the whole countdown.
        this.fadeOutTime = this.settings.getLong("sleep_timer_time.key", 780000L);
        DebugLogger.info("SleepTimerService", "FadeOutTime >> " + this.fadeOutTime);
    }

    public void onDestroy() {
        super.onDestroy();

        if (this.sleepTimer != null) {
            this.sleepTimer.cancel();
            this.sleepTimer = null;
        }

        PlaybackState.getInstance().setSleepTimerRunning(false);
        BaseActivity activity = RadioAlarmApplication.currentActivity;
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).getHandler().obtainMessage(1001, 0, 0).sendToTarget();
        } else if (activity instanceof SettingsTabActivity) {
            ((SettingsTabActivity) activity).getHandler().obtainMessage(1001, 0, 0).sendToTarget();
        }

        new Handler().postDelayed(new VolumeRestoreTask(this), 100L);
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null ||
                !"SLEEP_TIMER_START_ACTION".equals(intent.getAction())) {
            return Service.START_NOT_STICKY;
        }

        // useShortTimer is always false after onCreate, so the default duration is 780000 ms.
        long duration = intent.getLongExtra("EXTRA_SLEEP_TIMER_DURATION",
                this.useShortTimer ? 60000L : 780000L);
        // Starting lastFadeStep at fadeOutTime means a tick whose rounded time equals fadeOutTime
        // is skipped, so fading begins one second later.
        this.lastFadeStep = this.fadeOutTime;
        this.sleepTimer = new SleepCountdownTimer(this, duration).start();
        this.savedVolume = getCurrentVolume();
        PlaybackState.getInstance().setSleepTimerRunning(true);
        return Service.START_NOT_STICKY;
    }
}
