/*
 * Handles a long press on an edit-mode favorite row: it records the favorite's uid as
 * selectedFavoriteId and shows the channel-delete dialog (id 65536). RemoveFavoriteClickListener
 * then deletes by that uid.
 */
package com.sollelix.android.radioalarmclock;

import android.view.View;

import com.sollelix.android.radioalarmclock.database.Favorite;

final class FavoriteLongClickListener implements View.OnLongClickListener {
    final FavoriteListAdapter adapter;

    FavoriteLongClickListener(FavoriteListAdapter favoriteListAdapter) {
        this.adapter = favoriteListAdapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        Favorite fr = (Favorite) view.getTag(R.id.obj);
        this.adapter.activity.selectedFavoriteId = fr.uid;
        this.adapter.activity.showMessageDialog(65536, R.string.pop_channel_delete);
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }
}
