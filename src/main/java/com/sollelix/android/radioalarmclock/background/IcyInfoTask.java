/*
 * Fetches the current stream title for one station and writes it into that station's display data.
 * The station comes from entries, a list of string maps read for url and written as songInfo, or,
 * when entries is null, from favorites, whose status text is set. The URL is resolved, opened with
 * an icy-metadata request and read through an IcyInputStream until IcyTitleListener stores a title
 * and clears reading, the stream ends, or IcyTimeoutRunnable closes the streams after its sleep.
 * Early exits for non-http or unresolved URLs write the no-info text, and each exit calls onDone
 * when a listener is set.
 */
package com.sollelix.android.radioalarmclock.background;

import android.content.Context;

import com.sollelix.android.radioalarmclock.R;
import com.sollelix.android.radioalarmclock.database.Favorite;
import com.sollelix.android.radioalarmclock.play.StreamUrlResolver;
import com.sollelix.android.radioalarmclock.play.icy.IcyInputStream;
import com.sollelix.android.radioalarmclock.util.DebugLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public final class IcyInfoTask implements Runnable
{
	private final ArrayList<Favorite> favorites;
	private final List<?> entries;
	
	private Context context;
	private final String noInfoText;
	private final int position;

	private DoneListener listener;

	/**
	 * Set just before results are written; the timeout thread checks it to leave the streams alone
	 * once the read has ended.
	 */
	protected boolean finished; 
	/**
	 * These fields are shared with IcyTimeoutRunnable, which closes the streams and connection,
	 * and IcyTitleListener, which sets icyTitle and clears reading, both running off this thread.
	 */
	InputStream inputStream;
	IcyInputStream metaInputStream;
	HttpURLConnection httpConnection;
	boolean reading;
	String icyTitle;
	/**
	 * Timeout thread created in the constructor and started only when the metadata read loop
	 * begins.
	 */
	private Thread readerThread;
	

	/**
	 * IcyInfoTask c'tor.
	 * 
	 * @param context
	 *            the context
	 * @param favorites
	 *            the favorites, used when entries is null
	 * @param entries
	 *            the channel list entries
	 * @param position
	 *            the channel list entry position
	 */
	public IcyInfoTask(Context context, ArrayList<Favorite> favorites, List<?> entries, int position)
	{
		this.position = position;
		this.context = context;
		this.favorites = favorites;
		this.entries = entries;
		// Resolved once here; each failure path in run() writes this text.
		noInfoText = context.getResources().getString(R.string.body_no_station_info);
		readerThread = new Thread(new IcyTimeoutRunnable(this));
	}

	/**
	 * Replaces the songInfo value of the map at pos; entries must hold HashMap<String, String>
	 * elements or the cast throws ClassCastException.
	 */
	private static void setSongInfo(List< ? > entries, int pos, String songInfo)
	{
		@SuppressWarnings("unchecked")
		HashMap<String, String> map = (HashMap<String, String>) entries.get(pos);
		map.remove("songInfo");
		map.put("songInfo", songInfo);
	}

	public void setListener(DoneListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		int size = 0;

		if (entries != null)
		{
			size = entries.size();
		} else if (favorites != null)
		{
			size = favorites.size();
		}

		
		
		// position must index an existing element: with size 3, position 3 gives 3 < 4 and exits
		// without writing any text.
		if (size == 0 || size < position + 1)
		{
			if(listener != null)
				listener.onDone();
			return;
		}

		/*
		 * If the station is a podcast, insert no station information
		 */
		String url = null;
		if (entries != null)
		{
			url = ((HashMap<String, String>) entries.get(position)).get("url");
		} else
		{
			url = favorites.get(position).channel;
		}

		if (!(url.contains("http://") || url.contains("https://")))
		{
			if (entries != null)
			{
				setSongInfo(entries, position, noInfoText);
			} else if (favorites != null)
			{
				favorites.get(position).setStatusText(noInfoText);
			}
			
			if(listener != null)
				listener.onDone();
			return;
		}

		// Resolve first
		StreamUrlResolver resolver = new StreamUrlResolver(url, false);
		String resolved = resolver.resolveUrl();

		// A null result means resolution failed and is handled like a non-stream URL.
		if (resolved == null)
		{
			if (entries != null)
			{
				setSongInfo(entries, position, noInfoText);
			} else if (favorites != null)
			{
				favorites.get(position).setStatusText(noInfoText);
			}
			
			if(listener != null)
				listener.onDone();
			return;
		}

		// check if it's a podcast (mp3 to file) and NOT stream.
		if (!(resolved.contains("http://") || resolved.contains("https://")))
		{
			if (entries != null)
			{
				setSongInfo(entries, position, noInfoText);
			} else if (favorites != null)
			{
				favorites.get(position).setStatusText(noInfoText);
			}
			
			if(listener != null)
				listener.onDone();
			return;
		}
		
		URL oracle;
		
		try
		{
			// Set before connecting; the title listener clears it to end the read loop.
			reading = true;

			try
			{
				oracle = new URL(resolved);
				URLConnection realHttpConnection = oracle.openConnection();
				
				if (resolved.indexOf("https://") != -1)
				{
					httpConnection = (HttpsURLConnection) realHttpConnection;
				} else
				{
					httpConnection = (HttpURLConnection) realHttpConnection;
				}

				// Three-second connect and read timeouts bound blocking before the watchdog thread
				// is started.
				httpConnection.setConnectTimeout(3000);
				httpConnection.setReadTimeout(3000);
				httpConnection.setRequestProperty("icy-metadata", "1"); // Request metaint
				httpConnection.connect();
			} catch (SocketTimeoutException e)
			{
				// Each connection failure is logged and rethrown to the outer handlers, which log
				// again and leave icyTitle null so the no-info text is written.
				DebugLogger.error("DownloadIcyInfoTask", e);
				throw e;
			} catch (MalformedURLException e)
			{
				DebugLogger.error("DownloadIcyInfoTask", e);
				throw e;
			} catch (IOException e)
			{
				DebugLogger.error("DownloadIcyInfoTask", e);
				throw e;
			}
			inputStream = httpConnection.getInputStream();

			if (inputStream == null)
			{
				if (httpConnection != null)
				{
					DebugLogger.info("DownloadIcyInfoTask", "httpConn.disconnect()");
					httpConnection.disconnect();
				}

				new Exception("realResponse is null");
			} else
			{
				// Get icy metadata
				int metaint = httpConnection.getHeaderFieldInt("icy-metaint", -1);
				DebugLogger.debug("DownloadIcyInfoTask", "metaint:" + metaint);

				// Without metaint the streams close and icyTitle stays null, giving the no-info
				// text.
				if (metaint < 0)
				{
					if (inputStream != null)
						inputStream.close();

					if (httpConnection != null)
					{
						DebugLogger.info("DownloadIcyInfoTask", "httpConn.disconnect()");
						httpConnection.disconnect();
					}
				} else
				// Get meta data
				{
					try
					{
						DebugLogger.debug("DownloadIcyInfoTask", "Writing to client");

						/**
						 * metaInputStream is what we receive from shoutcast (with
						 * metaints).
						 */
						metaInputStream = new IcyInputStream(inputStream, metaint);
						metaInputStream.addListener(new IcyTitleListener(this));

						int bytesread = 0;
						// The buffer is one byte shorter than the interval, e.g. metaint 16000
						// gives 15999 bytes; metaint 0 gives a negative size, whose exception
						// lands in the generic catch. The bytes read are discarded, only the
						// listener's effect matters.
						byte[] buffer = new byte[metaint - 1];
						readerThread.start(); // Start timeout thread
						// The loop ends when the title listener clears reading, the stream reports
						// its end, or a read throws after the timeout thread closes the streams.
						while (reading)
						{
							bytesread = metaInputStream.read(buffer, 0, buffer.length);
							if (bytesread == -1)
								break;

						}
					} finally
					{
						// Closing in finally releases the streams and connection on every exit
						// from the loop, including exceptions.
						if (inputStream != null)
							inputStream.close();
						if (metaInputStream != null)
							metaInputStream.close();

						if (httpConnection != null)
						{
							DebugLogger.info("DownloadIcyInfoTask", "httpConn.disconnect()");
							httpConnection.disconnect();
						}
					}
				}
			}
		} catch (IllegalStateException e)
		{
			DebugLogger.error("DownloadIcyInfoTask", e);
			icyTitle = null;
			/*
			 * Called when the stream is closed before metadata is read
			 */
		} catch (IOException e)
		{
			// Any exception here discards a title that may already have been stored, so the
			// no-info text is written instead.
			DebugLogger.error("DownloadIcyInfoTask", e);
			icyTitle = null;
			if (httpConnection != null)
				httpConnection.disconnect();
			/* Ignore */
		} catch (Exception e)
		{
			DebugLogger.error("DownloadIcyInfoTask", e);
			icyTitle = null;
			/* Ignore */
		}

		// Marked before writing so a still-sleeping timeout thread sees the read as done and skips
		// closing.
		finished = true;
		if (entries != null)
		{
			setSongInfo(entries, position, (icyTitle == null) ? noInfoText : icyTitle);

		} else if (favorites != null)
		{
			favorites.get(position).setStatusText((icyTitle == null) ? noInfoText : icyTitle);
		}
		
		if (listener != null)
			listener.onDone();
	}
}
