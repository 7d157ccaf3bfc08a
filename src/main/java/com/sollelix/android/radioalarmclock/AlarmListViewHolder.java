/*
 * Caches the SettingRowItem found in an inflated alarm list row, so that recycled rows skip the
 * lookup.
 */
package com.sollelix.android.radioalarmclock;

import com.sollelix.android.radioalarmclock.component.SettingRowItem;

public final class AlarmListViewHolder {
	public SettingRowItem row;

	final AlarmListFragment fragment;

	public AlarmListViewHolder(AlarmListFragment fragment) {
		this.fragment = fragment;
	} // end AlarmListViewHolder

}
