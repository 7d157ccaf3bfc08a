/*
 * Handles the collapse animation of the redirect view inside ScrapAdapter. On start it marks the
 * adapter busy and SV_CLOSING. On end it detaches the view from its frame, clears the opened index
 * and opens any pending index queued by ExpandClickListener.
 */
package com.sollelix.android.radioalarmclock.adapter;

import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.sollelix.android.radioalarmclock.logging.DebugLog;

/* package private */final class CollapseAnimationListener implements Animation.AnimationListener {
  final ScrapAdapter owner;

  @Override
  public final void onAnimationEnd(Animation iArg) {
    // The frame is looked up by openedIndex before clearOpenedIndex runs, so it is still the frame
    // of the item being closed.
    FrameLayout root = (FrameLayout) owner.scrapFrames.get(owner.openedIndex);
    root.removeView(owner.redirectView);
    ScrapAdapter.clearOpenedIndex(owner);
    // A queued item, for example 5 after tapping it while 2 was open, is opened now that the old
    // one is gone.
    if (owner.pendingOpenIndex >= 0) {
      owner.openRedirect(owner.pendingOpenIndex, true);
    }
    owner.idle = true;
    // Reset after use, so a later collapse does not reopen the same item.
    owner.pendingOpenIndex = -1;
    DebugLog.debug("animOut.setAnimationListener", "onAnimationEnd");
    owner.redirectState = ItemState.SV_CLOSED;
  }

  @Override
  public final void onAnimationRepeat(Animation iArg) {
  }

  @Override
  public final void onAnimationStart(Animation iArg) {
    DebugLog.debug("animOut.setAnimationListener", "onAnimationStart:");
    owner.idle = false;
    owner.redirectState = ItemState.SV_CLOSING;
  }

  CollapseAnimationListener(ScrapAdapter iScrapAdapter) {
    owner = iScrapAdapter;
  }

}
