/*
 * Fetches each parameter URL with HttpManager in the background and delivers each response body to
 * a StringListener, one call per string, in request order.
 */
package com.sollelix.android.radioalarmclock.background;

import android.os.AsyncTask;

import com.sollelix.android.radioalarmclock.util.HttpManager;

import java.util.ArrayList;

public final class NameSearchTask extends AsyncTask<String, Object, Object> {
	
	StringListener listener;
	
	
	@Override
	protected Object doInBackground(String... params) {
		return searchNames(params);
	}
	
	public void setListener(StringListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		ArrayList<String> newList = (ArrayList<String>) result;

		
			for(String str : newList)
			{
				// The listener must be set before the task completes; it is called on the main
				// thread.
				listener.onString(str);
			}

	}
	
	private static ArrayList<String> searchNames(String... params)
	{
		ArrayList<String> list = null;
		if(params != null && params.length > 0)
		{
			list = new ArrayList<String>();
			try
			{
			// One failing request aborts the remaining ones; bodies already fetched are kept and
			// delivered.
			for(String param : params)
			{
			HttpManager httpManager = new HttpManager();
			list.add(httpManager.get(param));
			}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return list;
	}
}
