/*
 * Backs the favorite-stations list: each entry in favorites becomes a row, and outside edit mode
 * the last entry is drawn as an add-station row instead. getView attaches per-row listeners that
 * call back through this adapter into MyChannelListActivity, the database and baseActivity. The
 * icon toggles favorite state and the add row opens the add screen. In edit mode a tap edits a row
 * and a long press asks to delete it. getView reads editMode each time it draws, so rows only
 * switch layout once they are redrawn.
 */
package com.sollelix.android.radioalarmclock;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollelix.android.radioalarmclock.adapter.SectionAdapter;
import com.sollelix.android.radioalarmclock.database.ChannelDatabase;
import com.sollelix.android.radioalarmclock.database.Favorite;
import com.sollelix.android.radioalarmclock.util.DebugLogger;

import java.util.ArrayList;

final class FavoriteListAdapter extends SectionAdapter {
    final MyChannelListActivity activity;
    public BaseActivity baseActivity;
    /**
     * Shared by reference with the listeners, which read and change entries in place;
     * replaceFavorites swaps in a new list object.
     */
    ArrayList<Favorite> favorites;
    public ChannelDatabase database;
    private final Context appContext;
    private boolean editMode;
    private final LayoutInflater inflater;
    /**
     * One long-click listener serves every edit-mode row, since it reads the favorite from the
     * pressed view's R.id.obj tag.
     */
    private final View.OnLongClickListener longClickListener;

    public FavoriteListAdapter(MyChannelListActivity activity, BaseActivity context, ArrayList list, ChannelDatabase channelDatabase) {
        super();
        this.editMode = false;
        this.longClickListener = new FavoriteLongClickListener(this);
        this.activity = activity;
        this.baseActivity = context;
        this.favorites = list;
        this.database = channelDatabase;
        this.appContext = context.getApplicationContext();
        this.inflater = LayoutInflater.from(this.appContext);
    }

    @Override
    public final void setItem(int position, Object object) {
        // Replaces the entry in place; ArrayList.set throws for a position outside 0..size-1.
        this.favorites.set(position, (Favorite) object);
    }

    /**
     * Ignored when the view carries no Favorite tag. In edit mode it opens the edit screen for
     * result with request code 1, as FavoriteItemClickListener does. Otherwise it plays the
     * favorite's channel through baseActivity and then refreshes the list.
     */
    public final void onRowClick(View view) {
        Favorite fr = (Favorite) view.getTag(R.id.obj);
        if (fr != null) {
            Intent intent;
            if (this.editMode) {
                intent = new Intent(this.baseActivity, MyChannelAddActivity.class);
                intent.putExtra("editMode", true);
                intent.putExtra("favorite", fr);
                this.baseActivity.startActivityForResult(intent, 1);
                return;
            }
            this.baseActivity.playUrl(fr.channel, fr.name);
            this.activity.refreshList();
        }
    }

    /**
     * Keeps the passed list itself rather than a copy, so later changes to that list show up in
     * this adapter.
     */
    public final void replaceFavorites(ArrayList<Favorite> list) {
        this.favorites = list;
        DebugLogger.debug("AlarmListAdapter", "Refresh - list size " + this.favorites.size());
        BaseActivity baseActivity = this.baseActivity;
        refreshSections();
    }

    @Override
    public final void setEditMode(boolean mode) {
        this.editMode = mode;
    }

    public final boolean isEditMode() {
        return this.editMode;
    }

    public final ArrayList<Favorite> getFavorites() {
        return this.favorites;
    }

    @Override
    public final int getCount() {
        return this.favorites.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.favorites.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are just positions, so they shift when entries are removed or reordered.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row;
        ChannelRowViewHolder viewHolder;
        RelativeLayout backRelativeLayout;
        // Outside edit mode the last row is the "add station" row
        if (this.editMode || !(getCount() == 1 || getCount() - 1 == position)) {
            // A row is reused only if it carries a view holder as its plain tag; add rows never
            // set one, so a recycled add row leads to a fresh inflate.
            if (convertView == null || convertView.getTag() == null) {
                row = this.inflater.inflate(R.layout.radio_channel_editable_list_row, null);
                viewHolder = new ChannelRowViewHolder();
                viewHolder.title = (TextView) row.findViewById(R.id.main_title);
                viewHolder.genreView = (TextView) row.findViewById(R.id.contents_genre);
                viewHolder.itemView = (RelativeLayout) row.findViewById(R.id.item_view);
                viewHolder.iconView = (ImageView) row.findViewById(R.id.icon_image_view);
                viewHolder.playIconView = (ImageView) row.findViewById(R.id.play_icon_image_view);
                viewHolder.itemView.setBackgroundResource(R.drawable.list_btn_mid_selector);
                row.setTag(viewHolder);
            } else {
                viewHolder = (ChannelRowViewHolder) convertView.getTag();
                row = convertView;
            }
            Object info = this.favorites.get(position);
            // A null entry blanks the title, unselects the icon and hides the genre instead of
            // reading its fields.
            if (info != null) {
                String title = ((Favorite) info).name;
                viewHolder.title.setText(title);
                title = ((Favorite) info).genre;
                viewHolder.genreView.setText(title);
                viewHolder.genreView.setVisibility(View.VISIBLE);
                // Type "self_on" marks a saved favorite, shown through the icon's selected state.
                if (((Favorite) info).type.equals("self_on")) {
                    viewHolder.iconView.setSelected(true);
                } else {
                    viewHolder.iconView.setSelected(false);
                }
            } else {
                viewHolder.title.setText("");
                viewHolder.iconView.setSelected(false);
                viewHolder.genreView.setVisibility(View.GONE);
            }
            // The favorite is tagged on both views; the edit-mode click and long-click listeners
            // read it back from itemView's R.id.obj tag.
            viewHolder.itemView.setTag(R.id.obj, info);
            row.setTag(R.id.obj, info);
            // Edit mode hides the icon and makes the whole row tappable and long-pressable. Normal
            // mode shows the icon, turns off row taps and clears the long-click listener, so a
            // recycled edit row cannot still start a delete.
            if (this.editMode) {
                viewHolder.iconView.setVisibility(View.INVISIBLE);
                viewHolder.itemView.setClickable(this.editMode);
                viewHolder.itemView.setOnLongClickListener(this.longClickListener);
                viewHolder.itemView.setTag(R.id.obj, info);
                viewHolder.itemView.setOnClickListener(new FavoriteItemClickListener(this));
            } else {
                viewHolder.iconView.setVisibility(View.VISIBLE);
                viewHolder.itemView.setClickable(false);
                viewHolder.itemView.setOnLongClickListener(null);
                // The play icon shows only while something is playing and the stored current
                // station name equals this favorite's name.
                if (RadioAlarmApplication.isPlaying() && this.activity.preferences.getString("CURRENT_PLAY_STATION_NAME_KEY", "").equals(((Favorite) info).name)) {
                    viewHolder.playIconView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.playIconView.setVisibility(View.INVISIBLE);
                }
                viewHolder.iconView.setTag(R.id.obj, info);
                // The position is tagged next to the favorite so that FavoriteRowClickListener and
                // ConfirmRemoveFavoriteListener can find the list entry.
                viewHolder.iconView.setTag(R.id.position, Integer.valueOf(position));
                viewHolder.iconView.setOnClickListener(new FavoriteRowClickListener(this));
            }
        } else {
            // The add row is inflated fresh every time and takes the last entry's name as its
            // title. For example, with 4 entries outside edit mode, positions 0 to 2 are channels
            // and 3 is the add row; with 1 entry only the add row shows.
            row = this.inflater.inflate(R.layout.row_style1, null);
            ((TextView) row.findViewById(R.id.txt_title)).setText(this.favorites.get(position).name);
            ((TextView) row.findViewById(R.id.txt_sub_title)).setVisibility(View.GONE);
            ((ImageView) row.findViewById(R.id.icon_view)).setBackgroundResource(R.drawable.icon_plus);
            backRelativeLayout = (RelativeLayout) row.findViewById(R.id.back_view);
            backRelativeLayout.setClickable(true);
            backRelativeLayout.setBackgroundResource(R.drawable.list_btn_mid_selector);
            // A tap anywhere on the add row's background runs the free-name search in
            // AddStationRowClickListener.
            backRelativeLayout.setOnClickListener(new AddStationRowClickListener(this));
        }
        return row;
    }
}
