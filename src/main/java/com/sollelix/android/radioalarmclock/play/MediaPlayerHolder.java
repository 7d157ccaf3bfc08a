package com.sollelix.android.radioalarmclock.play;

import android.media.MediaPlayer;

public final class MediaPlayerHolder
{

    private static MediaPlayer mediaPlayer = null;
    private static MediaPlayer mediaPlayer2 = null;

    public static MediaPlayer getPrimaryPlayer()
    {
        if(mediaPlayer == null)
            mediaPlayer = new MediaPlayer();
        return mediaPlayer;
    }

    public static MediaPlayer getSecondaryPlayer()
    {
        if(mediaPlayer2 == null)
            mediaPlayer2 = new MediaPlayer();
        return mediaPlayer2;
    }

}
