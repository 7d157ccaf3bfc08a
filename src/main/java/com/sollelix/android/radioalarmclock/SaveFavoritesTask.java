/*
 * Runnable that saves the order of the favorites. It writes each favorite's list index to the
 * database as its sort value, then leaves editing mode, updates the options menu and banner
 * visibility, and hides the loading dialog.
 */
package com.sollelix.android.radioalarmclock;

import com.sollelix.android.radioalarmclock.database.ChannelDatabase;
import com.sollelix.android.radioalarmclock.database.Favorite;

import java.util.ArrayList;

final class SaveFavoritesTask implements Runnable {
    final SelectRadioChannelActivity activity;

    SaveFavoritesTask(SelectRadioChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ArrayList<Favorite> items = this.activity.favoriteAdapter.getFavorites();
        int count = items.size();
        for (int i = 0; i < count; i++) {
            // The sort value follows list position, so the first favorite gets 0, the next gets 1,
            // and so on.
            items.get(i).sort = i;
            this.activity.favoriteDatabase.open().updateFavorite(items.get(i));
            ChannelDatabase database = this.activity.favoriteDatabase;
        }
        this.activity.editing = false;
        this.activity.closeOptionsMenu();
        this.activity.supportInvalidateOptionsMenu();
        this.activity.updateBannerVisibility();
        this.activity.hideLoadingDialog();
    }
}
