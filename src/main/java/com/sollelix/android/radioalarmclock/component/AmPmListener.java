/*
 * Switches the picker's calendar between AM and PM on a click, keeping the 12-hour hour and the
 * minute, then redraws the picker and informs its listener.
 */
package com.sollelix.android.radioalarmclock.component;

import android.view.View;

import java.util.Calendar;

final class AmPmListener implements View.OnClickListener {
    final CustomTimePicker picker;

    AmPmListener(CustomTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(View v) {
        picker.calendar.set(Calendar.AM_PM, picker.calendar.get(Calendar.AM_PM) == Calendar.AM ? Calendar.PM : Calendar.AM);
        picker.refreshDisplay();
        picker.notifyListener();
    }
}
