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

import image.CoilImageLoader;

import app.persistence.dao.ContactDao2;

import prefs.SharedPrefsStorage;

import app.sync.MimeTypeResolver;

import timeline.ActivityRetainedComponent;
import timeline.TimelineFragment;

import upload.FileUploadRepository;

/**
 * Shared Hilt-style injection base. The variant decides which subclass is cast to and filled, so
 * it must match the real subclass.
 */
public abstract class InjectableFragment extends BaseTabFragment implements qn.b_2 {
    public volatile on.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean contextReady;
    public ContextWrapper contextWrapper;
    public boolean injected = false;
    // 0 injects a DashboardFragment, any other value a TimelineFragment
    public final int variant;

    public InjectableFragment(int contentLayoutId, int variant) {
        super(contentLayoutId);
        this.variant = variant;
    }

    @Override
    public final Context getContext() {
        switch (this.variant) {
            case 0:
                // Before attach there is no base context, so this returns null rather than
                // building the wrapper early.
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

    public final on.f_2 getComponentManager() {
        switch (this.variant) {
            case 0:
                // Double-checked locking. The field is volatile so a second thread sees a fully
                // built manager, and the lock makes sure only one is ever created.
                if (this.componentManager == null) {
                    synchronized (this.componentLock) {
                        if (this.componentManager == null) {
                            on.f_2 componentManagerFactory;
                            switch (this.variant) {
                                case 0:
                                    componentManagerFactory = new on.f_2(this);
                                    break;
                                default:
                                    componentManagerFactory = new on.f_2(this);
                                    break;
                            }
                            this.componentManager = componentManagerFactory;
                        }
                    }
                }
                return this.componentManager;
            default:
                if (this.componentManager == null) {
                    synchronized (this.componentLock) {
                        if (this.componentManager == null) {
                            on.f_2 componentManagerFactory;
                            switch (this.variant) {
                                case 0:
                                    componentManagerFactory = new on.f_2(this);
                                    break;
                                default:
                                    componentManagerFactory = new on.f_2(this);
                                    break;
                            }
                            this.componentManager = componentManagerFactory;
                        }
                    }
                }
                return this.componentManager;
        }
    }

    public final void ensureContextWrapper() {
        // Created once. Later calls keep the first wrapper even if the base context changes, which
        // is what the onAttach check relies on.
        if (this.contextWrapper == null) {
            this.contextWrapper = on.f_2.b(super.getContext(), this);
            this.contextReady = ki.a_2.Q(super.getContext());
        }
    }

    public final void ensureContextWrapperLegacy() {
        if (this.contextWrapper == null) {
            this.contextWrapper = on.f_2.b(super.getContext(), this);
            this.contextReady = ki.a_2.Q(super.getContext());
        }
    }

    public final void injectMembers() {
        switch (this.variant) {
            case 0:
                // Both onAttach overloads call this, and the flag makes injection happen only once
                // per instance.
                if (!this.injected) {
                    this.injected = true;
                    // The cast throws ClassCastException if variant 0 is used by anything but a
                    // DashboardFragment.
                    DashboardFragment dashboardFragment = (DashboardFragment) this;
                    OnMarkAsReadHeaderClickListener onMarkAsReadHeaderClickListener = (OnMarkAsReadHeaderClickListener) f();
                    ApplicationModule applicationModule = (ApplicationModule) onMarkAsReadHeaderClickListener;
                    ViewModelComponent viewModelComponent = applicationModule.moduleComponent;
                    dashboardFragment.navigatorFactory = (PresenterProviderFactory) viewModelComponent.factory0.get();
                    dashboardFragment.errorConsumerFactory = (ControllerFactory) viewModelComponent.factory1.get();
                    dashboardFragment.urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.factory2.get();
                    AppComponent appComponent = applicationModule.appComponent;
                    dashboardFragment.sharedPrefsStorage = (SharedPrefsStorage) appComponent.sharedPrefsProvider.get();
                    dashboardFragment.imageLoader = (CoilImageLoader) appComponent.imageLoaderProvider.get();
                    dashboardFragment.imageUrlFormatter = (UrlResolver) appComponent.urlResolverProvider.get();
                    return;
                }
                return;
            default:
                if (!this.injected) {
                    this.injected = true;
                    // Every non-zero variant assumes the instance is a TimelineFragment.
                    TimelineFragment timelineFragment = (TimelineFragment) this;
                    ActivityRetainedComponent activityRetainedComponent = (ActivityRetainedComponent) f();
                    ApplicationModule applicationModule2 = (ApplicationModule) activityRetainedComponent;
                    ViewModelComponent viewModelComponent2 = applicationModule2.moduleComponent;
                    timelineFragment.navigatorFactory = (PresenterProviderFactory) viewModelComponent2.factory0.get();
                    timelineFragment.errorConsumerFactory = (ControllerFactory) viewModelComponent2.factory1.get();
                    timelineFragment.urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent2.factory2.get();
                    AppComponent appComponent2 = applicationModule2.appComponent;
                    timelineFragment.sharedPrefsStorage = (SharedPrefsStorage) appComponent2.sharedPrefsProvider.get();
                    timelineFragment.feedAdapterFactory = (RepositoryFactory) applicationModule2.lazyServiceN.get();
                    timelineFragment.timelineRepository = (ContactDao2) appComponent2.contactDaoProvider.get();
                    timelineFragment.actionHandler = appComponent2.createTrackingService();
                    timelineFragment.mimeTypeGuesser = (MimeTypeResolver) appComponent2.mimeTypeProvider.get();
                    timelineFragment.invalidationTracker = (FileUploadRepository) appComponent2.fileUploadProvider.get();
                    return;
                }
                return;
        }
    }

    @Override
    public final Object f() {
        switch (this.variant) {
            case 0:
                return getComponentManager().f();
            default:
                return getComponentManager().f();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        switch (this.variant) {
            case 0:
                // Wraps the default factory so that view models created here can also get injected
                // dependencies.
                return ff.l_2.I(this, super.getDefaultViewModelProviderFactory());
            default:
                return ff.l_2.I(this, super.getDefaultViewModelProviderFactory());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        switch (this.variant) {
            case 0:
                // Sets mCalled directly instead of calling super, which still satisfies the
                // framework check that the super method ran.
                this.mCalled = true;
                ContextWrapper contextWrapper = this.contextWrapper;
                // A fragment kept across a re-attach to a different activity would keep a wrapper
                // around the old one, so this check fails fast.
                com.bumptech.glide.e_2.h(contextWrapper == null || on.f_2.c(contextWrapper) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContextWrapper();
                injectMembers();
                return;
            default:
                this.mCalled = true;
                ContextWrapper contextWrapper2 = this.contextWrapper;
                com.bumptech.glide.e_2.h(contextWrapper2 == null || on.f_2.c(contextWrapper2) == activity,
                        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureContextWrapperLegacy();
                injectMembers();
                return;
        }
    }

    @Override
    public void onAttach(Context context) {
        switch (this.variant) {
            case 0:
                // Super runs first so that super.getContext() is set before the wrapper is built
                // from it.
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
                // Views inflated by this fragment get the wrapped context, which lets their own
                // injection find the fragment's components.
                return onGetLayoutInflater.cloneInContext(new on.j_2(onGetLayoutInflater, this));
            default:
                LayoutInflater onGetLayoutInflater2 = super.onGetLayoutInflater(bundle);
                return onGetLayoutInflater2.cloneInContext(new on.j_2(onGetLayoutInflater2, this));
        }
    }
}
