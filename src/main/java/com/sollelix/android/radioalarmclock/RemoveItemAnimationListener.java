/*
 * Animation listener that waits for a row's removal animation to end before removing the scrap at
 * the stored position from the adapter and refreshing it, so the row stays visible while it
 * animates.
 */
package com.sollelix.android.radioalarmclock;

import android.view.animation.Animation;

final class RemoveItemAnimationListener implements Animation.AnimationListener {
    final ScrapListFragment controller;
    final int position;

    RemoveItemAnimationListener(ScrapListFragment controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        controller.adapter.removeScrap(this.position);
        controller.adapter.refresh();
    }
}
