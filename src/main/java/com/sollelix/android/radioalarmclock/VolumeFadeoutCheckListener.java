/*
 * Writes each checkbox change straight to the "is_volume_fadeout" preference, true when checked,
 * with no click sound and no confirmation.
 */
package com.sollelix.android.radioalarmclock;

import android.widget.CompoundButton;

final class VolumeFadeoutCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsTabActivity activity;

    VolumeFadeoutCheckListener(SettingsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.preferences.putBoolean("is_volume_fadeout", isChecked);
    }
}
