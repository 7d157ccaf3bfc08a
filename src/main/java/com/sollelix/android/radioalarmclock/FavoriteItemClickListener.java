/*
 * In edit mode, a tap on a favorite row opens MyChannelAddActivity to edit the favorite. It starts
 * that screen for a result with request code 1. The tap is ignored outside edit mode or when the
 * view has no Favorite in its R.id.obj tag.
 */
package com.sollelix.android.radioalarmclock;

import android.content.Intent;
import android.view.View;

import com.sollelix.android.radioalarmclock.database.Favorite;

final class FavoriteItemClickListener implements View.OnClickListener {
    final FavoriteListAdapter adapter;

    FavoriteItemClickListener(FavoriteListAdapter favoriteListAdapter) {
        this.adapter = favoriteListAdapter;
    }

    @Override
    public final void onClick(View view) {
        Favorite fr = (Favorite) view.getTag(R.id.obj);
        if (fr != null && this.adapter.isEditMode()) {
            Intent intent = new Intent(this.adapter.baseActivity, MyChannelAddActivity.class);
            intent.putExtra("editMode", true);
            intent.putExtra("favorite", fr);
            this.adapter.baseActivity.startActivityForResult(intent, 1);
        }
    }
}
