/*
 * Metadata listener for IcyInfoTask that, on an event whose source text contains "title" in any
 * letter case, stores the event tag as the task's title and clears reading to stop the read loop.
 */
package com.sollelix.android.radioalarmclock.background;

import com.sollelix.android.radioalarmclock.play.icy.MetadataEvent;
import com.sollelix.android.radioalarmclock.play.icy.MetadataListener;
import com.sollelix.android.radioalarmclock.util.DebugLogger;

final class IcyTitleListener implements MetadataListener
{
	final IcyInfoTask owner;

	IcyTitleListener(IcyInfoTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void onEvent(MetadataEvent event)
	{
		if (event.getSource().toString().toLowerCase().contains("title"))
		{
			DebugLogger.debug("DownloadIcyInfoTask", "onTitleChanged() tag = " + event.getTag());

			// A RuntimeException such as a null tag is logged and leaves reading set, so the loop
			// keeps reading.
			try
			{
				owner.icyTitle = event.getTag().toString();
				owner.reading = false;
			} catch (RuntimeException e)
			{
				DebugLogger.error("DownloadIcyInfoTask", e);
			}
		}
	}
}
