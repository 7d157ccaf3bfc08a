/*
 * Handles OK on the remove-favorite dialog (id 65537) that FavoriteRowClickListener opens for a
 * station that is already a favorite. The icon view stored in selectedIconView carries the
 * favorite and its list position as tags. The handler hands both to removeFromFavorites, refreshes
 * the list and removes the dialog.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;
import android.view.View;

import com.sollelix.android.radioalarmclock.database.Favorite;

import java.util.ArrayList;

final class ConfirmRemoveFavoriteListener implements DialogInterface.OnClickListener {
    final MyChannelListActivity activity;

    ConfirmRemoveFavoriteListener(MyChannelListActivity myChannelListActivity) {
        this.activity = myChannelListActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.dialogShowing = false;
        BaseActivity.playClickSound();
        View selectedView = this.activity.selectedIconView;
        // The position tag is set as an Integer in FavoriteListAdapter.getView and is parsed back
        // from its string form.
        int position = Integer.parseInt(selectedView.getTag(R.id.position).toString());
        ArrayList<Favorite> favorites = this.activity.channelAdapter.favorites;
        // Receives the tagged favorite, the adapter's live list, the icon view and its position.
        this.activity.removeFromFavorites((Favorite) selectedView.getTag(R.id.obj), favorites, selectedView, position);
        this.activity.refreshList();
        this.activity.removeDialog(65537);
    }
}
