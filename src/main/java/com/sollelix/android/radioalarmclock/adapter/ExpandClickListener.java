/*
 * Handles a click on an item's expand button. Each button carries its position, link and text as
 * view tags.
 */
package com.sollelix.android.radioalarmclock.adapter;

import android.view.View;

import com.sollelix.android.radioalarmclock.R;
import com.sollelix.android.radioalarmclock.util.DebugLogger;

final class ExpandClickListener implements View.OnClickListener {
  final ScrapAdapter owner;
  
  ExpandClickListener(ScrapAdapter iOwner) {
    owner = iOwner;
  }

  public final void onClick(View iV) {
    // The R.id.key tag must hold a number, or parseInt throws NumberFormatException.
    int position = Integer.parseInt(iV.getTag(R.id.key).toString());
    DebugLogger.debug("BtnExpand",
        "OnClick, index:" + position);
    DebugLogger.debug(
        "BtnExpand",
        "acceptTouch:" + owner.idle + " ,scrapViewState:"
            + owner.redirectState + " ,isInsideView:" + owner.reopenPending
            + " openedPosition:" + owner.openedIndex);
    // A click is taken when the adapter is idle, or during SV_OPENING while reopenPending is
    // false.
    if (owner.idle || (owner.redirectState == ItemState.SV_OPENING && !owner.reopenPending)) {
      owner.redirectView.setShareLink(iV.getTag(R.id.title).toString());
      owner.redirectView.setShareText(iV.getTag().toString());
      // If item 2 is open and item 5 is tapped, 5 is queued in pendingOpenIndex and openRedirect
      // is called on 2 with false. CollapseAnimationListener then opens 5.
      if (owner.openedIndex >= 0) {
        owner.pendingOpenIndex = position;
        owner.openRedirect(owner.openedIndex, false);
      } else {
        owner.openRedirect(position, true);
      }
    }
  }
}
