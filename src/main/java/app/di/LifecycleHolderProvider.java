package app.di;

import lifecycle.RetainedLifecycleHolder;
import providers.InstanceProvider;

/**
 * Returns a new RetainedLifecycleHolder on every get call. Callers that need one shared holder
 * must go through a caching wrapper.
 */
public final class LifecycleHolderProvider implements InstanceProvider {
    @Override
    public final Object get() {
        return new RetainedLifecycleHolder();
    }
}
