/*
 * Confirm handler that adds or removes the selected favorite depending on the dialog it was built
 * for, then refreshes the favorite list and the options menu.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class ToggleFavoriteClickListener implements DialogInterface.OnClickListener {
    final SelectRadioChannelActivity activity;
    final int dialogId;

    ToggleFavoriteClickListener(SelectRadioChannelActivity activity, int dialogId) {
        this.activity = activity;
        this.dialogId = dialogId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BaseActivity.playClickSound();
        this.activity.dialogShowing = false;
        // With dialog id 65536 the favorite is deleted; every other id adds it.
        if (this.dialogId == 65536) {
            this.activity.favoriteAdapter.deleteFavorite(this.activity.selectedFavorite);
        } else {
            this.activity.favoriteAdapter.addFavorite(this.activity.selectedFavorite);
        }
        this.activity.favoriteAdapter.notifyDataSetChanged();
        this.activity.supportInvalidateOptionsMenu();
    }
}
