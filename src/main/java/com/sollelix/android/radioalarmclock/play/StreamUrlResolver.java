/*
 * Turns a station URL into a playable stream URL. resolveUrl checks the input, then
 * resolvePlaylist follows .pls, .m3u and .asx playlists, and finally rtsp addresses are rewritten
 * to the mms scheme. Each playlist hop opens an HTTP or HTTPS connection through openConnection,
 * reads one URL with the matching PlaylistParser, then closes the stream and disconnects. When
 * reportStatus is set, each step records a playlist or stream type in the application's
 * streamInfo. Resolution keeps looping only while the application reports connecting.
 */
package com.sollelix.android.radioalarmclock.play;

import android.net.Uri;
import android.os.SystemClock;

import com.sollelix.android.radioalarmclock.RadioAlarmApplication;
import com.sollelix.android.radioalarmclock.util.DebugLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public final class StreamUrlResolver
{

    private static String tag = "UrlParser";
    private HttpURLConnection httpConn;
    private InputStream in;
    private PlaylistParser parser;
    private boolean reportStatus;
    /**
     * Holds the current URL; each playlist hop rewrites it in place, and resolveUrl finally
     * returns it.
     */
    private String urlStr;

    public StreamUrlResolver(String url, boolean reportStatus)
    {
        urlStr = url;
        this.reportStatus = reportStatus;
    }

    // Follows nested playlists until a direct stream URL remains
    private void resolvePlaylist()
    {
        do
        {
            // Kept so that a parse yielding null can retry the same playlist URL.
            String playlistUrl = urlStr;
            if(reportStatus)
                RadioAlarmApplication.streamInfo.setPlaylistType(4);
            try
            {
                // Extensions are matched as substrings anywhere in the URL and checked in the
                // order pls, m3u, asx, so "x.m3u?f=.pls" is treated as a pls playlist.
                if(urlStr.indexOf(".pls") != -1)
                {
                    openConnection();
                    in = httpConn.getInputStream();
                    parser = new PlsParser(in);
                    urlStr = parser.nextUrl();
                    if(reportStatus)
                        RadioAlarmApplication.streamInfo.setPlaylistType(1);
                    DebugLogger.info(tag, "Parse p");
                } else
                if(urlStr.indexOf(".m3u") != -1)
                {
                    openConnection();
                    in = httpConn.getInputStream();
                    parser = new M3uParser(in);
                    urlStr = parser.nextUrl();
                    if(reportStatus)
                        RadioAlarmApplication.streamInfo.setPlaylistType(2);
                    DebugLogger.info(tag, "Parse m");
                } else
                if(urlStr.indexOf(".asx") != -1)
                {
                    openConnection();
                    in = httpConn.getInputStream();
                    parser = new AsxParser(in);
                    urlStr = parser.nextUrl();
                    if(reportStatus)
                        RadioAlarmApplication.streamInfo.setPlaylistType(3);
                    DebugLogger.info(tag, "Parse a");
                }
            }
            catch(Exception exception)
            {
                // An exception raised before the parsed URL is assigned leaves urlStr unchanged,
                // so the same playlist is fetched again after the pause below.
                exception.printStackTrace();
            }
            finally
            {
                // The input is closed and the connection dropped on every pass, whether or not
                // parsing worked.
                if(in != null)
                    try
                    {
                        in.close();
                    }
                    catch(IOException ioexception)
                    {
                        ioexception.printStackTrace();
                    }
                if(httpConn != null)
                {
                    DebugLogger.info(tag, "httpConn.disconnect()");
                    httpConn.disconnect();
                }
            }
            // Resolution stops as soon as the app leaves the connecting state, leaving whatever
            // urlStr holds.
            if(!RadioAlarmApplication.isConnecting())
                return;
            // The playlist yielded no URL, so it is restored and retried after 4 s for as long as
            // connecting lasts.
            if(urlStr == null)
            {
                urlStr = playlistUrl;
                SystemClock.sleep(4000L);
                continue;
            }
            urlStr = urlStr.trim().replaceAll("\"", "");
            // A blank entry ends resolution with a null URL.
            if(urlStr.length() == 0)
            {
                urlStr = null;
                return;
            }
            // A URL without a playlist extension is the final stream; otherwise the nested
            // playlist is fetched after a 4 s pause.
            if(urlStr.indexOf(".pls") == -1 && urlStr.indexOf(".m3u") == -1 && urlStr.indexOf(".asx") == -1)
                return;
            SystemClock.sleep(4000L);
        } while(true);
    }

    private void openConnection()
    {
        try
        {
            URL url = new URL(urlStr);
            URLConnection urlconnection = url.openConnection();
            HttpURLConnection connection;
            if(urlStr.indexOf("https://") != -1)
                connection = (HttpsURLConnection)urlconnection;
            else
                connection = (HttpURLConnection)urlconnection;
            httpConn = connection;
            // Connecting and reading each time out after 5 s. Failures here are only printed, not
            // thrown, so resolvePlaylist finds out when it reads the input stream.
            httpConn.setConnectTimeout(5000);
            httpConn.setReadTimeout(5000);
            httpConn.connect();
            return;
        }
        catch(SocketTimeoutException sockettimeoutexception)
        {
            sockettimeoutexception.printStackTrace();
            return;
        }
        catch(MalformedURLException malformedurlexception)
        {
            malformedurlexception.printStackTrace();
            return;
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }

    public final String resolveUrl()
    {
        String resolved;
        // The URL is rejected when it is null, shorter than 6 characters after trimming, or has no
        // colon; for example "a:b" returns null without any network access.
        if(urlStr == null || urlStr.trim().length() < 6 || urlStr.indexOf(':') == -1)
        {
            resolved = null;
        } else
        {
            DebugLogger.info(tag, (new StringBuilder("Original URL: xxx")).append(urlStr.substring(urlStr.indexOf(':'), -6 + urlStr.length())).toString());
            resolvePlaylist();
            try
            {
                if(urlStr.startsWith("rtsp"))
                {
                    Uri uri = Uri.parse(urlStr);
                    urlStr = (new StringBuilder("mms:")).append(uri.getSchemeSpecificPart()).toString();
                    if(reportStatus)
                        RadioAlarmApplication.streamInfo.setStreamType(2);
                }
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            // This is null when the playlist gave a blank entry.
            resolved = urlStr;
        }
        return resolved;
    }
}
