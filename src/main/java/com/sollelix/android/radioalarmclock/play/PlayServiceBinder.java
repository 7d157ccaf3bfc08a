/*
 * Binder handed to bound clients so they can reach the PlayService instance it was created with.
 */
package com.sollelix.android.radioalarmclock.play;

import android.os.Binder;

public final class PlayServiceBinder extends Binder
{

    final PlayService service;

    public PlayServiceBinder(PlayService playservice)
    {
        service = playservice;
    }

    public final PlayService getService()
    {
        return service;
    }
}
