/*
 * Builds the main settings list and forwards row taps to each row's control. buildItems creates
 * SettingItem entries in display order, numbering them with a running position counter. It skips
 * entries that depend on the free flag, market type or Wi-Fi-only status, then installs a new
 * SettingsListAdapter. The list view must exist before buildItems runs, so it is first called from
 * onCreateView and then again on configuration changes.
 */
package com.sollelix.android.radioalarmclock;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.tracking.FingerprintTracker;

import com.actionbarsherlock.app.SherlockFragment;
import com.sollelix.android.radioalarmclock.adapter.SettingsItemHolder;
import com.sollelix.android.radioalarmclock.adapter.SettingsListAdapter;
import com.sollelix.android.radioalarmclock.util.SettingItem;

import java.util.ArrayList;

public class SettingsListFragment extends SherlockFragment implements AdapterView.OnItemClickListener {
	
	private BaseActivity activity;
	
	private ListView listView;
    private ArrayList<SettingItem> items;
    
    private SettingsListAdapter adapter;
	
	/**
	 * Rebuilds everything from scratch each call: a new list, new item numbering and a new adapter
	 * replacing the old one.
	 */
	private void buildItems()
	{
		items = new ArrayList<SettingItem>();
        
        final int marketType = getResources().getInteger(R.integer.market_type);
        final int APP_FREE = getResources().getInteger(R.integer.kt_appfree);
        
        // Positions are assigned with position++ in insertion order, so later items shift down by
        // one whenever an optional item is skipped. The wake lock keys below depend on this
        // counter.
        int position = 0;
        
        // The full version guide entry appears only in the free build, as reported by the
        // activity.
        if (activity.isFree)
        	items.add(new SettingItem(position++, getString(R.string.setting_full_version_guide), 
        			"prefs_full_version_guide", false, R.drawable.icon_full, 
        			1, -1, null, FullVersionGuideActivity.class));
        
        // The recommend-apps entry is left out when the market_type resource equals kt_appfree.
        if (marketType != APP_FREE) {
        	items.add(new SettingItem(position++, getString(R.string.setting_recommend), 
        			"prefs_recommend_app", false, R.drawable.icon_app, 
        			1, -1, null, WebViewActivity.class));
        }
        
        items.add(new SettingItem(position++, getString(R.string.setting_notice), 
        		"prefs_notice", false, R.drawable.icon_10, 1, -1, null, WebViewActivity.class));
        
        items.add(new SettingItem(position++, getString(R.string.com_faq), 
        		"prefs_faq", false, R.drawable.icon_12, 1, -1, null, FAQActivity.class));
        
        items.add(new SettingItem(position++, getString(R.string.setting_share_sns), 
                "prefs_share_sns", false, R.drawable.icon_13, 1, -1, null, SnsShareActivity.class));
        
        items.add(new SettingItem(position++, getString(R.string.header_select_theme), 
                "prefs_theme", false, R.drawable.icon_8, 1, -1, null, ThemeSelectorActivity.class));
		
        items.add(new SettingItem(position++, getString(R.string.body_prevent_screen_lock), 
                "screen_wake_lock", false, R.drawable.icon_5, 2, -1, null, null));
		
		// the two wake lock options belong to the screen lock item and exclude each other
		final int parentKey = position - 1;
		final int[] chargingKeys = {position + 1};
		final int[] alwaysKeys = {position};
		
		items.add(new SettingItem(position++, getString(R.string.body_always), 
		        "WAKE_LOCK_ALWAYS", true, -1, 3, parentKey, chargingKeys, null));
		
		items.add(new SettingItem(position++, getString(R.string.body_charging), 
                "WAKE_LOCK_WHILE_CHARGING", false, -1, 3, parentKey, alwaysKeys, null));
		
		items.add(new SettingItem(position++, getString(R.string.body_sound_effect), 
		        "sound_effect_on", true, R.drawable.icon_6, 2, -1, null, null));
		
		// The Wi-Fi-only switch is shown only on devices with mobile data. On Wi-Fi-only devices
		// it is hidden, and the stored value is forced to false so an earlier true cannot remain
		// in effect.
		if (!((RadioAlarmApplication) activity.getApplication()).isWifiOnlyDevice())
	    	items.add(new SettingItem(position++, getString(R.string.body_wifi_only),	"use_wifi_only", 
	    			true, R.drawable.icon_7, 2, -1, null, null));
	    else
	    	activity.preferences.putBoolean("use_wifi_only", false);
		
		items.add(new SettingItem(position++, getString(R.string.header_send_email), 
				"prefs_send_email", false, R.drawable.icon_14, 1, -1, null, null));
		
		items.add(new SettingItem(position++, getString(R.string.com_info), 
                "prefs_infomation", false, R.drawable.icon_11, 1, -1, null, AboutActivity.class));
		
		// The adapter is created here and set on listView, so listView must already be assigned by
		// onCreateView.
		adapter = new SettingsListAdapter(activity, items);
		
		listView.setAdapter(adapter);
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the items so strings and resources reload for the new configuration.
        buildItems();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Stored once at creation; buildItems reads the free flag and preferences from this
		// activity.
		this.activity = (BaseActivity) getSherlockActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.new_settings_layout, container, false);
		
		listView = (ListView) v.findViewById(R.id.setting_item_list);
		listView.setOnItemClickListener(this);
		
		// A cache color hint of 0 (transparent) keeps the list from drawing a solid color behind
		// rows while scrolling.
		listView.setCacheColorHint(0);
		
		buildItems();
		
		return v;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Relies on every row's tag being a SettingsItemHolder; any other tag would throw a
		// ClassCastException.
		SettingsItemHolder holder = (SettingsItemHolder) view.getTag();
		
		View checkView = view;
		
		// Types 1, 2 and 3 map to the row's button, checkbox and radio button. Any other type
		// leaves checkView as the row itself.
		switch (holder.type) {
		case 1:
			checkView = holder.itemButton;
			break;
		case 2:
			checkView = holder.checkBox;
			break;
		case 3:
			checkView = holder.radioButton;
			break;
		}
		
		// Clicking the control makes a tap anywhere on the row behave like a tap on that control.
		checkView.performClick();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FingerprintTracker.trackPageView(getActivity());
	}
}
