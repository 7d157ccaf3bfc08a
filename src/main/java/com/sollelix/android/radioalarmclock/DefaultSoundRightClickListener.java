/*
 * Same steps as DefaultSoundItemClickListener, but run as the row's right-side ActionCallback. It
 * selects the row in the fragment's adapter, redraws the list, and plays the raw sound for this
 * position.
 */
package com.sollelix.android.radioalarmclock;

import com.sollelix.android.radioalarmclock.util.ActionCallback;
import com.sollelix.android.radioalarmclock.util.DebugLogger;

final class DefaultSoundRightClickListener implements ActionCallback {
	final int position;
	final SettingsDefaultSoundListAdapter adapter;
	
	DefaultSoundRightClickListener(SettingsDefaultSoundListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void execute() {
		DebugLogger.debug("SettingsDefaultSoundListFragment", "onRightItemClick()");
		
		adapter.fragment.adapter.setSelectedPosition(position);
		adapter.fragment.adapter.notifyDataSetChanged();
		
		// The name is built from the row index, for example position 0 becomes "a_0". The raw
		// resources must therefore be named in list order.
		final int resId = adapter.fragment.activity.getResources().getIdentifier("a_"+position,
				"raw",
				adapter.fragment.activity.getPackageName());
		
		adapter.fragment.activity.playRawResource(resId);
	}
}
