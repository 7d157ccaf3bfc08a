package com.sollelix.android.radioalarmclock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.sollelix.android.radioalarmclock.adapter.CompositeAdapter;
import com.sollelix.android.radioalarmclock.adapter.EditableListView;
import com.sollelix.android.radioalarmclock.adapter.OnItemMovedListener;
import com.sollelix.android.radioalarmclock.database.ChannelDatabase;
import com.sollelix.android.radioalarmclock.database.Favorite;

import java.util.ArrayList;

/**
 * My stations: the stations the user added by address (favorite types "self", and "self_on" when
 * starred into the favourites), followed by an "add" row. Tap plays; the star puts a station in the
 * favourites or takes it out; in edit mode a tap edits, a long press deletes, dragging reorders.
 */
public class MyChannelListActivity extends BaseActivity implements OnItemMovedListener {
	FavoriteListAdapter channelAdapter;
	ChannelDatabase channelDatabase;
	int selectedFavoriteId = -1;
	View selectedIconView;
	boolean refreshing; // edit mode
	boolean busy; // order changed, not saved yet
	boolean dialogShowing;
	Context context;
	private boolean empty;
	private int dialogId;
	private int messageResId;
	private EditableListView channelList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_list);
		setTitle(getIntent().getStringExtra("title"));
		context = this;
		channelDatabase = new ChannelDatabase(getApplicationContext());
		channelList = (EditableListView) findViewById(R.id.list);
		channelList.setOnItemClickListener(new MyChannelItemClickListener(this));
		channelList.setOnItemMovedListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		reloadFavorites();
		updateEmptyState();
	}

	/** Reads the stations again and binds them; outside edit mode the "add" row closes the list. */
	final void reloadFavorites() {
		ArrayList<Favorite> favorites = channelDatabase.open().getFavoritesByType(true);
		if (!refreshing) {
			Favorite addRow = new Favorite();
			addRow.name = getString(R.string.my_station_add);
			favorites.add(addRow);
		}
		channelAdapter = new FavoriteListAdapter(this, this, favorites, channelDatabase);
		channelAdapter.setEditMode(refreshing);
		CompositeAdapter groupAdapter = new MyChannelListEmptyAdapter(this);
		groupAdapter.addSection("", channelAdapter);
		channelList.setAdapter(groupAdapter);
		channelList.setEditable(refreshing);
	}

	final void refreshList() {
		channelAdapter.notifyDataSetChanged();
	}

	/** Without stations of its own there is nothing to edit. */
	final void updateEmptyState() {
		empty = channelDatabase.open().getFavoritesByType(true).isEmpty();
		supportInvalidateOptionsMenu();
	}

	final void onRefreshFinished() {
		hideLoadingDialog();
	}

	/** Takes a starred station ("self_on") out of the favourites. */
	final void removeFromFavorites(Favorite favorite, ArrayList<Favorite> favorites, View iconView, int position) {
		iconView.setSelected(false);
		favorites.get(position).type = "self";
		favorite.type = "self";
		channelDatabase.open().updateFavorite(favorite);
	}

	final void showMessageDialog(int type, int resId) {
		dialogId = type;
		messageResId = resId;
		dialogShowing = true;
		showDialog(type);
	}

	@Override
	public void onItemMoved() {
		busy = true;
		supportInvalidateOptionsMenu();
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		switch (id) {
		case 65536: // delete a station
			return new AlertDialog.Builder(this).setMessage(messageResId)
					.setNegativeButton(R.string.com_cancel, new DismissDialogClickListener(this))
					.setPositiveButton(R.string.com_ok, new RemoveFavoriteClickListener(this))
					.setOnCancelListener(new DismissDialogCancelListener(this)).create();
		case 65537: // take a station out of the favourites
			return new AlertDialog.Builder(this).setMessage(messageResId)
					.setNegativeButton(R.string.com_cancel, new DismissRemoveDialogClickListener(this))
					.setPositiveButton(R.string.com_ok, new ConfirmRemoveFavoriteListener(this))
					.setOnCancelListener(new DismissRemoveDialogCancelListener(this)).create();
		default:
			return super.onCreateDialog(id, args);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.edit_list, menu);
		menu.getItem(0).setVisible(!refreshing).setEnabled(!empty);
		menu.getItem(1).setVisible(refreshing);
		menu.getItem(2).setVisible(refreshing).setEnabled(busy).setIcon(busy ? R.drawable.icon_done : R.drawable.icon_done_off);
		for (int i = 3; i < menu.size(); i++) {
			menu.getItem(i).setVisible(false);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.item_edit:
		case R.id.item_edit1:
			refreshing = true;
			busy = false;
			reloadFavorites();
			supportInvalidateOptionsMenu();
			return true;
		case R.id.item_cancel:
		case R.id.item_cancel1:
			refreshing = false;
			reloadFavorites();
			supportInvalidateOptionsMenu();
			return true;
		case R.id.item_ok:
		case R.id.item_ok1:
			showLoadingDialog();
			runOnUiThread(new FavoriteSaveRunnable(this));
			return true;
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		if (refreshing) {
			refreshing = false;
			reloadFavorites();
			supportInvalidateOptionsMenu();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(android.content.res.Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (dialogShowing) {
			removeDialog(dialogId);
			showMessageDialog(dialogId, messageResId);
		}
	}
}
