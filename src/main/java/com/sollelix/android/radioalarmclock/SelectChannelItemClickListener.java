/*
 * Item click handler for the channel list, which mixes rows from different adapters: it reads each
 * row's adapter from its view tag and passes the click to either a favorite row or a category.
 */
package com.sollelix.android.radioalarmclock;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.sollelix.android.radioalarmclock.adapter.CategoryAdapter;
import com.sollelix.android.radioalarmclock.adapter.FavoriteListAdapter;

final class SelectChannelItemClickListener implements AdapterView.OnItemClickListener {
    final SelectRadioChannelActivity activity;

    SelectChannelItemClickListener(SelectRadioChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Rows tagged with any other adapter, or with none, are ignored.
        BaseAdapter adapter = (BaseAdapter) view.getTag(R.id.adapter);
        if (adapter instanceof FavoriteListAdapter) {
            ((FavoriteListAdapter) adapter).onRowClick(view);
            // Only clicks on favorites store radio_type 2 in the preferences.
            this.activity.preferences.putInt("radio_type", 2);
        } else if (adapter instanceof CategoryAdapter) {
            ((CategoryAdapter) adapter).openCategory(view, 2);
        }
    }
}
