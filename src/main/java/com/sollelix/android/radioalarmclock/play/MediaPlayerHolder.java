/*
 * Lazily creates and caches two process-wide MediaPlayer instances, a primary and a secondary.
 * Each getter builds its player on the first call and returns the same object on later calls.
 */
package com.sollelix.android.radioalarmclock.play;

import android.media.MediaPlayer;

public final class MediaPlayerHolder
{

    private static MediaPlayer mediaPlayer = null;
    private static MediaPlayer secondaryPlayer = null;

    public static MediaPlayer getPrimaryPlayer()
    {
        if(mediaPlayer == null)
            mediaPlayer = new MediaPlayer();
        return mediaPlayer;
    }

    public static MediaPlayer getSecondaryPlayer()
    {
        if(secondaryPlayer == null)
            secondaryPlayer = new MediaPlayer();
        return secondaryPlayer;
    }

}
