package com.sollelix.android.radioalarmclock.component;

/**
 * Listener for the time shown by {@link CustomTimePicker}.
 */
public interface TimeChangeListener {
    /**
     * Receives the picker's time after a change.
     */
    void onTimeChanged(int hour, int minute);
}
