/*
 * Base for tab fragments that take their dependencies from a Hilt fragment component, where an int
 * fixed at construction decides which concrete subclass gets its fields filled. On attach, the
 * fragment wraps its host context through FragmentComponentManager. injectMembers then gets the
 * component through getComponentManager and copies provider values into the subclass's fields,
 * once per instance. getContext hands out that wrapper instead of the raw context,
 * onGetLayoutInflater clones the inflater into a wrapped context, and view models go through
 * Hilt's fragment factory. The component manager is built lazily under a lock, while the wrapper
 * and the injected flag are plain fields set from lifecycle callbacks.
 */
package app.dashboard.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.analytics.UrlResolver;

import app.di.AppComponent;
import app.di.ApplicationModule;
import app.di.ControllerFactory;
import app.di.PresenterProviderFactory;
import app.di.RepositoryFactory;
import app.di.ServiceLocatorFactory;
import app.di.ViewModelComponent;

import app.home.BaseTabFragment;

import coil.ImageLoader;

import app.repository.TimelineRepository;
import app.error.ErrorHandler;
import app.inject.OnMarkAsReadHeaderClickListener;
import com.quaranix.messenger.android.io.api.CoyoApiInterface;
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.prefs.SharedPrefsStorage;

import app.sync.MimeTypeResolver;

import timeline.TimelineFragment;

import app.sync.InvalidationTracker;

public abstract class InjectableFragment extends BaseTabFragment implements GeneratedComponentManager<Object> {
    /**
     * Built at most once by getComponentManager. It is volatile so that a thread reading a
     * non-null value outside the lock sees a fully constructed manager.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Monitor for the double-checked creation of componentManager. It is final, so every thread
     * locks the same object.
     */
    public final Object componentLock = new Object();
    /**
     * Set when the wrapper is created. When true, getContext keeps returning the wrapper even once
     * super.getContext() is null again.
     */
    public boolean contextReady;
    /**
     * Host context wrapped for injection. It is created on the first attach or the first non-null
     * getContext, and no method of this class resets it.
     */
    public ContextWrapper contextWrapper;
    /**
     * Both onAttach overloads call injectMembers, so this flag keeps field assignment to one run
     * per instance.
     */
    public boolean injected = false;
    // 0 injects a DashboardFragment, any other value a TimelineFragment
    public final int variant;

    /**
     * The layout id goes to BaseTabFragment. variant fixes the subclass that injectMembers casts
     * to, so a value that does not match the real subclass throws ClassCastException at attach.
     */
    public InjectableFragment(int contentLayoutId, int variant) {
        super(contentLayoutId);
        this.variant = variant;
    }

    /**
     * Returns null before attach unless contextReady is set, and otherwise the lazily created
     * wrapper, never the raw host context.
     */
    @Override
    public final Context getContext() {
        switch (this.variant) {
            case 0:
                // Before the first attach, super.getContext() is null and contextReady is false,
                // so no wrapper is built from a null base.
                if (super.getContext() == null && !this.contextReady) {
                    return null;
                }
                ensureContextWrapper();
                return this.contextWrapper;
            default:
                if (super.getContext() == null && !this.contextReady) {
                    return null;
                }
                ensureContextWrapperLegacy();
                return this.contextWrapper;
        }
    }

    /**
     * Double-checked lazy creation. The outer null check skips locking once the manager exists.
     * The inner check stops two threads that both saw null from building two managers.
     */
    public final FragmentComponentManager getComponentManager() {
        switch (this.variant) {
            case 0:
                if (this.componentManager == null) {
                    synchronized (this.componentLock) {
                        if (this.componentManager == null) {
                            FragmentComponentManager componentManagerFactory;
                            switch (this.variant) {
                                case 0:
                                    componentManagerFactory = new FragmentComponentManager(this);
                                    break;
                                default:
                                    componentManagerFactory = new FragmentComponentManager(this);
                                    break;
                            }
                            // The field is written only after construction, so the volatile write
                            // publishes a complete object.
                            this.componentManager = componentManagerFactory;
                        }
                    }
                }
                return this.componentManager;
            default:
                if (this.componentManager == null) {
                    synchronized (this.componentLock) {
                        if (this.componentManager == null) {
                            FragmentComponentManager componentManagerFactory;
                            switch (this.variant) {
                                case 0:
                                    componentManagerFactory = new FragmentComponentManager(this);
                                    break;
                                default:
                                    componentManagerFactory = new FragmentComponentManager(this);
                                    break;
                            }
                            this.componentManager = componentManagerFactory;
                        }
                    }
                }
                return this.componentManager;
        }
    }

    /**
     * Wraps the current host context on the first call only, and later calls do nothing. The first
     * attach therefore fixes which context the wrapper is based on.
     */
    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Records whether Hilt's fragment getContext fix is disabled for this context.
            // getContext reads this flag to decide whether to return the wrapper once the base
            // context is gone.
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void ensureContextWrapperLegacy() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Gets the component, reads the providers it exposes and stores each value in a field of the
     * concrete subclass. The body runs only once per instance.
     */
    public final void injectMembers() {
        switch (this.variant) {
            case 0:
                if (!this.injected) {
                    // The flag is set before any provider is read. If a provider throws, a later
                    // attach does not run this injection again.
                    this.injected = true;
                    // Variant 0 must therefore only be used by a DashboardFragment.
                    DashboardFragment dashboardFragment = (DashboardFragment) this;
                    // The first generatedComponent call builds the component through
                    // getComponentManager. The result is cast to ApplicationModule, the type that
                    // exposes moduleComponent and appComponent.
                    OnMarkAsReadHeaderClickListener onMarkAsReadHeaderClickListener = (OnMarkAsReadHeaderClickListener) generatedComponent();
                    ApplicationModule applicationModule = (ApplicationModule) onMarkAsReadHeaderClickListener;
                    ViewModelComponent viewModelComponent = applicationModule.moduleComponent;
                    // Both variants fill the three factories from moduleComponent in the same
                    // order. The app-wide values below come from appComponent.
                    dashboardFragment.navigatorFactory = (PresenterProviderFactory) viewModelComponent.factory0.get();
                    dashboardFragment.errorConsumerFactory = (ControllerFactory) viewModelComponent.factory1.get();
                    dashboardFragment.urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.factory2.get();
                    AppComponent appComponent = applicationModule.appComponent;
                    dashboardFragment.sharedPrefsStorage = (SharedPrefsStorage) appComponent.sharedPrefsProvider.get();
                    dashboardFragment.imageLoader = (ImageLoader) appComponent.coilImageLoaderProvider.get();
                    dashboardFragment.imageUrlFormatter = (UrlResolver) appComponent.urlResolverProvider.get();
                    return;
                }
                return;
            default:
                if (!this.injected) {
                    this.injected = true;
                    // Every variant other than 0 lands here, so the instance must be a
                    // TimelineFragment.
                    TimelineFragment timelineFragment = (TimelineFragment) this;
                    ApplicationModule activityRetainedComponent = (ApplicationModule) generatedComponent();
                    ApplicationModule applicationModule2 = (ApplicationModule) activityRetainedComponent;
                    ViewModelComponent viewModelComponent2 = applicationModule2.moduleComponent;
                    timelineFragment.navigatorFactory = (PresenterProviderFactory) viewModelComponent2.factory0.get();
                    timelineFragment.errorConsumerFactory = (ControllerFactory) viewModelComponent2.factory1.get();
                    timelineFragment.urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent2.factory2.get();
                    AppComponent appComponent2 = applicationModule2.appComponent;
                    timelineFragment.sharedPrefsStorage = (SharedPrefsStorage) appComponent2.sharedPrefsProvider.get();
                    timelineFragment.feedAdapterFactory = (RepositoryFactory) applicationModule2.lazyServiceN.get();
                    // A new TimelineRepository is constructed on each injection from four app
                    // providers, so each fragment instance gets its own repository object.
                    timelineFragment.timelineRepository = new TimelineRepository((CoyoApiInterface) appComponent2.coyoApiProvider.get(), (ErrorHandler) appComponent2.errorHandlerProvider.get(), (SharedPrefsStorage) appComponent2.sharedPrefsStorageProvider.get(), (CoyoMemoryDatabase) appComponent2.coyoMemoryDatabaseProvider.get());
                    timelineFragment.featureFlags = appComponent2.createTrackingService();
                    timelineFragment.mimeTypeGuesser = (MimeTypeResolver) appComponent2.mimeTypeProvider.get();
                    // The value from fileUploadRepository is stored as an InvalidationTracker, so
                    // that provider's object must be of that type or the cast throws.
                    timelineFragment.invalidationTracker = (InvalidationTracker) appComponent2.fileUploadRepository.get();
                    return;
                }
                return;
        }
    }

    /**
     * Delegates to the lazily built manager, so whichever path calls this first creates the
     * component.
     */
    @Override
    public final Object generatedComponent() {
        switch (this.variant) {
            case 0:
                return getComponentManager().generatedComponent();
            default:
                return getComponentManager().generatedComponent();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        switch (this.variant) {
            case 0:
                // Hilt's fragment factory wraps the inherited factory, passed as its delegate, so
                // view models requested from this fragment can receive injected dependencies.
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            default:
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
        }
    }

    /**
     * Older attach callback. It first checks that any existing wrapper belongs to the same
     * activity, then creates the wrapper if needed and injects.
     */
    @Override
    public final void onAttach(Activity activity) {
        switch (this.variant) {
            case 0:
                // Calls the inherited onAttach(Activity), which the framework checks has run.
                super.onAttach(activity);
                ContextWrapper contextWrapper = this.contextWrapper;
                // On a first attach the wrapper is null and the check passes. On a later attach
                // whose activity differs from the wrapper's, checkState throws with this message.
                Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                // This runs after the check, so the check only ever sees a wrapper left from an
                // earlier attach.
                ensureContextWrapper();
                injectMembers();
                return;
            default:
                super.onAttach(activity);
                ContextWrapper contextWrapper2 = this.contextWrapper;
                Preconditions.checkState(contextWrapper2 == null || FragmentComponentManager.findActivity(contextWrapper2) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContextWrapperLegacy();
                injectMembers();
                return;
        }
    }

    /**
     * Newer attach callback, and the only override here that is not final. Unlike the Activity
     * overload, it does not compare an existing wrapper with the new context.
     */
    @Override
    public void onAttach(Context context) {
        switch (this.variant) {
            case 0:
                super.onAttach(context);
                ensureContextWrapper();
                injectMembers();
                return;
            default:
                super.onAttach(context);
                ensureContextWrapperLegacy();
                injectMembers();
                return;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        switch (this.variant) {
            case 0:
                LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
                // Views inflated by this fragment see a Hilt-wrapped context. A new wrapper around
                // the inherited inflater is made on every call rather than reusing contextWrapper.
                return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
            default:
                LayoutInflater onGetLayoutInflater2 = super.onGetLayoutInflater(bundle);
                return onGetLayoutInflater2.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater2, this));
        }
    }
}
