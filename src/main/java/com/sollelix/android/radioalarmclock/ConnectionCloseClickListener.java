package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

/**
 * The click listener that clears the state when clicked.
 */
final class ConnectionCloseClickListener implements DialogInterface.OnClickListener {
	/**
	 * The activity to refer to.
	 */
	final BaseActivity activity;
	ConnectionCloseClickListener (final BaseActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public final void onClick(final DialogInterface dialog, final int id) {
		BaseActivity.playClickSound();
	}
}
