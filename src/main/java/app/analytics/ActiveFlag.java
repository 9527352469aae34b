/*
 * Holds one atomic boolean flag, which starts out true and can be shared between threads.
 */
package app.analytics;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ActiveFlag {
    public final AtomicBoolean active = new AtomicBoolean(true);
}
