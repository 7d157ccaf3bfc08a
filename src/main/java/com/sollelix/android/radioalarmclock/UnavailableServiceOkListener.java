package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

/**
 * Plays the click sound when the "radio service unavailable" dialog is confirmed.
 */
final class UnavailableServiceOkListener implements DialogInterface.OnClickListener {
	/**
	 * The activity to refer to.
	 */
	final BaseActivity activity;
	UnavailableServiceOkListener (final BaseActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public final void onClick(final DialogInterface dialog, final int id) {
		// Only the click sound; unlike the unable-play listeners, no dialog is tracked or
		// dismissed here.
		BaseActivity.playClickSound();
	}
}
