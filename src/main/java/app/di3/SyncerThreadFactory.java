/*
 * Creates threads at the lowest priority, Thread.MIN_PRIORITY, and prefixes each default thread
 * name with Syncer, giving names like SyncerThread-0.
 */
package app.di3;

import java.util.concurrent.ThreadFactory;

public final class SyncerThreadFactory implements ThreadFactory
{
    @Override
    public Thread newThread(Runnable r)
    {
        final Thread newThread = new Thread(r);
        newThread.setPriority(Thread.MIN_PRIORITY);
        newThread.setName("Syncer" + newThread.getName());
        return newThread;
    }
}
