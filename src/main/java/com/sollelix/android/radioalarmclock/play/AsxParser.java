/*
 * Pulls a stream URL out of an ASX-style playlist, which it reads line by line from a stream. Each
 * call to nextUrl starts a fresh candidate list and reads lines until it meets a plain content
 * line or the end of input. Along the way it collects URLs from ref tags and from bare lines that
 * start with a protocol. It then shuffles the list and returns its first entry, or null when
 * nothing was found or reading failed.
 */
package com.sollelix.android.radioalarmclock.play;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

import com.sollelix.android.radioalarmclock.util.DebugLogger;

public final class AsxParser implements PlaylistParser {

    private ArrayList<String> urls;
    private final BufferedReader reader;

    public AsxParser(InputStream in) {
        this.reader = new BufferedReader(new InputStreamReader(in), 1024);
    }

    public final String nextUrl() {
        // The list is rebuilt on each call, so URLs never carry over between calls, but the reader
        // keeps its position, so a later call resumes after the line that ended the previous one.
        this.urls = new ArrayList<String>();

        while (true) {
            try {
                boolean done;
                do {
                    String s = this.reader.readLine();
                    if (s != null && s.toLowerCase().contains("<ref href")) {
                        int i = s.indexOf("mms");
                        if (i < 0) {
                            i = s.indexOf("http");
                        }
                        if (i < 0) {
                            i = s.indexOf("rtsp");
                        }

                        int j = s.indexOf("\"", i + 1);
                        if (i >= 0 && j > i) {
                            String url = s.substring(i, j);
                            url = url.trim();
                            this.urls.add(url);
                        }
                    } else if (s != null && (s.trim().indexOf("mms://") == 0 ||
                            s.trim().indexOf("http://") == 0 ||
                            s.trim().indexOf("rtsp://") == 0)) {
                        String url = s.trim();
                        this.urls.add(url);
                    }

                    if (s == null) {
                        break;
                    }

                    String trimmed = s.trim();
                    // A non-empty line that starts with neither '#' nor '<' ends the scan; if it
                    // was a bare URL line it has already been added above.
                    if (trimmed.length() > 0 && trimmed.charAt(0) != '#' &&
                            trimmed.charAt(0) != '<') {
                        done = true;
                    } else {
                        done = false;
                    }
                } while (!done);
            } catch (IOException ioexception) {
                DebugLogger.error("AsxParser", ioexception);
                return null;
            }

            Collections.shuffle(this.urls);

            if (this.urls.size() > 0) {
                return this.urls.get(0);
            }
            return null;
        }
    }
}
