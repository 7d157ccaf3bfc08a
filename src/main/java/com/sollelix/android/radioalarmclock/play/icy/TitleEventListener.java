/*
 * Passes the text of any metadata entry whose name contains "title", ignoring case, such as
 * StreamTitle, to the fetcher's titleListener.
 */
package com.sollelix.android.radioalarmclock.play.icy;

import com.sollelix.android.radioalarmclock.util.DebugLogger;

final class TitleEventListener implements MetadataListener {
	final HttpStreamFetcher downloader;

	TitleEventListener(HttpStreamFetcher downloader) {
		this.downloader = downloader;
	}

	@Override
	public final void onEvent(MetadataEvent event) {
		if (event.getSource().toString().toLowerCase().contains("title")) {
	    	DebugLogger.debug("IcyTitleDownloader", "onTitleChanged() tag = " + event.getTag());
			// A RuntimeException from the title listener is logged here instead of ending the read
			// loop.
			try {
				if (downloader.titleListener != null) {
					downloader.titleListener.onTitle(event.getTag().toString());
			    }
		    } catch (RuntimeException ex) {
		    	DebugLogger.error("IcyTitleDownloader", ex);
		    }
		}
	}
}
