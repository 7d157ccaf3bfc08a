/*
 * Opens the screen for adding a station by hand, pre-filled with a default name that no favorite
 * holds yet. The name is the R.string.com_station text plus a number. Every pass over the
 * adapter's favorites bumps the number for each name that matches. The search stops on the first
 * full pass that finds no match. The chosen name goes to MyChannelAddActivity as the "hint" extra,
 * with "editMode" false.
 */
package com.sollelix.android.radioalarmclock;

import android.content.Intent;
import android.view.View;

import com.sollelix.android.radioalarmclock.database.Favorite;
import com.sollelix.android.radioalarmclock.util.ClickHandler;

import java.util.Iterator;

final class AddStationRowClickListener extends ClickHandler {
    final FavoriteListAdapter adapter;

    AddStationRowClickListener(FavoriteListAdapter favoriteListAdapter) {
        this.adapter = favoriteListAdapter;
    }

    @Override
    public final void handleClick(View view) {
        // Find the first numbered default station name that is not taken yet
        int count = 1;
        // Count only grows when it matches a name, so the loop ends at the smallest free number
        // from 1 up. For example, if prefix+1 and prefix+2 exist, the first pass moves 1 to 3 and
        // the second pass finds no match, giving prefix+3.
        while (true) {
            Iterator<Favorite> it = this.adapter.favorites.iterator();
            boolean isExists = false;
            while (it.hasNext()) {
                if (it.next().name.equals(this.adapter.activity.getResources().getString(R.string.com_station) + count)) {
                    count++;
                    isExists = true;
                }
            }
            if (!isExists) {
                String defaultName = this.adapter.activity.getResources().getString(R.string.com_station) + count;
                Intent addFavoriteIntent = new Intent(this.adapter.baseActivity, MyChannelAddActivity.class);
                addFavoriteIntent.putExtra("editMode", false);
                addFavoriteIntent.putExtra("hint", defaultName);
                this.adapter.baseActivity.startActivity(addFavoriteIntent);
                // Logs an analytics event for each manual add before returning.
                com.flurry.android.FlurryAgent.logEvent("Add Station Manually");
                return;
            }
        }
    }
}
