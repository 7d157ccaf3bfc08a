/*
 * On click it calls openRedirect with false on the opened item, but only while the owner is idle
 * and some index is open.
 */
package com.sollelix.android.radioalarmclock.adapter;

import android.view.View;

final class OpenedItemClickListener implements View.OnClickListener {
  final ScrapAdapter owner;
  
  OpenedItemClickListener(ScrapAdapter iOwner) {
    owner = iOwner;
  }

  public final void onClick(View iV) {
    if (owner.idle) {
      if (owner.openedIndex >= 0) {
        owner.openRedirect(owner.openedIndex, false);
      }
    }
  }
}
