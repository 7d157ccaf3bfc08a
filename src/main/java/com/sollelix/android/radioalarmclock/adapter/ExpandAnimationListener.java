/*
 * Handles the expand animation of ScrapAdapter's redirect view. It sets idle and redirectState at
 * start and end, and when the owner is free it shows the download dialog once the view has opened.
 */
package com.sollelix.android.radioalarmclock.adapter;

import android.view.animation.Animation;

/* package private */final class ExpandAnimationListener implements Animation.AnimationListener {
  final ScrapAdapter owner;

  @Override
  public final void onAnimationEnd(Animation iArg) {
    owner.idle = true;
    owner.redirectState = ItemState.SV_OPENED;
    if (owner.isFree) {
      ScrapAdapter.showDownloadDialog(owner);
    }
  }

  @Override
  public final void onAnimationRepeat(Animation iArg) {
  }

  @Override
  public final void onAnimationStart(Animation iArg) {
    owner.idle = false;
    // ExpandClickListener still accepts clicks in this state while reopenPending is false.
    owner.redirectState = ItemState.SV_OPENING;
  }

  ExpandAnimationListener(ScrapAdapter iScrapAdapter) {
    owner = iScrapAdapter;
  }

}
