package com.sollelix.android.radioalarmclock.util;

import android.view.View;

import com.sollelix.android.radioalarmclock.RadioAlarmApplication;

/**
 * Plays the click sound on every click.
 * Extend this class to handle onclick event.
 *
 */
public abstract class ClickHandler implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // click sound effect
        RadioAlarmApplication.soundManager.playClickSound();

        handleClick(view);
    }

    public abstract void handleClick(View view);

}
