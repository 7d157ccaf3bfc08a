package com.sollelix.android.radioalarmclock;

import android.view.View;

/**
 * The click listener that cancels the current action of the activity.
 */
final class ActionClickListener implements android.view.View.OnClickListener {
	/**
	 * The activity to refer to.
	 */
	final BaseActivity activity;

	/**
	 * Keeps the activity so a click can reach its stopPlayback.
	 */
	ActionClickListener (final BaseActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Every click stops playback; the clicked view is ignored.
	 */
	@Override
	public final void onClick(final View v) {
		activity.stopPlayback();
	}
}
