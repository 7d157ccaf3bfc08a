/*
 * Multi-choice handler that records each day checkbox toggle in the activity's repeatDays array,
 * using the clicked item's position as the index, so the list order must match the array order.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class DayCheckedChangeListener implements DialogInterface.OnMultiChoiceClickListener {
    final SettingsAlarmActivity activity;

    DayCheckedChangeListener(SettingsAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton, boolean isChecked) {
        this.activity.repeatDays[whichButton] = isChecked;
    }
}
