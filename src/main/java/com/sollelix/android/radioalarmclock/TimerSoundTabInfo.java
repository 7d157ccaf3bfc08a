/*
 * Record for one pager tab: the fragment class to instantiate, the fragment once it exists, and
 * its arguments, which the constructor always sets to null.
 */
package com.sollelix.android.radioalarmclock;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class TimerSoundTabInfo {
	
     final SettingsSelectTimerSoundActivity activity;
    	
	/**
	 * Null until TimerSoundTabPagerAdapter.getItem creates it; reused after that.
	 */
	Fragment fragment;
    final Class<?> fragmentClass;
    final Bundle arguments;

    
    TimerSoundTabInfo(SettingsSelectTimerSoundActivity activity, Class<?> fragmentClass)
    {
        this.activity = activity;
        arguments = null;
        this.fragmentClass = fragmentClass;
    }
}
