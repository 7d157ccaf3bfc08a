/*
 * Stops playback, stores 1 under the "radio_type" preference, then finishes the settings activity,
 * in that order.
 */
package com.sollelix.android.radioalarmclock;

final class RadioTypeResetTask implements Runnable {
    final SettingsTabActivity activity;

    RadioTypeResetTask(SettingsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.stopPlayback();
        activity.preferences.putInt("radio_type", 1);
        activity.finish();
    }
}
