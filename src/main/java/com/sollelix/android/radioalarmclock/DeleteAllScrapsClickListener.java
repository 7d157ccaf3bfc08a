/*
 * Opens the delete-all confirmation (type 100) when the footer's delete-all button is tapped;
 * ConfirmDeleteAllListener handles OK.
 */
package com.sollelix.android.radioalarmclock;

import android.view.View;

final class DeleteAllScrapsClickListener implements View.OnClickListener {
    final ScrapListFragment fragment;

    DeleteAllScrapsClickListener(ScrapListFragment scrapListFragment) {
        this.fragment = scrapListFragment;
    }

    @Override
    public final void onClick(View view) {
        ScrapListFragment.showConfirmDialog(this.fragment, 100);
    }
}
