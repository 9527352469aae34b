/*
 * Adds Hilt dependency injection to the channel-list fragment. On attach it wraps the host context
 * in a component-aware wrapper, lazily builds the fragment's component under a lock, and copies
 * dependencies from that component's providers into ChannelsFragment fields. onAttach must run
 * before inject can find a context. The same wrapper is then served by getContext and used when
 * inflating layouts.
 */
package app.channel;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.di.ApplicationModule;
import app.di.AppComponent;
import app.di.ControllerFactory;
import app.di.PresenterProviderFactory;
import app.di.ServiceLocatorFactory;
import app.di.ViewModelComponent;
import app.sync.ChannelSyncManager;

import image2.ImageLoader;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltFragmentBase extends app.channel.BaseChannelsFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean hasComponentContext;
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Returns null while detached, unless the get-context fix was disabled when the wrapper
        // was created; in that case the wrapper is still returned after the fragment loses its
        // host.
        if (super.getContext() == null && !hasComponentContext) {
            return null;
        }
        ensureContextWrapper();
        return componentContext;
    }

    public final void ensureContextWrapper() {
        // The wrapper is built once per fragment instance and later attaches reuse it, which is
        // why onAttach(Activity) insists the activity stays the same.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);

            hasComponentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        // The flag is raised before any provider is read, so a second attach, or a retry after a
        // provider throws, skips injection.
        if (!injected) {
            injected = true;
            FragmentComponent component = (FragmentComponent) generatedComponent();
            // This only works when the concrete fragment is a ChannelsFragment; any other subclass
            // makes this cast throw.
            ChannelsFragment thiz = (ChannelsFragment) this;
            ViewModelComponent childComponent = ((ApplicationModule) component).moduleComponent;
            AppComponent holderA = ((ApplicationModule) component).appComponent;
            thiz.navigatorFactory = (PresenterProviderFactory) childComponent.providesNavigatorFactoryProvider.get();
            thiz.errorConsumerFactory = (ControllerFactory) childComponent.provideViewModelErrorConsumerFactoryProvider.get();
            thiz.urlNavigatorFactory = (ServiceLocatorFactory) childComponent.provideUrlNavigatorFactoryProvider0.get();
            thiz.contactsMessagesSyncer = (ChannelSyncManager) holderA.contactsMessagesSyncerProvider.get();
            thiz.imageLoader = (ImageLoader) holderA.imageLoaderProvider.get();
            thiz.featureManager = holderA.createTrackingService();
            // Application context reached through the module's view-model component; the chat
            // list cannot start without it.
            Context ctx = ((ApplicationModule) component).moduleComponent.appComponent.contextModule.getContext();
            dagger.internal.Preconditions.checkNotNull(ctx);
            // The message service and the use case are built by factory methods rather than
            // fetched from providers.
            thiz.repository = AppComponent.createMessageService(holderA);
            thiz.messageRenderer = ((ApplicationModule) component).createUseCase();
            thiz.markwon = (io.noties.markwon.Markwon) holderA.markwonProvider.get();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets readers skip the lock once it is set,
        // and the second check inside the lock stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects re-attaching to a different activity, since the cached wrapper and the injected
        // fields still belong to the first one.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments" +
                " should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapped around the inflater, so they can look up the
        // fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
