package com.sollelix.android.radioalarmclock.util;

import java.util.concurrent.ThreadFactory;

/**
 * Creates daemon threads.
 *
 *
 */
public final class DaemonThreadFactory implements ThreadFactory {

    /**
     * {@inheritDoc}
     */
    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        return t;
    }

}
