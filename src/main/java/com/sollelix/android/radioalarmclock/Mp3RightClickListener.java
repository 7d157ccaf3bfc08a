/*
 * ActionCallback version of Mp3ItemClickListener, bound to the row's right-side control. It
 * selects the row, redraws the list, and plays the file at the captured position.
 */
package com.sollelix.android.radioalarmclock;

import com.sollelix.android.radioalarmclock.util.ActionCallback;
import com.sollelix.android.radioalarmclock.util.DebugLogger;

final class Mp3RightClickListener implements ActionCallback {
	final int position;
	final Mp3SoundListAdapter adapter;

	Mp3RightClickListener(Mp3SoundListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void execute() {
		DebugLogger.debug(SettingsMp3SoundListFragment.TAG, "onRightItemClick()");

		adapter.fragment.adapter.setSelectedPosition(position);
		adapter.fragment.adapter.notifyDataSetChanged();

		adapter.fragment.activity.playFile(adapter.items.get(position).path);
	}

}
