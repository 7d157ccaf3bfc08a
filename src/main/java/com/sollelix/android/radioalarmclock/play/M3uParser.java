package com.sollelix.android.radioalarmclock.play;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import com.sollelix.android.radioalarmclock.util.DebugLogger;

public final class M3uParser implements PlaylistParser {

    private final BufferedReader reader;

    public M3uParser(InputStream in) {
        this.reader = new BufferedReader(new InputStreamReader(in), 1024);
    }

    public final String nextUrl() {
        String s = null;
        boolean flag;
        do {
            flag = false;

            try {
                s = this.reader.readLine();
                if (s == null) {
                    flag = true;
                } else {
                    String trimmed = s.trim();
                    if (trimmed.length() > 0 && trimmed.charAt(0) != '#' &&
                            trimmed.charAt(0) != '<') {
                        flag = true;
                    } else {
                        flag = false;
                    }
                }
            } catch (IOException ioexception) {
                DebugLogger.error("M3uParser", ioexception);
                return null;
            }
        } while (!flag);

        return s;
    }
}
