/*
 * Creates threads at priority 9, one below Thread.MAX_PRIORITY, and prefixes each default name
 * with Db, as in DbThread-2.
 */
package app.di3;

import java.util.concurrent.ThreadFactory;

public final class DbThreadFactory implements ThreadFactory
{
    @Override
    public Thread newThread(Runnable r)
    {
        final Thread newThread = new Thread(r);
        newThread.setPriority(9);
        newThread.setName("Db" + newThread.getName());
        return newThread;
    }
}
