package app.base;

import android.app.Activity;

import androidx.lifecycle.ViewModelProvider;

import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class GeneratedComponentActivity extends AppCompatActivity
        implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * Registers an initializer with addOnContextAvailableListener at construction, before the
     * activity's own lifecycle starts.
     */
    public GeneratedComponentActivity() {
        super();
        this.addOnContextAvailableListener(context -> inject());
    }

    /**
     * Runs once, when the context first becomes available: builds this activity's component, which
     * has no fields of this activity to fill.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            generatedComponent();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking so the component manager is created only once.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager((Activity) this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Wraps the base class's getDefaultViewModelProviderFactory result through
     * DefaultViewModelFactories.getActivityFactory rather than returning it directly.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
