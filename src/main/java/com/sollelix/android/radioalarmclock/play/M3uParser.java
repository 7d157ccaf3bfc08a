package com.sollelix.android.radioalarmclock.play;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import com.sollelix.android.radioalarmclock.util.DebugLogger;

/**
 * Returns the entries of an M3U playlist one per call, skipping blank, '#' and '<' lines.
 */
public final class M3uParser implements PlaylistParser {

    private final BufferedReader reader;

    public M3uParser(InputStream in) {
        this.reader = new BufferedReader(new InputStreamReader(in), 1024);
    }

    /**
     * Returns null at end of input or on an IO error. Otherwise it returns the next entry line.
     */
    public final String nextUrl() {
        String s = null;
        boolean done;
        do {
            done = false;

            try {
                s = this.reader.readLine();
                if (s == null) {
                    done = true;
                } else {
                    String trimmed = s.trim();
                    if (trimmed.length() > 0 && trimmed.charAt(0) != '#' &&
                            trimmed.charAt(0) != '<') {
                        done = true;
                    } else {
                        done = false;
                    }
                }
            } catch (IOException ioexception) {
                DebugLogger.error("M3uParser", ioexception);
                return null;
            }
        } while (!done);

        // The line comes back untrimmed, with any surrounding whitespace.
        return s;
    }
}
