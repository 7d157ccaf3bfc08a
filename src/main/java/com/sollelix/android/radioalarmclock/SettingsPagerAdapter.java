/*
 * Keeps a TabHost and a ViewPager in step and supplies one fragment for each added tab. A swipe
 * calls onPageSelected, which moves the tab and sets the title. A tab tap calls onTabChanged,
 * which moves the pager, recolours the tab labels and logs an analytics event. Both paths write
 * the shared currentPosition and activity.selectedTab. getCount and getItem read only the tabs
 * list, so addTab must be called for every page.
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

final class SettingsPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
    final SettingsTabActivity activity;

    private final TabHost tabHost;
    private final ViewPager viewPager;
    private final ArrayList<SettingsTabInfo> tabs = new ArrayList();
    private TextView indicatorView;
    /**
     * The last position seen by either listener; onTabChanged compares against it to tell a real
     * switch from a repeat.
     */
    private int currentPosition;
    /**
     * False until the first onTabChanged, so the first tab change, such as the initial selection,
     * plays no click.
     */
    private boolean initialized;
    private SettingsTabActivity hostActivity;

    public SettingsPagerAdapter(SettingsTabActivity activity, SettingsTabActivity settingsTabActivity, TabHost tabHost, ViewPager viewPager) {
        super(settingsTabActivity.getSupportFragmentManager());
        this.activity = activity;

        this.hostActivity = settingsTabActivity;
        this.tabHost = tabHost;
        this.viewPager = viewPager;

        this.tabHost.setOnTabChangedListener(this);
        this.viewPager.setAdapter(this);
        this.viewPager.setOnPageChangeListener(this);
    }

    public final void onPageSelected(int position) {
        tabHost.getTabWidget().setCurrentTab(position);

        // Set before tabHost.setCurrentTab, so any onTabChanged it triggers sees no position
        // change and plays no click.
        currentPosition = position;
        tabHost.setCurrentTab(position);
        activity.selectedTab = position;
        switch (position) {
            case 0:
                activity.setTitle(R.string.setting_scrap);
                break;
            case 1:
                activity.setTitle(R.string.setting_alarm);
                break;
            case 2:
                activity.setTitle(R.string.setting_setting);
                break;
            case 3:
                activity.setTitle(R.string.alarms_sleep_timer);
                break;
        }

        activity.supportInvalidateOptionsMenu();
    }

    public final void onPageScrolled(int i, float v, int pixels) {

    }

    public final void addTab(TabHost.TabSpec tabSpec, Class<?> clss) {
        tabSpec.setContent(new SettingsEmptyTabContentFactory(activity, hostActivity));
        tabSpec.getTag();

        SettingsTabInfo info = new SettingsTabInfo(activity, clss);
        tabs.add(info);
        tabHost.addTab(tabSpec);

        // Tells the pager the count grew, so the new page becomes reachable.
        notifyDataSetChanged();
    }

    public final void onPageScrollStateChanged(int i) {

    }

    public final int getCount() {
        return tabs.size();
    }

    public final Fragment getItem(int position) {
        SettingsTabInfo info = tabs.get(position);
        // Each fragment is created on first request and cached in its tab info, so later calls
        // return the same instance; its arguments are always null here.
        if (info.fragment == null) {
            info.fragment = Fragment.instantiate(hostActivity, info.fragmentClass.getName(), info.arguments);
        }

        return info.fragment;
    }

    public final void onTabChanged(String tabId) {
        int position = tabHost.getCurrentTab();
        if (initialized && currentPosition != position) {
            BaseActivity.playClickSound();
        }
        initialized = true;

        currentPosition = position;
        activity.selectedTab = position;
        viewPager.setCurrentItem(position);

        View tabView = tabHost.getCurrentTabView();

        // The first call only records the label. Later calls grey the previous tab's label, then
        // find and whiten the current one; for example, moving from tab 0 to tab 2 greys tab 0's
        // label and whitens tab 2's.
        if (indicatorView == null) {
            indicatorView = (TextView) tabView.findViewById(R.id.tab_indicator_textView);
        } else {
            indicatorView.setTextColor(Color.GRAY);
            indicatorView = (TextView) tabView.findViewById(R.id.tab_indicator_textView);
        }
        indicatorView.setTextColor(Color.WHITE);

        // Position 3 logs no event.
        switch (position) {
            case 0:
                com.flurry.android.FlurryAgent.logEvent("Select Scrap Page");
                break;
            case 1:
                com.flurry.android.FlurryAgent.logEvent("Setting Alarm");
                break;
            case 2:
                com.flurry.android.FlurryAgent.logEvent("Setting Setting");
                break;
        }
    }
}
