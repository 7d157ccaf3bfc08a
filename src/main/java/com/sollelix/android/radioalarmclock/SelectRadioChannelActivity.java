/*
 * Shows the radio channel picker: a list whose first section holds the user's favorites from
 * ChannelDatabase and whose second section lists the station categories, with a rotating banner
 * attached as a list header. Edit mode is entered from the options menu. It hides the station
 * section, the banner and the footer so favorites can be reordered or deleted, and onItemMoved
 * marks unsaved changes, which enables the done item. Every rebuild goes through populateList,
 * reached from updateBannerVisibility, onConfigurationChanged and onBannerState. Confirmation
 * dialogs open through showMessageDialog, which keeps their id and message so the dialog can be
 * rebuilt after a configuration change.
 */
package com.sollelix.android.radioalarmclock;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.tracking.FingerprintTracker;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.sollelix.android.banner.BannerItem;
import com.sollelix.android.banner.BannerLoader;
import com.sollelix.android.banner.BannerType;
import com.sollelix.android.banner.BannerView;
import com.sollelix.android.banner.BannerViewListener;
import com.sollelix.android.banner.BannerClickListener;
import com.sollelix.android.banner.BannerStateListener;
import com.sollelix.android.radioalarmclock.adapter.CategoryAdapter;
import com.sollelix.android.radioalarmclock.adapter.CompositeAdapter;
import com.sollelix.android.radioalarmclock.adapter.EditableListView;
import com.sollelix.android.radioalarmclock.adapter.FavoriteListAdapter;
import com.sollelix.android.radioalarmclock.adapter.FavoriteListener;
import com.sollelix.android.radioalarmclock.adapter.OnItemMovedListener;
import com.sollelix.android.radioalarmclock.database.ChannelDatabase;
import com.sollelix.android.radioalarmclock.database.Favorite;
import com.sollelix.android.radioalarmclock.logging.DebugLog;
import com.sollelix.android.radioalarmclock.util.ServerLogger;

import java.util.ArrayList;
import java.util.Map;

public class SelectRadioChannelActivity extends BaseActivity implements BannerViewListener,
		BannerClickListener, BannerStateListener, OnItemMovedListener, FavoriteListener {
	private BannerView bannerView;
	/**
	 * True while the favorites list is in edit mode; it hides the station section and banner and
	 * decides which menu items are shown.
	 */
	Boolean editing = false;
	/**
	 * Set when a favorite has been moved but not saved. It keeps the in-memory order across
	 * configuration changes and enables the done item; entering edit mode clears it.
	 */
	private boolean editPending;
	private RelativeLayout footerView = null;
	FavoriteListAdapter favoriteAdapter = null;
	private ArrayList<Favorite> favorites;
	/**
	 * Id and message of the last dialog from showMessageDialog, kept so onConfigurationChanged can
	 * rebuild it.
	 */
	private int mMessageResId;
	private int mDialogId;
	/**
	 * Set by showMessageDialog; while true, a configuration change removes and re-shows the
	 * dialog.
	 */
	boolean dialogShowing = false;
	ChannelDatabase favoriteDatabase;
	private final String positiveKey = "positive";
	private final String negativeKey = "negative";
	private final String messageKey = "message";
	private EditableListView channelList;
	Favorite selectedFavorite;
	/**
	 * uid of the favorite the open dialog acts on; -1 until one is chosen.
	 */
	int selectedFavoriteId = -1;

	/**
	 * Reads the favorites from the database, opening it first, and rebuilds the list from them.
	 */
	private void reloadFavorites(final BaseActivity activity, final boolean reloadChannels) {
		favorites = favoriteDatabase.open().getFavoritesByType(false);
		populateList(favorites, activity, reloadChannels);
	}

	/**
	 * Display a list of available favorites.
	 * 
	 * @param favorites
	 *            List of Favorite items to display
	 * @param activity
	 *            Activity currently displaying the list
	 * @param reloadChannels
	 *            true to bind the editable channel list with its footer,
	 *            false to bind the plain list of the activity
	 */
	private void populateList(final ArrayList<Favorite> favorites, final BaseActivity activity,
			final boolean reloadChannels) {
		final ArrayList<String> values = new ArrayList<String>();
		activity.getApplicationContext();
		final Resources rsrc = activity.getResources();
		final String[] titles = rsrc.getStringArray(R.array.radio_select_array);
		for (String channel : titles)
			values.add(channel);

		// The composite adapter shows each added section under its header, so the order of
		// addSection calls is the order on screen: favorites first, then stations.
		final CompositeAdapter groupAdapter = new GroupHeaderAdapter(this, activity);

		final FavoriteListAdapter favoritesAdapter = new FavoriteListAdapter(activity, favorites);
		favoritesAdapter.setEditable(editing);
		favoritesAdapter.setFavoriteListener(this);
		groupAdapter.addSection(rsrc.getString(R.string.com_favorite), favoritesAdapter);
		// Kept so the player callbacks, banner check and menu can refresh or count the favorites
		// now on screen.
		favoriteAdapter = favoritesAdapter;

		final boolean displayChannels = !editing;
		if (displayChannels) {
			// Hide radio channels if editing
			final CategoryAdapter categoryAdapter = new CategoryAdapter(activity,
					values, reloadChannels);
			groupAdapter
					.addSection(rsrc.getString(R.string.header_radio_stations), categoryAdapter);
		}

		// Only this branch adds or removes the footer, sets the edit state and installs the click
		// listener; the other branch just binds the adapter to the list found by id.
		if (reloadChannels) {
			// The footer is inflated once and reused, so the add and remove calls act on the same
			// view.
			if (this.footerView == null) {
				this.footerView = (RelativeLayout) LayoutInflater.from(
						activity.getApplicationContext())
						.inflate(R.layout.footer_alert_board, null);
			}
			TextView text = (TextView) footerView.findViewById(R.id.board_text);
			text.setText(R.string.body_remove_favorite);

			if (editing) {
				channelList.removeFooterView(footerView);
			}
			else if (channelList.getFooterViewsCount() <= 0) {
				channelList.setAdapter(null);
				channelList.addFooterView(footerView);
			}
			channelList.setAdapter(groupAdapter);
			channelList.setEditable(editing);
			channelList.setOnItemClickListener(new SelectChannelItemClickListener(this));
		}
		else {
			final ListView view = (ListView) activity.findViewById(R.id.list);
			view.setAdapter(groupAdapter);
		}
		
		// Hint to the garbage collector
		System.gc();
	}

	/**
	 * Type and message are recorded before showing so a configuration change can recreate the
	 * dialog; the bundle keys are the ones onCreateDialog reads back.
	 */
	private void showMessageDialog(int type, int messageResId) {
		mDialogId = type;
		mMessageResId = messageResId;
		dialogShowing = true;
		Bundle bundle = new Bundle();
		bundle.putString(messageKey, getString(messageResId));
		bundle.putString(positiveKey, getString(R.string.com_ok));
		bundle.putString(negativeKey, getString(R.string.com_cancel));
		showDialog(type, bundle);
	}

	// Address of the banner list, with the application's query parameters appended
	String getBannerListUrl() {
		((RadioAlarmApplication) getApplication()).buildQueryParams();
		return "http://banner-server.example/banner/list?" + RadioAlarmApplication.requestParams;
	}

	/**
	 * Banner visibility doubles as the record of whether it is attached as a header. Edit mode
	 * detaches and hides it. Normal mode re-attaches it, clearing the adapter first for the same
	 * reason as the footer. Either way the list is rebuilt through the footer branch and the menu
	 * refreshed.
	 */
	final void updateBannerVisibility() {
		if (editing) {
			if (bannerView.getVisibility() == View.VISIBLE) {
				channelList.removeHeaderView(bannerView);
				bannerView.setVisibility(View.GONE);// gone
			}
		}
		else {
			if (bannerView.getVisibility() != View.VISIBLE) {
				channelList.setAdapter(null);
				channelList.addHeaderView(bannerView);
				bannerView.setVisibility(View.VISIBLE);
			}
		}
		DebugLog.debug("BN", "Editable: " + editing + ", Visiblity: "
				+ bannerView.getVisibility() + ", Count: " + channelList.getHeaderViewsCount());
		reloadFavorites(this, true);
		supportInvalidateOptionsMenu();
	}

	/**
	 * Each player state callback refreshes the favorites adapter before the base class handles it,
	 * so favorite rows follow the playing state.
	 */
	@Override
	public final void onPlaying() {
		favoriteAdapter.refresh();
		super.onPlaying();
	}

	@Override
	public final void onBannerReady(final BannerItem banner) {
		// For a channel banner, the favorite check box is set when any favorite on screen has the
		// banner's channel id.
		if (banner.getType() == BannerType.CHANNEL) {
			boolean favorite = false;
			for (Favorite fav : favoriteAdapter.getFavorites()) {
				if (fav != null && fav.cid == banner.getChannelId()) {
					favorite = true;
					break;
				}
			}
			bannerView.setFavoriteChecked(favorite);
		}
		DebugLog.verbose("BN", "Editable: " + channelList.isEditable());
		ServerLogger.sendBannerLog(banner);
	}

	@Override
	public final void onFavoriteChanged(final Favorite favorite) {
		selectedFavorite = favorite;
		selectedFavoriteId = favorite.uid;
		// Dialog type 65537 is the delete confirmation built in onCreateDialog.
		showMessageDialog(65537, R.string.pop_channel_delete);
	}

	@Override
	public final void onFavoritePositionChanged(final Favorite favorite, final int position) {
		selectedFavorite = favorite;
		selectedFavoriteId = favorite.uid;
		showMessageDialog(position, R.string.pop_remove_favorite);
	}

	@Override
	public final void onMessage(final String json, final int errorResId) {
		favoriteAdapter.refresh();
		super.onMessage(json, errorResId);
	}

	@Override
	public final void onStopped() {
		favoriteAdapter.refresh();
		super.onStopped();
	}

	@Override
	public final void onBuffering() {
		favoriteAdapter.refresh();
		super.onBuffering();
	}

	@Override
	public void onBackPressed() {
		// Back first leaves edit mode without saving and restores the banner; only outside edit
		// mode does it close the activity.
		if (editing) {
			editing = false;
			supportInvalidateOptionsMenu();
			updateBannerVisibility();
		}
		else {
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Setting the same editable value again makes the list rebuild its layout for the new
		// configuration.
		channelList.setEditable(channelList.isEditable()); // Rebuild layout
		// With unsaved moves the favorites come from the adapter so the new order survives;
		// otherwise they are read again from the database.
		if (editPending) {
			populateList(favoriteAdapter.getFavorites(), this, editing);
		}
		else {
			reloadFavorites(this, editing);
		}
		// An open dialog is removed and shown again so it is rebuilt for the new configuration.
		if (dialogShowing) {
			removeDialog(mDialogId);
			showMessageDialog(mDialogId, mMessageResId);
		}
		supportInvalidateOptionsMenu();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_list);
		setTitle(R.string.header_radio_stations);
		favoriteDatabase = new ChannelDatabase(getApplicationContext());
		channelList = (EditableListView) findViewById(R.id.list);
		channelList.setOnItemMovedListener(this);
		bannerView = (BannerView) LayoutInflater.from(this).inflate(R.layout.banner_layout, null);
		// The banner header is full width and 260 pixels high. It is added before any adapter is
		// set, as ListView requires on older versions.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 260);
		bannerView.setLayoutParams(params);
		bannerView.setFragmentManager(getSupportFragmentManager());
		bannerView.setFragmentListener(this);
		bannerView.setOnItemClickListener(this);
		bannerView.setOnFavoriteClickListener(this);
		bannerView.setLongInterval();
		channelList.addHeaderView(bannerView);
		BannerLoader.start(new BannerAdLoadCallback(this, bannerView));
	}

	@SuppressLint("NewApi")
	@Override
	protected Dialog onCreateDialog(final int type, final Bundle params) {
		Dialog dialog;
		switch (type) {
		// Types 4098 and 65536 get a confirm dialog whose OK button goes to
		// ToggleFavoriteClickListener; the negative button and cancel go to listeners given the
		// type.
		case 4098:
		case 65536:
		{
			AlertDialog.Builder builder;
			// The dark Holo theme constructor exists only from API 14, so older devices use the
			// default theme.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				builder = new AlertDialog.Builder(this, android.app.AlertDialog.THEME_HOLO_DARK);
			}
			else {
				builder = new AlertDialog.Builder(this);
			}
			builder.setMessage(params.getString(messageKey));
			builder.setNegativeButton(params.getString(negativeKey),
					new OptionDialogClickListener(this, type));
			builder.setOnCancelListener(new OptionDialogCancelListener(this, type));
			builder.setPositiveButton(params.getString(positiveKey),
					new ToggleFavoriteClickListener(this, type));
			dialog = builder.create();
			break;
		}
		case 65537:
			// Delete Favorites
		{
			AlertDialog.Builder builder;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				builder = new AlertDialog.Builder(this, android.app.AlertDialog.THEME_HOLO_DARK);
			}
			else {
				builder = new AlertDialog.Builder(this);
			}
			builder.setMessage(params.getString(messageKey));
			builder.setNegativeButton(params.getString(negativeKey),
					new ProgressDialogClickListener(this, type));
			builder.setOnCancelListener(new ProgressDialogCancelListener(this, type));
			// OK goes to DeleteFavoriteClickListener; the negative button and cancel go to
			// listeners given the type.
			builder.setPositiveButton(params.getString(positiveKey),
					new DeleteFavoriteClickListener(this));
			dialog = builder.create();
			break;
		}
		// Any other id is left to the base activity.
		default: {
			dialog = super.onCreateDialog(type, params);
			break;
		}
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getSupportMenuInflater().inflate(R.menu.edit_list, menu);
		// In edit mode item 0 is hidden and items 1 and 2 are shown, with item 2 disabled and
		// showing the off icon until editPending. A six-item menu repeats this on items 3 to 5.
		if (editing) {
			menu.getItem(0).setVisible(false);
			menu.getItem(1).setVisible(true);
			menu.getItem(2).setVisible(true).setEnabled(false).setIcon(R.drawable.icon_done_off);

			if (menu.size() == 6) {
				menu.getItem(3).setVisible(false);
				menu.getItem(4).setVisible(true);
				menu.getItem(5).setVisible(true).setEnabled(false).setIcon(R.drawable.icon_done_off);
			}

			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				menu.getItem(2).setVisible(true).setEnabled(false).setIcon(R.drawable.icon_done_off);

				if (menu.size() == 6) {
					menu.getItem(5).setVisible(true).setEnabled(false).setIcon(R.drawable.icon_done_off);
				}
			}
		}
		else {
			// Outside edit mode item 0 is fully opaque (alpha 0xFF) and enabled when there is at
			// least one favorite. It is half transparent (0x7F) and disabled when the list is
			// empty, since there is nothing to edit.
			final Drawable menuIcon = menu.getItem(0).getIcon();

			if (favoriteAdapter.getCount() > 0) {
				menuIcon.setAlpha(0xFF);
				menu.getItem(0).setVisible(true).setEnabled(true).setIcon(menuIcon);
			}
			else {
				menuIcon.setAlpha(0x7F);
				menu.getItem(0).setVisible(true).setEnabled(false).setIcon(menuIcon);
			}
			menu.getItem(1).setVisible(false);
			menu.getItem(2).setVisible(false);

			if (menu.size() == 6) {
				menu.getItem(3).setVisible(true).setEnabled(favoriteAdapter.getCount() > 0);
				menu.getItem(4).setVisible(false);
				menu.getItem(5).setVisible(false);
			}
		}
		// After a move, item 2 (and item 5 in a six-item menu) is enabled with the normal done
		// icon; both orientations do the same here.
		if (editPending) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				menu.getItem(2).setEnabled(true).setIcon(R.drawable.icon_done);

				if (menu.size() == 6) {
					menu.getItem(5).setEnabled(true).setIcon(R.drawable.icon_done);
				}
			}
			else {
				menu.getItem(2).setEnabled(true).setIcon(R.drawable.icon_done);

				if (menu.size() == 6) {
					menu.getItem(5).setEnabled(true).setIcon(R.drawable.icon_done);
				}
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		// The move listener is cleared so the list no longer calls back into this activity once it
		// is destroyed.
		channelList.setOnItemMovedListener(null);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case R.id.item_edit:
			// Fall through to edit1
		case R.id.item_edit1: {
			// Entering edit mode drops any earlier pending state, then updates the menu and banner
			// and rebuilds the list without the station section.
			playClickSound();
			editing = true;
			editPending = false;
			closeOptionsMenu();

			supportInvalidateOptionsMenu();
			updateBannerVisibility();
			break;
		}
		case R.id.item_cancel:
			// Fall through to cancel1
		case R.id.item_cancel1: {
			playClickSound();
			editing = false;
			closeOptionsMenu();

			supportInvalidateOptionsMenu();
			updateBannerVisibility();
			break;
		}
		case R.id.item_ok:
			// Fall through to ok1
		case R.id.item_ok1: {
			// Saving shows a loading dialog first, then runs the save task on the UI thread.
			playClickSound();
			showLoadingDialog();
			runOnUiThread(new SaveFavoritesTask(this));
			break;
		}
		case android.R.id.home:
			playClickSound();
			// Home acts like back, so in edit mode it only leaves edit mode.
			onBackPressed();
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// In edit mode the list is left alone so a resume does not discard reordering; otherwise
		// the banner is re-attached if needed and favorites reloaded.
		if (!editing)
			updateBannerVisibility();
		FingerprintTracker.trackPageView(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public final void onItemMoved() {
		// Marks the order as unsaved; rebuilding the menu enables the done item.
		editPending = true;
		supportInvalidateOptionsMenu();
	}

	@Override
	public final void onBannerClick(final BannerItem banner) {
		DebugLog.debug("BN", "[onBannerClick] Banner: " + banner);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// A channel banner asks to play the channel and any other asks to open the banner's
		// address. Both dialogs can only be closed with their buttons.
		switch (banner.getType()) {
		case CHANNEL:
			DebugLog.debug("BN", "Channel ID: " + banner.getChannelId() + ", AdUrl: " + banner.getAdUrl());
			builder.setMessage(R.string.banner_play_channel)
					.setNegativeButton(R.string.com_cancel, new CancelClickListener(this))
					.setPositiveButton(R.string.com_ok,
							new BannerChannelClickListener(this, banner)).setCancelable(false);
			break;
		case OTHER:
			builder.setMessage(R.string.banner_move_adview)
					.setNegativeButton(R.string.com_cancel, new NoOpClickListener(this))
					.setPositiveButton(R.string.com_ok, new OpenBannerUrlListener(this, banner))
					.setCancelable(false);
			break;
		}
		builder.create().show();

		// Banner positions 0 to 3 each log their own event; other positions log nothing.
		switch (banner.getPosition()) {
		case 0:
			com.flurry.android.FlurryAgent.logEvent("Recommend Channel1");
			break;
		case 1:
			com.flurry.android.FlurryAgent.logEvent("Recommend Channel2");
			break;
		case 2:
			com.flurry.android.FlurryAgent.logEvent("Recommend Channel3");
			break;
		case 3:
			com.flurry.android.FlurryAgent.logEvent("Recommend Channel4");
			break;
		}
	}

	@Override
	public final void onBannerState(final boolean isChecked, final BannerItem banner) {
		DebugLog.debug("FV", "[onFavoriteChanged] Check: " + isChecked + ", Banner: " + banner);
		if (isChecked) {
			Favorite channel = new Favorite();
			// Checking the banner's box adds its channel to the favorites, copying fields from the
			// channel's database row; status must hold an integer string or parseInt throws. The
			// new favorite gets the next sort value, and the list is then rebuilt from the
			// database.
			Map<String, Object> map = favoriteDatabase.getChannelById(banner.getChannelId());
			channel.type = String.valueOf(map.get("type"));
			channel.name = String.valueOf(map.get("title"));
			channel.channel = String.valueOf(map.get("url"));
			channel.sort = favoriteDatabase.getNextFavoriteSort();
			channel.cid = banner.getChannelId();
			channel.genre = String.valueOf(map.get("genre"));
			channel.status = Integer.parseInt(String.valueOf(map.get("status")));
			favoriteDatabase.insertFavorite(channel);
			favorites = favoriteDatabase.getFavoritesByType(false);
			populateList(favorites, this, editing);
		}
		else {
			// Unchecking deletes the favorite with the banner's channel id, and rebuilds only when
			// such a favorite exists.
			Favorite channel = favoriteDatabase.getFavoriteByChannelId(banner.getChannelId());
			if (channel != null) {
				favoriteDatabase.deleteFavorite(channel.uid);
				favorites = favoriteDatabase.getFavoritesByType(false);
				populateList(favorites, this, editing);
			}
		}
		
		if (isChecked) {
			com.flurry.android.FlurryAgent.logEvent("Recommend Channel Favorites");
		}
	}
}
