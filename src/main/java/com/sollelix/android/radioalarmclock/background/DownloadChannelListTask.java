/*
 * Loads a channel list off the main thread and hands it to a ChannelListListener on the main
 * thread. The type string picks the source: a remote genre or station list parsed by
 * RadioApiParser, or a query against the local ChannelDatabase, where url is reused as a query
 * value. On any exception the list stays null and is still delivered, and an unmatched type also
 * yields null. The listener must be set before the task finishes, since onPostExecute reads it
 * only then.
 */
package com.sollelix.android.radioalarmclock.background;

import android.content.Context;
import android.os.AsyncTask;

import com.sollelix.android.radioalarmclock.database.ChannelDatabase;
import com.sollelix.android.radioalarmclock.logging.DebugLog;
import com.sollelix.android.radioalarmclock.util.DebugLogger;
import com.sollelix.android.radioalarmclock.util.RadioApiParser;

import java.util.List;

public final class DownloadChannelListTask extends AsyncTask<Object, Object, Object> {
	private final String url;
	private final String type;
	private Context context;

	private ChannelListListener listener;

	public DownloadChannelListTask(Context context, String url, String type)
	{
		this.context = context;
		this.url = url;
		this.type = type;
	}

	/*
	 * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
	 */
	@Override
	protected Object doInBackground(Object... params)
	{
		return loadChannelList();
	}

	
	public void setListener(ChannelListListener listener)
	{
		this.listener = listener;
	}

	@Override
	protected void onPostExecute(Object result)
	{
		List<?> newList = (List<?>) result;

		// A cancelled task drops its result without calling the listener.
		if (!isCancelled())
		{
			if (listener != null)
			{
				listener.onChannelListLoaded(newList);
			}
		}

		// Releases the context reference once the result has been delivered or dropped.
		context = null;
	}

	private List<?> loadChannelList()
	{
		List<?> channelList = null;
		
		ChannelDatabase db = new ChannelDatabase(context);
		RadioApiParser parser = new RadioApiParser();

		try
		{
			// Types are compared exactly and case-sensitively; a null type throws, which the catch
			// turns into a null result.
			if (type.equals("json"))
			{
				channelList = parser.parseGenreList(url);
			} else if (type.equals("xml"))
			{
				channelList = parser.parseStationsWithoutMbc(url);
			} else if (type.equals("CHANNEL_TYPE_COUNTRY") || type.equals("CHANNEL_TYPE_STATE"))
			{
				// url is passed as the second argument, so here it acts as a filter value rather
				// than an address.
				channelList = db.open().getDistinctValues(type, url);
			}else if (type.equals("CHANNEL_TYPE_CHANNEL_LIST"))
			{
				channelList = db.open().getChannelsByCategory(url, false);
			}else if (type.equals("CHANNEL_TYPE_GENRE"))
			{
				channelList = db.open().getDistinctValues("CHANNEL_TYPE_GENRE", null);
			}else if (type.equals("CHANNEL_TYPE_GENRE_LIST"))
			{				
				channelList = db.open().getChannelsByCategory(url, true);
				DebugLog.info("NR", "URL: " + url + ", Size: " + channelList.size()); 
			}
		} catch (Exception e)
		{
			// Errors are logged and swallowed; the caller then gets null, the same as for an
			// unmatched type.
			DebugLogger.error("DownloadChannelListTask", e);
		}
		return channelList;
	}
}
