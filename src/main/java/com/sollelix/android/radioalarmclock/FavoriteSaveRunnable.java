/*
 * Writes the favorites' current list order to the database, then refreshes MyChannelListActivity's
 * list, options menu and empty state.
 */
package com.sollelix.android.radioalarmclock;

import com.sollelix.android.radioalarmclock.database.Favorite;

import java.util.ArrayList;

final class FavoriteSaveRunnable implements Runnable {
	final MyChannelListActivity activity;
	
	FavoriteSaveRunnable(MyChannelListActivity activity) {
		this.activity = activity;
	}
	
	// Favorites sort order update
	@Override
	public void run() {
		ArrayList<Favorite> favs = activity.channelAdapter.getFavorites();
		activity.channelDatabase.open();
		int size = favs.size();
		for (int i=0; i < size; i++) {
			// Each favorite's sort field becomes its index, so the first entry gets 0, the second
			// 1, and so on.
			favs.get(i).sort = i;
			activity.channelDatabase.updateFavorite(favs.get(i));
		}
        activity.runOnUiThread(new ListRefreshRunnable(this));
        activity.refreshing = false;
        activity.closeOptionsMenu();
        activity.supportInvalidateOptionsMenu();
		activity.reloadFavorites();
		activity.updateEmptyState();
	}
}
