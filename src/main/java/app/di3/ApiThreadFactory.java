/*
 * Creates threads at priority 4, one below Thread.NORM_PRIORITY, and prefixes each default name
 * with Api, as in ApiThread-0.
 */
package app.di3;

import java.util.concurrent.ThreadFactory;

public final class ApiThreadFactory implements ThreadFactory
{
    @Override
    public Thread newThread(Runnable r)
    {
        final Thread newThread = new Thread(r);
        newThread.setPriority(4);
        newThread.setName("Api" + newThread.getName());
        return newThread;
    }
}
