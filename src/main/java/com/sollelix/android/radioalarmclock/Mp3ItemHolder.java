/*
 * Row holder kept as the view tag, so an MP3 row's SettingRowItem is looked up only once.
 */
package com.sollelix.android.radioalarmclock;

import com.sollelix.android.radioalarmclock.component.SettingRowItem;

final class Mp3ItemHolder {
	SettingRowItem rowItem;
	final Mp3SoundListAdapter adapter;
	Mp3ItemHolder(Mp3SoundListAdapter adapter) {
		this.adapter = adapter;
	}
}
