/*
 * Confirms deletion of the favorite whose uid equals the activity's selectedFavoriteId. It deletes
 * through the adapter, rebuilds the adapter's list without that entry and redraws it. It then
 * discards dialog 65536 and invalidates the options menu so the menu matches the new list.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

import com.sollelix.android.radioalarmclock.database.Favorite;

import java.util.ArrayList;

final class FavoriteDeleteClickListener
    implements android.content.DialogInterface.OnClickListener {
        
    final SettingsSelectTimerSoundActivity activity;
    
     FavoriteDeleteClickListener(SettingsSelectTimerSoundActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
    	BaseActivity.playClickSound();
    	 activity.onSoundDialogClosed();
        activity.favoriteAdapter.deleteFavorite(activity.selectedFavoriteId);
        ArrayList<Favorite> favorites = activity.favoriteAdapter.getFavorites();
        ArrayList<Favorite> newFavorites = new ArrayList();
        int c = favorites.size();
        // keep every favorite except the deleted one
        for (int i = 0; i < c; i++)
        {
            Favorite favorite = favorites.get(i);
            // Every entry with a matching uid is dropped, duplicates included: uids [3, 7, 9] with
            // 7 selected leave [3, 9].
            if (activity.selectedFavoriteId != favorite.uid)
            {
                newFavorites.add(favorite);
            }
        }

        // The filtered list replaces the adapter's list before notifyDataSetChanged, so the view
        // redraws from it.
        activity.favoriteAdapter.setFavorites(newFavorites);
        activity.favoriteAdapter.notifyDataSetChanged();
         activity.onSoundDialogClosed();
        activity.removeDialog(65536);
        activity.supportInvalidateOptionsMenu();
    }
}
