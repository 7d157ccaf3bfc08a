/*
 * Grouped list adapter for the radio channel screen. CompositeAdapter holds the sections added by
 * SettingsRadioChannelListFragment, and this class supplies only the header row showing each
 * section's title.
 */
package com.sollelix.android.radioalarmclock;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollelix.android.radioalarmclock.adapter.CompositeAdapter;

final class FavoriteGroupAdapter extends CompositeAdapter {
	final SettingsRadioChannelListFragment fragment;
	final BaseActivity activity;
	
	FavoriteGroupAdapter(SettingsRadioChannelListFragment fragment, BaseActivity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}
	
	@Override
    protected final View newHeaderView(String title, View convertView, ViewGroup parent) {
    	// A recycled header view is reused as is. Only a null convertView inflates group_text,
    	// whose root must be a TextView for the cast below.
    	View view = convertView;
    	if (view == null)
    		view = LayoutInflater.from(activity).inflate(R.layout.group_text, parent, false);
    	
    	((TextView)view).setText(title);
    	return view;
    }
}
