package com.sollelix.android.radioalarmclock;

import android.view.MotionEvent;
import android.view.View;

/**
 * The touch listener to consume the touch events.
 */
final class TouchConsumeListener implements View.OnTouchListener {

	/**
	 * The activity to refer to.
	 */
	final BaseActivity activity;

	TouchConsumeListener (final BaseActivity activity) {
		super();
		this.activity = activity;
	}
	/**
	 * Returning true consumes every touch, so the view's own touch handling never sees it.
	 */
	@Override
	public final boolean onTouch(final View view, final MotionEvent motionEvent) {
		return true;
	}
}
