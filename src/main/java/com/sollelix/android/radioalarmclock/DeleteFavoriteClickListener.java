/*
 * Confirm handler that deletes the selected favorite. It asks the adapter to delete it, rebuilds
 * the adapter's list without that uid, refreshes the list, closes dialog 65536 and refreshes the
 * options menu.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

import com.sollelix.android.radioalarmclock.database.Favorite;

import java.util.ArrayList;

final class DeleteFavoriteClickListener implements DialogInterface.OnClickListener {
    final SelectRadioChannelActivity activity;

    DeleteFavoriteClickListener(SelectRadioChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BaseActivity.playClickSound();
        this.activity.dialogShowing = false;
        this.activity.favoriteAdapter.deleteFavorite(this.activity.selectedFavoriteId);
        // Every favorite whose uid differs from selectedFavoriteId is copied, which drops the
        // deleted one, including any duplicates with that uid.
        ArrayList<Favorite> favorites = this.activity.favoriteAdapter.getFavorites();
        ArrayList<Favorite> newList = new ArrayList<>();
        int count = favorites.size();
        for (int i = 0; i < count; i++) {
            Favorite favorite = favorites.get(i);
            if (this.activity.selectedFavoriteId != favorite.uid) {
                newList.add(favorite);
            }
        }
        this.activity.favoriteAdapter.setFavorites(newList);
        this.activity.favoriteAdapter.notifyDataSetChanged();
        this.activity.dialogShowing = false;
        // removeDialog discards the managed dialog, so the activity builds it afresh the next time
        // it is shown instead of reusing the cached one.
        this.activity.removeDialog(65536);
        this.activity.supportInvalidateOptionsMenu();
    }
}
