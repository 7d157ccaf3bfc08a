package com.sollelix.android.radioalarmclock.component;

import android.view.animation.Animation;

/**
 * Clears the two halves of the old card once it has flipped, leaving the new card.
 */
//package-private
final class FlipAnimationListener implements Animation.AnimationListener {
	final Flip flip;

	FlipAnimationListener(Flip flip) {
		this.flip = flip;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Runs after the last frame. Clearing both halves any earlier would remove the card while
		// it is still turning.
		flip.topImage.setImageDrawable(null);
		flip.bottomImage.setImageDrawable(null);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
