/*
 * Makes threads for PlayService work that run at maximum priority and as daemon threads, so they
 * never keep the JVM alive on their own.
 */
package com.sollelix.android.radioalarmclock.play;

import java.util.concurrent.ThreadFactory;

final class PlayThreadFactory
    implements ThreadFactory
{

    final PlayService service;

    PlayThreadFactory(PlayService playservice)
    {
        service = playservice;
    }

    @Override
    public final Thread newThread(Runnable runnable)
    {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        thread.setPriority(Thread.MAX_PRIORITY);
        return thread;
    }
}
