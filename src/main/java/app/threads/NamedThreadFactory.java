/*
 * Creates NamedThread instances numbered from zero, passing each one this factory, the runnable
 * and a generated name.
 */
package app.threads;

import java.util.concurrent.ThreadFactory;

import app.thread.NamedThread;

public final class NamedThreadFactory implements ThreadFactory
{
    public final String prefix;

    public final UncaughtErrorHandler exceptionHandler;

    public final boolean daemon;

    public int threadCount;

    public NamedThreadFactory(String prefix, UncaughtErrorHandler exceptionHandler, boolean daemon)
    {
        this.prefix = prefix;
        this.exceptionHandler = exceptionHandler;
        this.daemon = daemon;
    }

    /**
     * synchronized makes reading and incrementing threadCount one step, so concurrent calls get
     * distinct consecutive numbers.
     */
    @Override
    public final synchronized Thread newThread(Runnable runnable)
    {
        // With prefix source the first two names are glide-source-thread-0 and
        // glide-source-thread-1.
        final Thread result = new NamedThread(this, runnable, "glide-" + prefix + "-thread-" + threadCount);
        threadCount++;
        return result;
    }
}
