/*
 * Row holder stored as the view tag, so getView can reuse the SettingRowItem found once when the
 * row was inflated.
 */
package com.sollelix.android.radioalarmclock;

import com.sollelix.android.radioalarmclock.component.SettingRowItem;

final class DefaultSoundItemHolder {
	SettingRowItem rowItem;
	final SettingsDefaultSoundListAdapter adapter;
	
	DefaultSoundItemHolder(SettingsDefaultSoundListAdapter adapter) {
		this.adapter = adapter;
	}
}
