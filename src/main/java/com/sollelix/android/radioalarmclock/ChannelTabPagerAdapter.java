/*
 * Keeps a TabHost and a ViewPager in step while serving as the pager's fragment adapter. addTab
 * stores one ChannelTabInfo per tab, and its list index is both the tab index and the page
 * position. A tab change moves the pager, tells the selected fragment and recolors the tab labels.
 * A swipe sets the tab, which in turn fires onTabChanged. selectedTab and hasTabChanged are shared
 * by both paths to decide when the click sound plays.
 */
package com.sollelix.android.radioalarmclock;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Embeded Tab
 */
public final class ChannelTabPagerAdapter extends FragmentPagerAdapter implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {
	private ChannelSearchListTabActivity activity;
	private final TabHost tabHost;
	private final ViewPager viewPager;
	private final ArrayList<ChannelTabInfo> tabInfos = new ArrayList<ChannelTabInfo>();
	/**
	 * False until onTabChanged first runs.
	 */
	private boolean hasTabChanged;
	private int selectedTab;
	private TextView indicatorText;
	
	/**
	 * Registers itself as tab listener, pager adapter and page listener, so both widgets report to
	 * this one object from the start.
	 */
	public ChannelTabPagerAdapter(ChannelSearchListTabActivity activity, TabHost tabHost, ViewPager pager) {
		super(activity.getSupportFragmentManager());
		this.activity = activity;
		this.tabHost = tabHost;
		this.viewPager = pager;
		this.tabHost.setOnTabChangedListener(this);
		this.viewPager.setAdapter(this);
		this.viewPager.setOnPageChangeListener(this);
	}
	
	public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
		// The tab gets its content from EmptyTabContentFactory; what the user sees comes from the
		// pager page built in getItem.
		tabSpec.setContent(new EmptyTabContentFactory(null, activity));
		tabSpec.getTag();
		ChannelTabInfo info = new ChannelTabInfo(clss, args);
		tabInfos.add(info);
		tabHost.addTab(tabSpec);
		// Tells the pager its count grew so the new page can be shown.
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return tabInfos.size();
	}

	@Override
	public Fragment getItem(int position) {
		ChannelTabInfo info = tabInfos.get(position);
        // Creates the fragment at most once per tab and caches it in the tab info.
        if (info.fragment == null) {
        	info.fragment = Fragment.instantiate(activity, info.fragmentClass.getName(), info.arguments);
        }
		
		return info.fragment;
	}

	@Override
	public void onTabChanged(String tabId) {
		int position = this.tabHost.getCurrentTab();
		
        // The first call only records the tab, so the initial selection makes no sound; later
        // calls sound only when the position differs from selectedTab.
        if (hasTabChanged) {
            if (selectedTab != position) {
            	activity.playClickSound();
            }
        }
        
        hasTabChanged = true;
        selectedTab = position;
        this.viewPager.setCurrentItem(position);
        
        Fragment currentView = this.getItem(position);
        if (currentView instanceof ChannelListFragment) {
        	((ChannelListFragment) currentView).onTabSelected();
        } else if(currentView instanceof ChannelSearchListFragment){
        	((ChannelSearchListFragment) currentView).onTabSelected();
        }
        
        // 선택된 탭의 text color를 바꿔준다.
        View tv = tabHost.getCurrentTabView();
        // On the first call there is no earlier label to reset; afterwards the old label turns
        // gray before the new one is looked up and turned white.
        if(indicatorText == null) {
        	indicatorText = (TextView)tv.findViewById(R.id.tab_indicator_textView);
        } else {
        	indicatorText.setTextColor(Color.GRAY);
        	indicatorText = (TextView)tv.findViewById(R.id.tab_indicator_textView);
        }
        indicatorText.setTextColor(Color.WHITE);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		this.tabHost.getTabWidget().setCurrentTab(position);
		// selectedTab is set before setCurrentTab fires onTabChanged, so a swipe to page 2 finds
		// selectedTab already 2 there and plays no click sound.
		selectedTab = position;
		this.tabHost.setCurrentTab(position);
		
		// Only the page at position 1 logs an analytics event.
		if(position == 1) {
			com.flurry.android.FlurryAgent.logEvent("Select Top100");
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
