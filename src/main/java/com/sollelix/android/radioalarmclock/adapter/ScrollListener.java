/*
 * Tracks list scrolling for ScrapAdapter. It records the first visible position and whether the
 * opened item is still on screen.
 */
package com.sollelix.android.radioalarmclock.adapter;

import android.widget.AbsListView;

import com.sollelix.android.radioalarmclock.util.DebugLogger;

final class ScrollListener implements AbsListView.OnScrollListener {
  final ScrapAdapter owner;

  ScrollListener(ScrapAdapter iOwner) {
    owner = iOwner;
  }

  public final void onScroll(AbsListView iParent, int iFirstVisibleItem, int iVisibleItemCount,
      int iTotalItemCount) {
    owner.firstVisibleItem = iFirstVisibleItem;
    // With nothing open, reopenPending keeps its last value.
    if (owner.openedIndex != -1) {
      // Visible positions run from first to first plus count minus 1. With first 3 and count 4
      // that is 3 through 6, so openedIndex 6 gives true and 7 gives false.
      owner.reopenPending = owner.openedIndex >= iFirstVisibleItem
          && owner.openedIndex <= (iFirstVisibleItem + iVisibleItemCount - 1);
      DebugLogger.debug("OnScrollChanged",
          "state:" + owner.reopenPending + ", firstItem:" + iFirstVisibleItem + " ,visibileCount:"
              + iVisibleItemCount + " , openedPos:" + owner.openedIndex);
    }
  }

  public final void onScrollStateChanged(AbsListView iView, int iScrollState) {
  }
}
