/*
 * Reads a playlist stream line by line. Each call returns the text from the first "http" on the
 * next line that contains it, skipping lines that have none.
 */
package com.sollelix.android.radioalarmclock.play;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import com.sollelix.android.radioalarmclock.util.DebugLogger;

public final class PlsParser
    implements PlaylistParser
{

    private final BufferedReader reader;

    public PlsParser(InputStream inputstream)
    {
        // The reader uses a 1024-character buffer and the platform default charset.
        reader = new BufferedReader(new InputStreamReader(inputstream), 1024);
    }

    @Override
    public final String nextUrl()
    {
        do
            try
            {
                String s = reader.readLine();
                String url;
                if(s == null)
                {
                    url = null;
                } else
                {
                    url = s.trim();
                    if(url.indexOf("http") >= 0)
                        url = url.substring(url.indexOf("http"));
                    else
                        url = "";
                }
                // A null (end of input) or a non-empty URL ends the call; an empty string means
                // the next line is read.
                if(url == null || !url.equals(""))
                    return url;
            }
            catch(IOException ioexception)
            {
                // A read error is logged and reported the same way as the end of the playlist.
                DebugLogger.error("PlsParser", ioexception);
                return null;
            }
        while(true);
    }
}
