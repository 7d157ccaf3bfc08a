/*
 * Steps the picker's minute up by one, with roll wrapping 59 to 0 and leaving the hour alone, then
 * redraws the fields and notifies the listener.
 */
package com.sollelix.android.radioalarmclock.component;

import android.view.View;

import java.util.Calendar;

final class MinPlusListener implements View.OnClickListener {
    final CustomTimePicker picker;

    MinPlusListener(CustomTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(View v) {
        picker.calendar.roll(Calendar.MINUTE, true);
        picker.refreshDisplay();
        picker.notifyListener();
    }
}
