package com.sollelix.android.radioalarmclock;

import com.sollelix.android.radioalarmclock.play.PlayService;

import java.util.TimerTask;

/**
 * A timer job that plays a bundled fallback alarm sound when no radio stream is playing. It looks
 * up the raw resource "a_1" by name and stops and releases any current playback before playing it.
 */
final class PlayAlarmTask extends TimerTask {
    final NotifyAlarmActivity activity;

    PlayAlarmTask(NotifyAlarmActivity notifyAlarmActivity) {
        this.activity = notifyAlarmActivity;
    }

    @Override
    public final void run() {
        if (!RadioAlarmApplication.isPlaying()) {
            int soundId = this.activity.getResources().getIdentifier("a_1", "raw", this.activity.getPackageName());
            // Does nothing while the play service is not bound.
            if (this.activity.playService != null) {
                this.activity.playService.stopAndRelease();
                this.activity.playService.playResource(PlayService.TYPE_RESOURCE, soundId);
            }
        }
    }
}
