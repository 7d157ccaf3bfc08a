/*
 * Holds the row view found once at inflation, so recycled list rows need no second findViewById
 * lookup.
 */
package com.sollelix.android.radioalarmclock;

import com.sollelix.android.radioalarmclock.component.SettingRowItem;

final class AlarmControlViewHolder {
    final SettingsTabActivity activity;

    SettingRowItem rowItem;

    AlarmControlViewHolder(SettingsTabActivity activity) {
        this.activity = activity;
    }
}
