package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

import com.sollelix.android.radioalarmclock.database.Favorite;

import java.util.ArrayList;

final class RemoveFavoriteClickListener implements DialogInterface.OnClickListener {
    final MyChannelListActivity activity;

    RemoveFavoriteClickListener(MyChannelListActivity myChannelListActivity) {
        this.activity = myChannelListActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        this.activity.channelAdapter.database.open().deleteFavorite(this.activity.selectedFavoriteId);
        ArrayList favorites = this.activity.channelAdapter.getFavorites();
        ArrayList arr2 = new ArrayList();
        for (int i2 = 0; i2 < favorites.size(); i2++) {
            Favorite fr = (Favorite) favorites.get(i2);
            if (this.activity.selectedFavoriteId != fr.uid) {
                arr2.add(fr);
            }
        }
        this.activity.channelAdapter.replaceFavorites(arr2);
        this.activity.channelAdapter.notifyDataSetChanged();
        this.activity.dialogShowing = false;
        this.activity.removeDialog(65536);
    }
}
