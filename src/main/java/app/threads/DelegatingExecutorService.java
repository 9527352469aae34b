/*
 * Wraps a ThreadPoolExecutor behind the plain ExecutorService interface, and each overridden
 * method forwards its arguments and result to that pool unchanged. No method adds queuing, checks
 * or state of its own, so submission, shutdown and termination behave exactly as the pool does.
 * The pool's own tuning setters are not exposed through these methods, though the public delegate
 * field still references the pool.
 */
package app.threads;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingExecutorService implements ExecutorService
{
    /**
     * TimeUnit.SECONDS.toMillis(10) gives 10000 milliseconds.
     */
    public static final long KEEP_ALIVE_MILLIS = TimeUnit.SECONDS.toMillis(10);

    public static volatile int instanceCount;

    public final ExecutorService delegate;

    /**
     * Only a ThreadPoolExecutor can be wrapped, while the field keeps the wider ExecutorService
     * type, so later code sees just the interface methods.
     */
    public DelegatingExecutorService(ThreadPoolExecutor delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command)
    {
        delegate.execute(command);
    }

    @Override
    public Future<?> submit(Runnable task)
    {
        return delegate.submit(task);
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result)
    {
        return delegate.submit(task, result);
    }

    @Override
    public <T> Future<T> submit(Callable<T> task)
    {
        return delegate.submit(task);
    }

    @Override
    public void shutdown()
    {
        // After this the pool rejects new tasks, while already queued tasks still run.
        delegate.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow()
    {
        // Returns the queued tasks that never started; tasks already running get an interrupt.
        return delegate.shutdownNow();
    }

    @Override
    public boolean isShutdown()
    {
        return delegate.isShutdown();
    }

    @Override
    public boolean isTerminated()
    {
        return delegate.isTerminated();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException
    {
        // Blocks the caller until the pool finishes, the timeout passes or the thread is
        // interrupted.
        return delegate.awaitTermination(timeout, unit);
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException
    {
        return delegate.invokeAll(tasks);
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
            throws InterruptedException
    {
        return delegate.invokeAll(tasks, timeout, unit);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException
    {
        // Returns the result of one task that completed without throwing, and the pool cancels the
        // rest.
        return delegate.invokeAny(tasks);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException
    {
        return delegate.invokeAny(tasks, timeout, unit);
    }

    @Override
    public String toString()
    {
        // Uses the pool's string, so logs show its run state and counts instead of this wrapper's
        // identity.
        return delegate.toString();
    }
}
