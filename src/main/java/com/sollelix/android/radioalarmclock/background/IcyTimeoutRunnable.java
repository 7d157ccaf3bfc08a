/*
 * Watchdog for IcyInfoTask's metadata read: after its sleep, if the task has not set finished, it
 * closes both streams and disconnects, which makes the blocked read in the task's loop end or
 * throw.
 */
package com.sollelix.android.radioalarmclock.background;

import android.os.SystemClock;

import com.sollelix.android.radioalarmclock.util.DebugLogger;

import java.io.IOException;

final class IcyTimeoutRunnable implements Runnable
{
	final IcyInfoTask owner;

	IcyTimeoutRunnable(IcyInfoTask owner)
	{
		this.owner = owner;
	}

	/**
	 * Wait 5 seconds and close connection. (Timeout) This thread does not allow
	 * icy title to be longer than 5s.
	 */
	@Override
	public void run()
	{
		SystemClock.sleep(5000);
		// Each resource is checked for null because the timeout may fire before the task opened
		// it; close errors are only logged.
		if (!owner.finished)
		{
			if (owner.inputStream != null)
				try
				{
					owner.inputStream.close();
				} catch (IOException e)
				{
					DebugLogger.debug("DownloadIcyInfoTask", e);
				}


			if (owner.metaInputStream != null)
			{
				try
				{
					owner.metaInputStream.close();
				} catch (IOException e)
				{
					DebugLogger.debug("DownloadIcyInfoTask", e);
				}
			}

			if (owner.httpConnection != null)
			{
				DebugLogger.info("DownloadIcyInfoTask", "httpConn.disconnect()");
				owner.httpConnection.disconnect();
			}
		}
	}
}
