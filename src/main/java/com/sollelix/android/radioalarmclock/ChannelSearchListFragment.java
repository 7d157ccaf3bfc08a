package com.sollelix.android.radioalarmclock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.sollelix.android.radioalarmclock.adapter.ChannelListAdapter;
import com.sollelix.android.radioalarmclock.adapter.StationListAdapter;
import com.sollelix.android.radioalarmclock.adapter.ItemActionCallback;
import com.sollelix.android.radioalarmclock.background.ChannelListListener;
import com.sollelix.android.radioalarmclock.background.DownloadChannelListTask;
import com.sollelix.android.radioalarmclock.background.SearchResultListener;
import com.sollelix.android.radioalarmclock.background.SearchTask;
import com.sollelix.android.radioalarmclock.database.ChannelDatabase;
import com.sollelix.android.radioalarmclock.util.Preferences;
import com.sollelix.android.radioalarmclock.util.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * All stations of a category: a list of names to open (countries, regions, genres) or of stations
 * to play, from the channel database or SHOUTcast ("json" genre list, "xml" station list).
 */
public class ChannelSearchListFragment extends SherlockListFragment implements ItemActionCallback,
		ChannelListListener, SearchResultListener {
	private ChannelSearchListTabActivity activity;
	private String dataType;
	private String url;
	private String title;
	private int radioType;
	private List<?> items;
	private BaseAdapter adapter;
	private boolean searchMode;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (ChannelSearchListTabActivity) getSherlockActivity();
		Bundle extras = activity.getIntent().getExtras();
		dataType = extras.getString("dataType");
		url = extras.getString("url");
		title = extras.getString("title");
		radioType = extras.getInt("radioType");
		getListView().setDivider(null);
		getView().setBackgroundColor(getResources().getColor(R.color.channels_background));
		DownloadChannelListTask task = new DownloadChannelListTask(activity, url, dataType);
		task.setListener(this);
		task.execute();
	}

	private BaseAdapter newAdapter(List<?> list) {
		if (dataType.equals("json")) {
			return new ChannelListAdapter(activity, list, "json");
		} else if (dataType.equals("CHANNEL_TYPE_COUNTRY") || dataType.equals("CHANNEL_TYPE_STATE")
				|| dataType.equals("CHANNEL_TYPE_GENRE")) {
			return new ChannelListAdapter(activity, list, dataType);
		}
		return new StationListAdapter(activity, list, dataType, false);
	}

	@Override
	public void onChannelListLoaded(List<?> list) {
		if (!isAdded()) {
			return;
		}
		items = list == null ? new ArrayList<Object>() : list;
		adapter = newAdapter(items);
		setListAdapter(adapter);
	}

	@Override
	public void onLoaded(List<?> list) {
		if (!isAdded()) {
			return;
		}
		if (list == null || list.isEmpty()) {
			new AlertDialog.Builder(activity).setMessage(R.string.pop_search_no_result)
					.setPositiveButton(R.string.com_ok, null).show();
			return;
		}
		searchMode = true;
		adapter = new StationListAdapter(activity, list, dataType, false);
		setListAdapter(adapter);
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		if (adapter instanceof StationListAdapter) {
			((StationListAdapter) adapter).selectSound(view, radioType);
			new Preferences(activity).putInt("radio_type", radioType);
			if (radioType == 1 || radioType == 3) {
				activity.setResult(Activity.RESULT_OK, activity.getIntent());
				activity.finish();
			}
			return;
		}
		String name = ((ChannelListAdapter) adapter).getItemName(position);
		String nextType;
		String nextUrl = name;
		if (dataType.equals("CHANNEL_TYPE_COUNTRY")) {
			nextType = new ChannelDatabase(activity).open().hasRegion(dataType, name)
					? "CHANNEL_TYPE_STATE" : "CHANNEL_TYPE_CHANNEL_LIST";
		} else if (dataType.equals("CHANNEL_TYPE_STATE")) {
			nextType = "CHANNEL_TYPE_CHANNEL_LIST";
		} else if (dataType.equals("CHANNEL_TYPE_GENRE")) {
			nextType = "CHANNEL_TYPE_GENRE_LIST";
		} else {
			nextType = "xml";
			nextUrl = Utilities.buildStationSearchUrl(name);
		}
		Intent intent = new Intent(activity, ChannelSearchListTabActivity.class);
		intent.putExtras(activity.getIntent());
		intent.putExtra("dataType", nextType).putExtra("url", nextUrl).putExtra("title", name);
		activity.startActivityForResult(intent, 1000);
	}

	/** Searches the category for stations whose name holds the query. */
	@Override
	public boolean onSelect(String query) {
		boolean shoutcast = dataType.equals("json") || dataType.equals("xml");
		SearchTask task = new SearchTask(activity, query, shoutcast ? title : url, shoutcast ? "xml" : dataType);
		task.setListener(this);
		task.execute();
		return false;
	}

	@Override
	public void goBack() {
		if (searchMode) {
			adapter = newAdapter(items);
			setListAdapter(adapter);
			searchMode = false;
		}
	}

	@Override
	public boolean isActive() {
		return searchMode;
	}

	@Override
	public void refreshList() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	final void onTabSelected() {
		refreshList();
	}
}
