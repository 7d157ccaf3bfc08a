package com.sollelix.android.radioalarmclock;

import android.view.animation.Animation;

/**
 * The animation listener that does not report any status at start, end time or repeated.
 */
final class EmptyAnimationListener implements Animation.AnimationListener {
	/**
	 * The activity to refer to.
	 */
	final BaseActivity activity;
		
	EmptyAnimationListener (final BaseActivity activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * All three callbacks do nothing. This suits places that need a listener but no reaction to
	 * start, repeat or end.
	 */
	@Override
	public final void onAnimationEnd(final Animation animation) {
		// Do nothing
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
		// Do nothing
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
		// Do nothing
	}

}
