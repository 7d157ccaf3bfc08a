/*
 * Handles a tap on an MP3 row. It marks the row as selected in the fragment's adapter, redraws the
 * list, and asks the activity to play that row's file path.
 */
package com.sollelix.android.radioalarmclock;

import android.view.View;

import com.sollelix.android.radioalarmclock.util.DebugLogger;

final class Mp3ItemClickListener implements View.OnClickListener {
	final int position;
	final Mp3SoundListAdapter adapter;

	Mp3ItemClickListener(Mp3SoundListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		DebugLogger.debug(SettingsMp3SoundListFragment.TAG, "onClick()");

		adapter.fragment.adapter.setSelectedPosition(position);
		adapter.fragment.adapter.notifyDataSetChanged();

		// Reads the path from this adapter's own items at the captured position, so the list must
		// not shrink after the row is bound.
		adapter.fragment.activity.playFile(adapter.items.get(position).path);
	}
}
