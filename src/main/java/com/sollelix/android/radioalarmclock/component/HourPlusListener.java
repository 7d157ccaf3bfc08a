/*
 * Steps the picker's hour up by one on a click, wrapping within 12 or 24 hours without changing
 * the day, then redraws and notifies.
 */
package com.sollelix.android.radioalarmclock.component;

import android.view.View;

import java.util.Calendar;

final class HourPlusListener implements View.OnClickListener {
    final CustomTimePicker picker;

    HourPlusListener(CustomTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(View v) {
        picker.calendar.roll(picker.hourFormat == 12 ? Calendar.HOUR : Calendar.HOUR_OF_DAY, true);
        picker.refreshDisplay();
        picker.notifyListener();
    }
}
