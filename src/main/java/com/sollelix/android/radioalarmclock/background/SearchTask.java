/*
 * Runs a channel search in the background and returns the list to a SearchResultListener on the
 * main thread. With type "xml" the search goes to the remote radio API through RadioApiParser; any
 * other type is passed with query and category to ChannelDatabase.searchChannels. Failures are
 * logged and yield a null list, which is still delivered unless the task was cancelled.
 */
package com.sollelix.android.radioalarmclock.background;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.sollelix.android.radioalarmclock.R;
import com.sollelix.android.radioalarmclock.database.ChannelDatabase;
import com.sollelix.android.radioalarmclock.util.DebugLogger;
import com.sollelix.android.radioalarmclock.util.RadioApiParser;
import com.sollelix.android.radioalarmclock.util.Utilities;

import java.util.ArrayList;

public final class SearchTask extends AsyncTask<Object, Object, Object>
{
	private Context context;
	private String query;
	private final String category;
	private final String type;

	private SearchResultListener listener;

	/**
	 * SearchTask c'tor.
	 * 
	 * @param context
	 *            context to be used
	 * @param query
	 *            search query
	 * @param category
	 *            search category
	 * @param searchType
	 *            type of search. Channels from database or xml.
	 */
	public SearchTask(Context context, String query, String category, String searchType)
	{
		this.context = context;
		this.query = query;
		this.category = category;
		this.type = searchType;
	}

	@Override
	protected Object doInBackground(Object... unused)
	{
		return searchChannels();
	}

	/**
	 * Sets the listener for this task.
	 * 
	 * @param listener
	 *            the listener
	 */
	public void setListener(SearchResultListener listener)
	{
		this.listener = listener;
	}

	@Override
	protected void onPostExecute(Object result)
	{
		ArrayList<Object> newList = (ArrayList) result;

		// A cancelled task drops its result without calling the listener.
		if (!isCancelled())
		{
			if (listener != null)
			{
				listener.onLoaded(newList);
			}
		}

		// Releases the context reference once the result has been handled.
		context = null;
	}

	private ArrayList<?> searchChannels()
	{
		ChannelDatabase db = new ChannelDatabase(context);
		RadioApiParser parser = new RadioApiParser();
		ArrayList searchResultList = null;

		try
		{
			if (type.equals("xml"))
			{
				Log.d("SearchTask", "XML_TYPE, query:" + query);
				// Trimming happens only for remote searches; database searches receive the query
				// as given.
				query = query.trim();

				// The third entry of radio_select_array selects a station-name search URL built
				// from the query; any other category builds its URL from the category and filters
				// those stations by the query.
				String[] radios = context.getResources().getStringArray(R.array.radio_select_array); 
				if (radios[2].equalsIgnoreCase(category))
					searchResultList = RadioApiParser.parseStationsWithoutMbc(Utilities.buildStationSearchUrl(query));
				else
					searchResultList = RadioApiParser.searchStations(Utilities.buildStationSearchUrl(category), query);
			} else
			{
				searchResultList = db.open().searchChannels(query, type, category);
				Log.d("SearchTask", "db query:" + query + " dbtype:" + type + ", cat:" + category + " listsize:" + searchResultList.size());
			}
		} catch (Exception e)
		{
			// Any failure, including a null type or query, is logged and returns null.
			DebugLogger.error("ChannelSearchTask", e);
		}
		return searchResultList;
	}
}
