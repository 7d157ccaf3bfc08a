package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

import com.sollelix.android.radioalarmclock.database.Favorite;

import java.util.ArrayList;

/**
 * Handles OK on the channel-delete dialog (id 65536). It deletes selectedFavoriteId from the
 * database and rebuilds the adapter list without every entry with that uid. It then notifies the
 * adapter, clears dialogShowing and removes the dialog.
 */
final class RemoveFavoriteClickListener implements DialogInterface.OnClickListener {
    final MyChannelListActivity activity;

    RemoveFavoriteClickListener(MyChannelListActivity myChannelListActivity) {
        this.activity = myChannelListActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        this.activity.channelAdapter.database.open().deleteFavorite(this.activity.selectedFavoriteId);
        ArrayList favorites = this.activity.channelAdapter.getFavorites();
        // A fresh list is built rather than removing from the old one, so each entry with the
        // selected uid is dropped; for example, uids 3, 7 and 9 with 7 selected leave 3 and 9.
        ArrayList remaining = new ArrayList();
        for (int i = 0; i < favorites.size(); i++) {
            Favorite fr = (Favorite) favorites.get(i);
            if (this.activity.selectedFavoriteId != fr.uid) {
                remaining.add(fr);
            }
        }
        this.activity.channelAdapter.replaceFavorites(remaining);
        this.activity.channelAdapter.notifyDataSetChanged();
        this.activity.dialogShowing = false;
        this.activity.removeDialog(65536);
    }
}
