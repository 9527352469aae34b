package app.di;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import javax.inject.Provider;

/**
 * Returns a new RetainedLifecycleImpl on every get call. Callers that need one shared holder
 * must go through a caching wrapper.
 */
public final class LifecycleHolderProvider implements Provider {
    @Override
    public final Object get() {
        return new RetainedLifecycleImpl();
    }
}
