/*
 * Builds and shows the settings list. buildSettingItems fills a list of SettingItem rows, some
 * opening another activity and some tied to a preference key, and hands it to SettingsListAdapter.
 * A row click is forwarded to the control inside that row, and the player state callbacks redraw
 * the list. A configuration change rebuilds the whole list, and dialog 0 shows a Wi-Fi playback
 * message.
 */
package com.sollelix.android.radioalarmclock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.view.MenuItem;
import com.sollelix.android.radioalarmclock.adapter.SettingsItemHolder;
import com.sollelix.android.radioalarmclock.adapter.SettingsListAdapter;
import com.sollelix.android.radioalarmclock.util.SettingItem;

import java.util.ArrayList;

public class SettingsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	private SettingsListAdapter settingsAdapter;
	private ArrayList<SettingItem> settingItems;	
	private ListView settingsList;
		
	/**
	 * Rows are created in display order with consecutive ids. Rows with an activity class use type
	 * 1, rows with a preference key and icon use type 2, and the two wake-lock choices use type 3
	 * and follow the screen-lock row.
	 */
	private void buildSettingItems(){
		settingItems = new ArrayList<SettingItem>();		
		int[] wakeLockAlways = {3};
		int[] wakeLockWhileCharging = {2};
		settingItems.add(new SettingItem(0, getString(R.string.com_faq), null, false, R.drawable.icon_10,1,-1, null, FAQActivity.class));
		settingItems.add(new SettingItem(1, getString(R.string.setting_share_sns), null, false, R.drawable.icon,1,-1, null, SnsShareActivity.class));
		
		//Group
		settingItems.add(new SettingItem(2, getString(R.string.body_prevent_screen_lock), "screen_wake_lock", false, R.drawable.icon_5 , 2, -1, null, null));
		settingItems.add(new SettingItem(3, getString(R.string.body_always), "WAKE_LOCK_ALWAYS", true, -1, 3, 1, wakeLockAlways, null));
		settingItems.add(new SettingItem(4, getString(R.string.body_charging), "WAKE_LOCK_WHILE_CHARGING", false, -1, 3, 1, wakeLockWhileCharging, null));		
		
		settingItems.add(new SettingItem(5, getString(R.string.body_sound_effect), "sound_effect_on", true, R.drawable.icon_6, 2 , -1, null, null));		
		// On a Wi-Fi-only device the Wi-Fi-only preference is forced off and its row left out, so
		// the theme and info rows take ids 6 and 7 instead of 7 and 8.
		if(!((RadioAlarmApplication)getApplication()).isWifiOnlyDevice()){
			settingItems.add(new SettingItem(6, getString(R.string.body_wifi_only), "use_wifi_only", true, R.drawable.icon_7, 2 , -1, null, null));		
			settingItems.add(new SettingItem(7, getString(R.string.header_select_theme), null, false, R.drawable.icon_8,1,-1, null, ThemeSelectorActivity.class));	
			settingItems.add(new SettingItem(8, getString(R.string.com_info), null, false, R.drawable.icon_11,1,-1, null, AboutActivity.class));	
		}else{			
			preferences.putBoolean("use_wifi_only", false);
			settingItems.add(new SettingItem(6, getString(R.string.header_select_theme), null, false, R.drawable.icon_8,1,-1, null, ThemeSelectorActivity.class));	
			settingItems.add(new SettingItem(7, getString(R.string.com_info), null, false, R.drawable.icon_11,1,-1, null, AboutActivity.class));
		}
		
		// A new adapter is made on every call, so a rebuild replaces the list contents.
		settingsAdapter = new SettingsListAdapter(this, settingItems);
		settingsList.setAdapter(settingsAdapter);		
	}
	
	/**
	 * Player state callbacks redraw the rows before the base class handles them.
	 */
	@Override
	public final void onPlaying() {
		settingsAdapter.notifyDataSetChanged();
		super.onPlaying();
	}

	@Override
	public final void onMessage(final String message, final int messageResId) {
		settingsAdapter.notifyDataSetChanged();
		super.onMessage(message, messageResId);
	}

	@Override
	public final void onStopped() {
		settingsAdapter.notifyDataSetChanged();
		super.onStopped();
	}

	@Override
	public final void onBuffering() {
		settingsAdapter.notifyDataSetChanged();
		super.onBuffering();
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rebuilding reloads every title through getString for the new configuration.
		buildSettingItems();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_settings_layout);
		setTitle(R.string.com_setting);
		settingsList = (ListView)findViewById(R.id.setting_item_list);		
		settingsList.setOnItemClickListener(this);
		// A transparent cache color hint stops the list background being filled with a solid color
		// while scrolling.
		settingsList.setCacheColorHint(0);
		buildSettingItems();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {			
            // Dialog 0 shows the Wi-Fi playback message with a single OK button; API 14 and up use
            // the dark Holo theme.
            case 0: {
                AlertDialog.Builder builder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {            	
                    builder = new AlertDialog.Builder(this, android.app.AlertDialog.THEME_HOLO_DARK);
                } else {
                    builder = new AlertDialog.Builder(this);
                }
                builder.setMessage(R.string.pop_unable_play_wifi);            	
                builder.setPositiveButton(R.string.com_ok, new SettingsClickListener(this));		
            	dialog = builder.create();
            	break;
            }
			default: {
                dialog = super.onCreateDialog(id);
                break;
            }
		}
		return dialog;
	}	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {		
		// The row's tag holds its SettingsItemHolder. The click is passed to the button, check box
		// or radio button matching its type, so tapping anywhere on the row acts on the control;
		// any other type clicks the row view itself.
		SettingsItemHolder holder = (SettingsItemHolder)view.getTag();
		switch (holder.type) {			
			case 1:
				view = holder.itemButton;
				break;
			case 2:
				view = holder.checkBox;
				break;
			case 3:
				view = holder.radioButton;
				break;
		}
		view.performClick();
	}
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Home plays the click sound and acts like back; other items go to the base class.
		boolean handled = false;
		switch (item.getItemId()) {			
            case android.R.id.home: {
                playClickSound();
                onBackPressed();			
                handled = true;			
                break;
            }
            default: {
                handled = super.onOptionsItemSelected(item);
            }
		}
		return handled;
	}	
}
