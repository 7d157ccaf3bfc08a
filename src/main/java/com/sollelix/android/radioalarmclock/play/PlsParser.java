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
        reader = new BufferedReader(new InputStreamReader(inputstream), 1024);
    }

    @Override
    public final String nextUrl()
    {
        do
            try
            {
                String s = reader.readLine();
                String s1;
                if(s == null)
                {
                    s1 = null;
                } else
                {
                    s1 = s.trim();
                    if(s1.indexOf("http") >= 0)
                        s1 = s1.substring(s1.indexOf("http"));
                    else
                        s1 = "";
                }
                if(s1 == null || !s1.equals(""))
                    return s1;
            }
            catch(IOException ioexception)
            {
                DebugLogger.error("PlsParser", ioexception);
                return null;
            }
        while(true);
    }
}
