/*
 * Applies every seek bar progress value as the volume through SettingsTabActivity.applyVolume.
 */
package com.sollelix.android.radioalarmclock;

import android.widget.SeekBar;

final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SettingsTabActivity activity;

    VolumeSeekBarListener(SettingsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so programmatic setProgress calls change the volume too.
        SettingsTabActivity.applyVolume(activity, progress);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
