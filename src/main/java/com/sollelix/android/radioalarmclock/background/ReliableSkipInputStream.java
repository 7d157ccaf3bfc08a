package com.sollelix.android.radioalarmclock.background;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Skips exactly byteCount bytes unless end of stream comes first; returns the count actually
 * skipped.
 */
public final class ReliableSkipInputStream extends FilterInputStream
{
	final ThemeDownloadTask owner;

	public ReliableSkipInputStream(ThemeDownloadTask owner, InputStream in)
	{
		super(in);
		this.owner = owner;
	}

	@Override
	public long skip(long byteCount) throws IOException
	{
		long totalSkipped = 0;
		while (totalSkipped < byteCount)
		{
			long skipped = in.skip(byteCount - totalSkipped);
			if (skipped == 0)
			{
				/*
				 * InputStream.skip returns 0 if the byteCount is 0 OR the eof
				 * was reached. Check to see if eof was reached without
				 * recklessly throwing away a byte.
				 */
				if (read() < 0)
				{
					break; // eof
				} else
				{
					skipped = 1; // skipped one byte
				}
			}
			totalSkipped += skipped;
		}
		return totalSkipped;
	}
}
