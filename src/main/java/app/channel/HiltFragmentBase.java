package app.channel;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.context.ContextHolder;
import app.di.ApplicationModule;
import app.di.AppComponent;
import app.di.ControllerFactory;
import app.di.PresenterProviderFactory;
import app.di.ServiceLocatorFactory;
import app.di.ViewModelComponent;
import app.resources.ResourcesHelper;
import app.resources.ResourcesWrapper;
import app.settings.ui.ImageInit;
import app.sync.ContactsMessagesSyncer;

import image2.ImageLoader;

/**
 * Hilt-style fragment base: it wraps the context, builds the component lazily and injects once on
 * attach.
 */
public abstract class HiltFragmentBase extends app.channel.BookmarkClickListener2 implements qn.b_2 {
    public ContextWrapper componentContext;
    public volatile on.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean hasComponentContext;
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Returns null before attach unless a wrapped context has already been recorded.
        if (super.getContext() == null && !hasComponentContext) {
            return null;
        }
        ensureContextWrapper();
        return componentContext;
    }

    /**
     * Builds the wrapper only once, so later calls keep the first context the fragment was
     * attached to.
     */
    public final void ensureContextWrapper() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new on.j_2(context, this);

            // Evaluated against the raw context at the moment the wrapper is built.
            hasComponentContext = ki.a_2.Q(super.getContext());
        }
    }

    /**
     * Runs at most once per instance; the subclass must be ChannelsFragment or the cast throws.
     */
    public final void inject() {
        if (!injected) {
            injected = true;
            FragmentComponent component = (FragmentComponent) f();
            ChannelsFragment thiz = (ChannelsFragment) this;
            ViewModelComponent childComponent = ((ApplicationModule) component).moduleComponent;
            AppComponent holderA = ((ApplicationModule) component).appComponent;
            thiz.presenterProviderFactory = (PresenterProviderFactory) childComponent.providesNavigatorFactoryProvider.get();
            thiz.controllerFactory = (ControllerFactory) childComponent.provideViewModelErrorConsumerFactoryProvider.get();
            thiz.serviceLocatorFactory = (ServiceLocatorFactory) childComponent.provideUrlNavigatorFactoryProvider0.get();
            thiz.contactsMessagesSyncer = (ContactsMessagesSyncer) holderA.contactsMessagesSyncerProvider.get();
            thiz.imageLoader = (ImageLoader) holderA.imageLoaderProvider.get();
            thiz.trackingService = holderA.createTrackingService();
            ResourcesHelper resourcesHelper = (ResourcesHelper) holderA.resourcesHelperProvider.get();
            // Application context reached through the module's view-model component, passed to
            // qw.c_2.j first and then wrapped for the repository.
            Context ctx = ((ApplicationModule) component).moduleComponent.appComponent.contextModule.context;
            qw.c_2.j(ctx);
            ContextHolder contextHolder = new ContextHolder(ctx);
            thiz.repository = new ResourcesWrapper(resourcesHelper, contextHolder);
            thiz.playerManager = ((ApplicationModule) component).createUseCase();
            thiz.settingsStore = (qo.b_2) holderA.markwonProvider.get();
        }
    }

    @Override
    public final Object f() {
        // Double-checked locking; componentManager is volatile so other threads see it fully
        // built.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new on.f_2(this);
                }
            }
        }
        return componentManager.f();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Default factory wrapped so view models can be created through the DI graph.
        return ImageInit.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when the fragment is re-attached to a different activity, because the wrapper and
        // injected fields belong to the first one.
        com.bumptech.glide.e_2.h(componentContext == null || on.f_2.c(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments" +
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
        // Inflater cloned with a wrapping context so inflated views can resolve through this
        // fragment's component.
        return onGetLayoutInflater.cloneInContext(new on.j_2(onGetLayoutInflater, this));
    }
}
