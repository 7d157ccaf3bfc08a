/*
 * Gives each TabHost tab a blank View with zero minimum size, so the tabs only act as selectors;
 * TimerSoundTabPagerAdapter sets this on every tab it adds.
 */
package com.sollelix.android.radioalarmclock;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

final class EmptyTabContentFactory
    implements android.widget.TabHost.TabContentFactory {
	
	 final SettingsSelectTimerSoundActivity activity;
    	
    private final Context context;

    public EmptyTabContentFactory(SettingsSelectTimerSoundActivity activity, Context context)
    {
    	this.activity = activity;
        this.context = context;
    }

    /**
     * A new view is built from the stored context on each call, and the tag is not read.
     */
    public final View createTabContent(String tag)
    {
        View v = new View(context);
        v.setMinimumWidth(0);
        v.setMinimumHeight(0);
        return v;
    }
}
