/*
 * A base for the biometric-blocked screen that inflates activity_biometric_blocked and fills that
 * screen's fields from its Hilt activity component. The constructor registers inject to run when
 * the context becomes available, which comes before onCreate. inject builds the component through
 * generatedComponent, whose double-checked lock creates the component manager once, then assigns
 * three fields on the BiometricBlockedActivity. The default view model factory is routed through
 * Hilt's activity factory.
 */
package app.security;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.di.PayloadHandlerFactory;
import app.di.PresenterProviderFactory;
import app.di.ViewModelComponent;

import com.quaranix.messenger.android.feature.settings.password.BiometricBlockedActivity;
import com.squareup.moshi.JsonAdapter;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import firebase.FirebaseUtils;

import com.quaranix.beats.engage.android.R;

public abstract class BiometricBlockedBaseActivity extends AppCompatActivity
        implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that the unlocked null check sees a manager fully published by another thread.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public BiometricBlockedBaseActivity() {
        super(R.layout.activity_biometric_blocked);
        this.addOnContextAvailableListener(context -> inject());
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

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the base class's factory through Hilt's activity factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Fills the screen's fields from its component, once, when the activity gets its context.
     */
    public void inject() {
        // The flag keeps a second context callback from reassigning the fields.
        if (!injected) {
            injected = true;
            ViewModelComponent component = (ViewModelComponent) generatedComponent();
            // This base must be a BiometricBlockedActivity; any other subclass throws
            // ClassCastException here.
            BiometricBlockedActivity activity = (BiometricBlockedActivity) this;
            activity.mainRouterFactory = (PayloadHandlerFactory) component.factory12.get();
            activity.navigatorFactory = (PresenterProviderFactory) component.presenterProviderFactory.get();
            // FirebaseUtils is constructed here around the JsonAdapter the app component provides,
            // not fetched ready-made.
            activity.firebaseUtils = new FirebaseUtils((JsonAdapter) component.appComponent.jsonAdapterProvider.get());
        }
    }
}
