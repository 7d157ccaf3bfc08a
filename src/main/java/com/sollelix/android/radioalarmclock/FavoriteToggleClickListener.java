/*
 * Adds or removes the activity's selectedItem as a favorite, depending on the mode fixed at
 * construction, then refreshes the list and the options menu.
 */
package com.sollelix.android.radioalarmclock;

import android.content.DialogInterface;

final class FavoriteToggleClickListener
    implements android.content.DialogInterface.OnClickListener {
   
    /**
     * Mode flag: 65536 deletes, and any other value adds.
     */
    private final int addFavorite;
    final SettingsSelectTimerSoundActivity activity;
    
     FavoriteToggleClickListener(SettingsSelectTimerSoundActivity activity, int addFavorite)
    {
        this.activity = activity;
        this.addFavorite = addFavorite;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
    	BaseActivity.playClickSound();
    	activity.onSoundDialogClosed();
        if (addFavorite == 65536)
        {
            activity.favoriteAdapter.deleteFavorite(activity.selectedItem);
        } else
        {
            activity.favoriteAdapter.addFavorite(activity.selectedItem);
        }
        // Runs in both cases so the list view and the menu reflect the change.
        activity.favoriteAdapter.notifyDataSetChanged();
        activity.supportInvalidateOptionsMenu();
    }
}
