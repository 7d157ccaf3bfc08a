/*
 * Runs the edit action for the activity's selected tab. Tab 1 opens alarm editing, and tab 0 puts
 * the current list fragment into edit mode. The current fragment must match the tab,
 * AlarmListFragment for 1 and ScrapListFragment for 0, or the cast fails; any other tab value does
 * nothing.
 */
package com.sollelix.android.radioalarmclock;

import android.content.Intent;
import android.support.v4.app.Fragment;

final class TabActionRunnable
    implements Runnable {
    final SettingsTabActivity activity;
     TabActionRunnable(SettingsTabActivity activity)
    {
        this.activity = activity;
    }

   
    public final void run()
    {   
    	Fragment curFragment = activity.getCurrentFragment();
    	if(activity.selectedTab==1)
    	{
        	Intent intent=null;
        	// With zero alarms, SettingsAlarmActivity opens with edit set to true; with one or
        	// more, SettingsAlarmEditListActivity opens instead.
        	if(((AlarmListFragment)curFragment).getAlarmCount()==0)       	
        	{
	            intent = new Intent(activity.getApplicationContext(), SettingsAlarmActivity.class);
	            intent.putExtra("edit", true); 
	            activity.startActivity(intent);
        	}
        	else
        	{
                intent = new Intent(activity.getApplicationContext(), SettingsAlarmEditListActivity.class);
	            activity.startActivity(intent);
        	}
    	}
    	else if(activity.selectedTab==0)
    	{
	    	((ScrapListFragment)curFragment).setEditMode(true);
	    	 // Invalidated so the menu is rebuilt after the mode change.
	    	 activity.supportInvalidateOptionsMenu();
    	}
    }
}
