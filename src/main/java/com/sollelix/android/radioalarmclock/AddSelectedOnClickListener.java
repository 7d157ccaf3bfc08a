/*
 * Dialog button handler that moves the fragment's currently selected scrap into its selected list
 * and removes that row from the list, then closes the dialog.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class AddSelectedOnClickListener implements DialogInterface.OnClickListener {
    final ScrapListFragment controller;

    AddSelectedOnClickListener(ScrapListFragment controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A negative position means no row is chosen, so only the dialog closes.
        if (this.controller.selectedPosition >= 0) {
            this.controller.selectedScraps.add(this.controller.adapter.getScrap(this.controller.selectedPosition));
            ScrapListFragment.performItemRemoval(this.controller, this.controller.selectedPosition);
        }
        dialog.dismiss();
    }
}
