/*
 * Handles a tap on a row of the default sound list. It marks the tapped row as selected in the
 * fragment's list adapter, redraws the list, and plays the raw sound resource whose name is built
 * from the row position.
 */
package com.sollelix.android.radioalarmclock;

import android.view.View;

import com.sollelix.android.radioalarmclock.util.DebugLogger;

final class DefaultSoundItemClickListener implements View.OnClickListener {
	final int position;
	final SettingsDefaultSoundListAdapter adapter;
	
	DefaultSoundItemClickListener(SettingsDefaultSoundListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		DebugLogger.debug("SettingsDefaultSoundListFragment", "onClick()");
		
		adapter.fragment.adapter.setSelectedPosition(position);
		adapter.fragment.adapter.notifyDataSetChanged();
		
		// The resource is looked up by name, so position 2 becomes "a_2" in the raw folder.
		// Android returns 0 when no such resource exists.
		final int resId = adapter.fragment.activity.getResources().getIdentifier("a_"+position,
				"raw",
				adapter.fragment.activity.getPackageName());
		
		adapter.fragment.activity.playRawResource(resId);
	}
}
