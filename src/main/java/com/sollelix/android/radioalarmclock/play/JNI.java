/*
 * Declares native routines that connect to a URL, decode into short arrays by decoder id, and stop
 * decoding.
 */
package com.sollelix.android.radioalarmclock.play;

public class JNI {
    public static native int connect(String url, PlayRunnable.PlayInfo info);
    public static native short[] decode(int decoderid);
    public static native short[] decodeNInfo(int decoderid, PlayRunnable.PlayInfo info);
    public static native void stop(int decoderId);

    static{
        // Runs once at class initialization, so both libraries are loaded before any native method
        // here is called.
        System.loadLibrary("ffmpeg");
        System.loadLibrary("play");
    }
}
