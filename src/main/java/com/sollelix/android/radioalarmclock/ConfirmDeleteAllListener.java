/*
 * Handles OK on the delete-all-scraps dialog (type 100) by selecting every scrap and starting the
 * whole-list removal.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class ConfirmDeleteAllListener implements DialogInterface.OnClickListener {
    final ScrapListFragment fragment;

    ConfirmDeleteAllListener(ScrapListFragment scrapListFragment) {
        this.fragment = scrapListFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // Marks every loaded scrap as selected before the call, because performItemRemoval with -1
        // only animates the whole list out.
        this.fragment.selectedScraps.addAll(this.fragment.scraps);
        ScrapListFragment.performItemRemoval(this.fragment, -1);
        dialog.dismiss();
    }
}
