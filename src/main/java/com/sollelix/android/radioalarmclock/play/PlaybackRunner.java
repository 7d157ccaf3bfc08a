/*
 * Runnable that tears down a PlayRunnable, first detaching it and then stopping it, and then
 * resets the PlayService state with a false flag.
 */
package com.sollelix.android.radioalarmclock.play;

final class PlaybackRunner
    implements Runnable
{

    final PlayService service;
    final PlayRunnable runnable;

    PlaybackRunner(PlayService playservice, PlayRunnable playrunnable)
    {
        super();
        service = playservice;
        runnable = playrunnable;
    }

    @Override
    public final void run()
    {
        runnable.detach();
        runnable.stop();
        PlayService.resetState(service, false);
    }
}
