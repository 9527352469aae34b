/*
 * Bundles a wrapped background executor, a Handler bound to the main looper, and a DispatchHelper
 * given this dispatcher; execute forwards each runnable to the wrapper.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import app.data.dao.DispatchHelper;

import app.executor.ExecutorWrapper;

import java.util.concurrent.ExecutorService;

public final class TaskDispatcher
{
    public final ExecutorWrapper executor;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Field initializers run before the constructor body, so DispatchHelper receives this while
     * executor is still null.
     */
    public final DispatchHelper helper = new DispatchHelper(this);

    public TaskDispatcher(ExecutorService executor)
    {
        this.executor = new ExecutorWrapper(executor);
    }

    public final void execute(Runnable r)
    {
        executor.execute(r);
    }
}
