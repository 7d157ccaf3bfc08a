/*
 * Animation listener for the scrap list whose only work happens when the animation ends: it
 * empties the adapter and then refreshes it, so the list changes only after the animation has
 * finished.
 */
package com.sollelix.android.radioalarmclock;

import android.view.animation.Animation;

final class RefreshAfterAnimationListener implements Animation.AnimationListener {
    final ScrapListFragment controller;

    RefreshAfterAnimationListener(ScrapListFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        controller.adapter.clear();
        controller.adapter.refresh();
    }
}
