/*
 * Downloads a theme zip archive with a horizontal progress dialog and unpacks each of its files
 * into the app's private file storage. onPreExecute sets running and shows the dialog;
 * doInBackground streams the download into a cache file while publishing percentages, then
 * extracts it; onPostExecute reports the result to the Activity, which must implement
 * OnResultListener, and on success records theme 2 in Preferences. Cancelling the dialog or the
 * task clears running, which stops the copy loop after its current chunk.
 */
package com.sollelix.android.radioalarmclock.background;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.sollelix.android.radioalarmclock.R;
import com.sollelix.android.radioalarmclock.util.OnResultListener;
import com.sollelix.android.radioalarmclock.util.Preferences;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ThemeDownloadTask extends AsyncTask<Context, Integer, Boolean> {
	private final OnResultListener listener;
	private final Activity activity;
	private Context context;
	private ProgressDialog progressDialog;
	/**
	 * Package-private so DownloadCancelListener can clear it; written on the main thread and read
	 * by the background copy loop.
	 */
	boolean running;

	public ThemeDownloadTask(Activity activity)
	{
		this.context = activity;
		this.activity = activity;
		// The cast throws ClassCastException unless the activity implements OnResultListener.
		this.listener = ((OnResultListener) activity);
		progressDialog = new ProgressDialog(this.activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage(this.activity.getString(R.string.pop_downloading));
		progressDialog.setOnCancelListener(new DownloadCancelListener(this));
	}

	/*
	 * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
	 */
	@Override
	protected Boolean doInBackground(Context... params)
	{
		return downloadTheme(params);
	}

	@Override
	protected void onCancelled()
	{
		super.onCancelled();
		running = false;
	}

	// Executed on main thread
	@Override
	protected void onPostExecute(Boolean result)
	{
		// After cancellation the listener gets no result and preferences stay unchanged.
		if (!isCancelled())
		{
			if (listener != null)
			{
				listener.onResult(result);
			}
			// result cannot be null here, since downloadTheme returns only true or false.
			if (result)
			{
				Preferences prefs = new Preferences(context);
				prefs.putBoolean("is_theme2_downloaded", true);
				prefs.putInt("theme_id", 2);
			}

			// Dialog calls are skipped once the activity is finishing or the dialog is no longer
			// shown.
			if (activity.isFinishing() == false && progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
		}
		running = false;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		running = true;
		progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Integer... values)
	{
		if (activity.isFinishing() == false && progressDialog.isShowing())
		{
			progressDialog.setProgress(values[0]);
		}
	}

	private Boolean downloadTheme(Context... params)
	{
		try
		{
			// Only the first context is used; any exception during download or extraction becomes
			// false.
			downloadAndUnzip(params[0].getApplicationContext());
		} catch (Exception e)
		{
			// Cancelled
			return false;
		}
		return true;
	}

	private boolean downloadAndUnzip(Context appContext) throws IOException
	{
		URL url = null;
		HttpURLConnection con = null;
		InputStream is = null;
		FileOutputStream fos = null;

		// Replaces the activity context with the application context, which onPostExecute later
		// uses for Preferences.
		context = appContext;

		String cacheDirPath = context.getCacheDir().getAbsolutePath();
		// A fixed name, so each download overwrites the previous archive in the cache directory.
		String zipFilePath = cacheDirPath + "/" + "tmp.zip";

		try
		{
			// connect
			url = new URL(context.getString(R.string.theme2_download_url));
			con = (HttpURLConnection) url.openConnection();
			con.setConnectTimeout(2000);
			con.connect();

			is = new ReliableSkipInputStream(this, con.getInputStream());

			fos = new FileOutputStream(zipFilePath);

			// A missing Content-Length header gives 0, and then no progress is published.
			int fileLength = con.getHeaderFieldInt("Content-Length", 0);
			int totalRead = 0;
			int len = 0;
			int bufferSize = 64 * 1024; // 64 KB
			byte[] buffer = new byte[bufferSize];

			// this will be useful so that you can show a typical 0-100% progress
			// bar
			while ((len = is.read(buffer)) > 0)
			{
				fos.write(buffer, 0, len);
				totalRead += len;
				// Progress is only known when the server sent a Content-Length
				if (fileLength > 0)
				{
					// Integer percentage, e.g. 3,000,000 of 12,000,000 bytes gives 300,000,000 /
					// 12,000,000 = 25.
					publishProgress(100 * totalRead / fileLength);
				}
				// Checked after each chunk is written, so a cancel takes effect only once the
				// current read returns.
				if (running == false)
				{
					break;
				}
			}
		} finally
		{
			// Closing in finally frees the connection and file even if a read or write throws.
			if (is != null)
			{
				is.close();
			}
			if (con != null)
			{
				con.disconnect();
			}
			if (fos != null)
			{
				fos.close();
			}
		}

		// Extraction starts only after the output file is closed, so all written bytes are on
		// disk.
		ZipFile zipFile = new ZipFile(zipFilePath);
		Enumeration<? extends ZipEntry> entries = zipFile.entries();

		while (entries.hasMoreElements())
		{
			ZipEntry entry = entries.nextElement();
			// Directory entries are skipped; each file goes to openFileOutput under its entry name
			// with MODE_PRIVATE, replacing any existing file of that name.
			if (entry.isDirectory() == false)
			{
				InputStream zis = null;
				BufferedOutputStream dest = null;
				FileOutputStream entryOut = null;
				try
				{
					zis = new BufferedInputStream(zipFile.getInputStream(entry), 64 * 1024);
					// write the file to the disk
					entryOut = context.openFileOutput(entry.getName(), Context.MODE_PRIVATE);
					dest = new BufferedOutputStream(entryOut, 64 * 1024);
					byte data[] = new byte[64 * 1024];
					int count;
					while ((count = zis.read(data, 0, data.length)) != -1)
					{
						dest.write(data, 0, count);
					}
					dest.flush();
				} finally
				{
					// close the file
					if (zis != null)
					{
						zis.close();
					}
					if (dest != null)
					{
						dest.close();
					}
					if (entryOut != null)
					{
						entryOut.close();
					}
				}
			}
		}
		zipFile.close();
		// Reaching here means every entry was written; failures surface as exceptions instead.
		return true;
	}
}
