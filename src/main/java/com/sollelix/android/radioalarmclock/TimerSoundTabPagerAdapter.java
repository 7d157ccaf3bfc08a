/*
 * Keeps a TabHost and a ViewPager in step for the timer sound screen, serving each tab's fragment
 * as a page. The constructor registers this object as the tab listener, the pager's adapter and
 * the page listener, so it must run before any addTab. addTab pairs a blank-content TabSpec with a
 * TimerSoundTabInfo at the same index. Selecting a tab moves the pager, swiping the pager moves
 * the tab, and both paths invalidate the options menu.
 */
package com.sollelix.android.radioalarmclock;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;

final class TimerSoundTabPagerAdapter extends FragmentPagerAdapter
    implements android.widget.TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

    private final TabHost tabHost;
    private final ViewPager viewPager;
    /**
     * TimerSoundTabInfo entries in tab order; index n is both tab n and page n.
     */
    private final ArrayList tabs;
    /**
     * False until the first onTabChanged, which keeps the click sound from playing for the first
     * selection.
     */
    private boolean initialized;
    private TextView indicatorText;
	/**
	 * Last tab index seen by either listener; lets a tab change that only mirrors a page swipe
	 * skip the click sound.
	 */
	private	 int currentTab;
	
	 private SettingsSelectTimerSoundActivity hostActivity;
	final SettingsSelectTimerSoundActivity activity;
	
public TimerSoundTabPagerAdapter(SettingsSelectTimerSoundActivity activity, SettingsSelectTimerSoundActivity hostActivity, TabHost tabHost, ViewPager viewPager)
       {
	   	 super(hostActivity.getSupportFragmentManager());
	          this.activity = activity;
	          tabs = new ArrayList();
	   	  	   
	   	 this.hostActivity=hostActivity;
		
	   	   this.tabHost = tabHost;		
	   	   this.viewPager = viewPager;
		   this.tabHost.setOnTabChangedListener(this);	   
		   this.viewPager.setAdapter(this);
		   this.viewPager.setOnPageChangeListener(this);
	     
	       }

	
	 @Override
	 public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	   }
	  
	  @Override
	  public void onPageSelected(int position) {
		
		 // currentTab is set before tabHost.setCurrentTab, so the onTabChanged this triggers sees
		 // no index change and plays no click.
		 tabHost.getTabWidget().setCurrentTab(position);
			 currentTab = position;
			 tabHost.setCurrentTab(position);
	         activity.supportInvalidateOptionsMenu();
		}

	/**
	 * The TabSpec and the info are appended in the same order so their indexes match;
	 * notifyDataSetChanged lets the pager see the new count.
	 */
	public void addTab(android.widget.TabHost.TabSpec tabspec, Class<?> fragmentClass)
{
	        tabspec.setContent(new EmptyTabContentFactory(activity, hostActivity));        
	        tabspec.getTag();
        	TimerSoundTabInfo info = new TimerSoundTabInfo(activity, fragmentClass);
        	tabs.add(info);
        	tabHost.addTab(tabspec);
        	notifyDataSetChanged();
}
   
 @Override
 public void onPageScrollStateChanged(int state)
      {
          
      }

    public int getCount()
    {
        return tabs.size();
    }

    public Fragment getItem(int position)
    {
        // Each fragment is created once and cached in its info, so calling getItem directly
        // returns the same instance every time.
        TimerSoundTabInfo info = (TimerSoundTabInfo)tabs.get(position);
        if (info.fragment == null){   	 
      
        	info.fragment = Fragment.instantiate(hostActivity, info.fragmentClass.getName(), info.arguments); 

        }
        return info.fragment;
    }

    /**
     * Every tab selection first stops the shared media player. The click sound plays only after
     * the first call, and only when the index actually changes.
     */
    public void onTabChanged(String tabId)
    {
        int tabIndex = tabHost.getCurrentTab();
        SettingsSelectTimerSoundActivity.stopMediaPlayer();
        if (initialized && currentTab != tabIndex)
        {
           BaseActivity.playClickSound();
            
        }
        initialized = true;
        currentTab =tabIndex;
        viewPager.setCurrentItem(tabIndex);
        // Reaching the fragment through getItem may create it; a SettingsRadioChannelListFragment
        // is refreshed each time its tab is selected.
        Fragment fragment   =getItem(tabIndex);        
        if(fragment instanceof SettingsRadioChannelListFragment){
	         		((SettingsRadioChannelListFragment) fragment).refresh();
	         	}
         
        // The first call only records the label; later calls turn the previous label grey before
        // taking and highlighting the new one.
        View v=tabHost.getCurrentTabView();             
      // grey out the previously selected tab label and highlight the current one
      if(indicatorText==null)
      	indicatorText=(TextView)v.findViewById(R.id.tab_indicator_textView);   
      else
      {   
      	indicatorText.setTextColor(Color.GRAY);   
      	indicatorText=(TextView)v.findViewById(R.id.tab_indicator_textView);
          }    
      indicatorText.setTextColor(Color.WHITE);
         
         activity.supportInvalidateOptionsMenu();
    }

}
