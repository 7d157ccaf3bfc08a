/*
 * Shows favorites and radio categories as one grouped list when the station picker is opened.
 * onResume rebuilds the list on each resume: it reloads favorites through the activity, adds the
 * activity's favorite adapter and a CategoryAdapter as sections of a FavoriteGroupAdapter,
 * attaches a reusable footer, and installs RadioChannelItemClickListener. The db and listView
 * fields must be set by onCreateView before onResume uses them.
 */
package com.sollelix.android.radioalarmclock;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.tracking.FingerprintTracker;

import com.actionbarsherlock.app.SherlockFragment;
import com.sollelix.android.radioalarmclock.adapter.CategoryAdapter;
import com.sollelix.android.radioalarmclock.adapter.CompositeAdapter;
import com.sollelix.android.radioalarmclock.adapter.EditableListView;
import com.sollelix.android.radioalarmclock.adapter.FavoriteListAdapter;
import com.sollelix.android.radioalarmclock.database.ChannelDatabase;
import com.sollelix.android.radioalarmclock.util.DebugLogger;

import java.util.ArrayList;

public class SettingsRadioChannelListFragment extends SherlockFragment {
	SettingsSelectTimerSoundActivity activity;
	private ChannelDatabase db;
	private BaseActivity baseActivity;
	/**
	 * While this is true, onResume skips the rebuild entirely.
	 */
	private Boolean editMode = false;
	private EditableListView listView;
	private ArrayList<com.sollelix.android.radioalarmclock.database.Favorite> favorites;
	private View rootView;
	private FavoriteListAdapter adapter = null;
	private RelativeLayout footerView = null;
	private int position = -1;

	/**
	 * Redraws only the favorites section, and does nothing before the first onResume has set the
	 * adapter.
	 */
	public final void refresh() {
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		DebugLogger.info("SettingsRadioChannelListFragment", "onActivityResult() = "+resultCode);
		
		// Any RESULT_OK from an activity started by this fragment also finishes the host activity.
		if (resultCode == Activity.RESULT_OK) {
			activity.finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = (SettingsSelectTimerSoundActivity) getSherlockActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.group_list, container, false);
		
		// Opened on each view creation. onResume calls db.open() before querying favorites.
		db = new ChannelDatabase(getSherlockActivity().getBaseContext());
		listView = (EditableListView)rootView.findViewById(R.id.list);
		baseActivity = (BaseActivity)getSherlockActivity();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// The whole list is rebuilt on every resume, so changes made on other screens show up when
		// the user returns.
		if (!editMode) {
			this.activity.loadFavorites();

			CompositeAdapter groupAdapter;
			Resources res;

			// Favorites ... Get favorite channels from database
			favorites = db.open().getFavoritesByType(false);

			// Get Radio Stations ArrayList
			ArrayList<String> list = new ArrayList<String>();

			baseActivity.getApplicationContext();
			res = baseActivity.getResources();

			String[] stringArray = res.getStringArray(R.array.radio_select_array);

			for (String val : stringArray) {
				list.add(val);
			}

			groupAdapter = new FavoriteGroupAdapter(this, baseActivity);

			// Favorites Section
			adapter = this.activity.getFavoriteAdapter();
			groupAdapter.addSection(res.getString(R.string.com_favorite), adapter);

			// Get Radio Stations Section
			if (!editMode) {
				CategoryAdapter catAdapter = new CategoryAdapter (baseActivity, list, true);
				groupAdapter.addSection(res.getString(R.string.header_radio_stations), catAdapter);
			}

			// Setting footerView
			if (footerView == null) {
				footerView = (RelativeLayout)LayoutInflater.from(baseActivity.getApplicationContext()).inflate(
								R.layout.footer_alert_board, null);
			}
			((TextView)footerView.findViewById(R.id.board_text)).setText(R.string.body_remove_favorite);
			
			if (editMode) {
				listView.removeFooterView(footerView);
			} else {
				// Adds the footer only if the list has none yet, because onResume runs on every
				// return and would otherwise add a duplicate.
				if (listView.getFooterViewsCount() <= 0)
					listView.addFooterView(footerView);
			}
			
			listView.setAdapter(groupAdapter);
			listView.setEditable(editMode);
			
			// A new listener is set on each rebuild, routing taps by the section adapter stored in
			// each row's tag.
			listView.setOnItemClickListener(new RadioChannelItemClickListener(this));
			
			System.gc();
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FingerprintTracker.trackPageView(getActivity());
	}
}
