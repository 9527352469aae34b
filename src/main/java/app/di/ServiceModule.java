package app.di;

import entrypoints.ActivityComponentEntryPoint;
import entrypoints.RetainedEntryPoint;
import generated.ComponentMarker;
import providers.InstanceProvider;
import retained.RetainedScopeComponent;
import scopes.ValueProvider;

/**
 * Retained-scope component that keeps one reference to the app component.
 */
public final class ServiceModule implements RetainedScopeComponent, RetainedEntryPoint, ActivityComponentEntryPoint, ComponentMarker {

    public final ServiceModule self = this;
    public final AppComponent appComponent;
    /**
     * Wrapping the holder provider in ValueProvider is what shares one holder across this module.
     * The raw provider would return a new one each time.
     */
    public final InstanceProvider provider = ValueProvider.wrap(new LifecycleHolderProvider());

    public ServiceModule(AppComponent appComponent) {
        this.appComponent = appComponent;
    }
}
