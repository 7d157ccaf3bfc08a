/*
 * Handles a tap on a row's favorite icon. A station already marked "self_on" is not changed here:
 * the icon view is stored and the remove-favorite dialog (id 65537) asks first. Otherwise the
 * station becomes a favorite at once. It gets the next sort value from the database, cid -1 and
 * genre "Etc", and the change is written with updateFavorite.
 */
package com.sollelix.android.radioalarmclock;

import android.view.View;

import com.sollelix.android.radioalarmclock.database.ChannelDatabase;
import com.sollelix.android.radioalarmclock.database.Favorite;
import com.sollelix.android.radioalarmclock.util.ClickHandler;

final class FavoriteRowClickListener extends ClickHandler {
    final FavoriteListAdapter adapter;

    FavoriteRowClickListener(FavoriteListAdapter favoriteListAdapter) {
        this.adapter = favoriteListAdapter;
    }

    @Override
    public final void handleClick(View view) {
        // Both tags were set on this icon view by FavoriteListAdapter.getView outside edit mode.
        int position = Integer.parseInt(view.getTag(R.id.position).toString());
        Favorite favorite = (Favorite) view.getTag(R.id.obj);
        if (favorite.type.equals("self_on")) {
            // Already a favorite: ask before removing it
            this.adapter.activity.selectedIconView = view;
            this.adapter.activity.showMessageDialog(65537, R.string.pop_remove_favorite);
            return;
        }
        view.setSelected(true);
        // Sets the type on the list entry at the tagged position, while the other fields below go
        // on the tagged favorite object.
        this.adapter.favorites.get(position).type = "self_on";
        favorite.sort = this.adapter.database.open().getNextFavoriteSort();
        favorite.cid = -1;
        favorite.genre = "Etc";
        ChannelDatabase channelDatabase = this.adapter.database;
        this.adapter.database.open().updateFavorite(favorite);
        channelDatabase = this.adapter.database;
    }
}
