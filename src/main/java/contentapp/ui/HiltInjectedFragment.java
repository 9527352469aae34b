/*
 * Supplies Hilt field injection and a Hilt-aware context to several fragment classes that share
 * this base, and every overridden hook branches on variant2. On attach, super.onAttach runs first.
 * An ensureComponentManager method then wraps the base context once into componentManager2.
 * Finally injectFragment casts the generated component and copies provider values into the
 * concrete subclass's fields. getContext hands out that one cached wrapper, while
 * onGetLayoutInflater builds a new wrapper for each inflater it clones. componentManager2,
 * hasContextCheck and injected2 carry the state between calls, so wrapper creation and injection
 * each happen at most once per instance.
 */
package contentapp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.blog.BlogArticleDetailsFragment;
import blog.NewsComponent;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.di.ApplicationModule;

import media.MediaWebFragment;
import media.MediaWebFragmentInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;

import web.WebFragment;
import web.WebFragmentInjector;

import app.webview.CookieWebActivity;
import app.analytics.UrlResolver;
import app.di.ChatUseCaseFactory;
import app.di.ControllerFactory;
import app.di.PresenterProviderFactory;
import app.di.ScreenFactory;
import app.di.ServiceLocatorFactory;
import app.homepage.HomepageFragment;
import app.prefs.SharedPrefsStorage;
import app.webview.DownloadStarter;
import app.webview.DownloadUrlChecker;
import app.webview.JsBridge;
import android.webkit.CookieManager;
import image2.ImageLoader;

/**
 * Shared Hilt base for several fragments; {@code variant2} selects which fragment is being injected.
 */
public abstract class HiltInjectedFragment extends CookieWebActivity {

    /**
     * Holds what FragmentGetContextFix reports as "disabled" for the base context. It is assigned
     * in the same step that creates componentManager2, so it can only be true once the wrapper
     * exists. While true, getContext keeps returning the wrapper even after super.getContext() has
     * gone null.
     */
    public boolean hasContextCheck;

    /**
     * Hilt context wrapper around the base context, built lazily by the ensureComponentManager
     * methods and never reset here. It stays null until the first attach, or until the first
     * getContext call that finds a base context. onAttach(Activity) uses it to compare the earlier
     * activity with the new one.
     */
    public ContextWrapper componentManager2;

    /**
     * Decides the branch in every hook and which casts injectFragment performs. If the value
     * doesn't match the runtime subclass, those casts throw ClassCastException.
     */
    public final int variant2;
    /**
     * Keeps injectFragment to a single pass, although both onAttach overloads call it.
     */
    public boolean injected2;

    /**
     * The variant must match the concrete subclass: 0 for HomepageFragment, 1 for WebFragment, 2
     * for MediaWebFragment, 3 for ContentAppFragment, 5 for WikiArticleFragment, anything else for BlogArticleDetailsFragment.
     */
    public HiltInjectedFragment(int baseId, int variant) {
        // baseId is handed straight to the superclass; this class doesn't read it again.
        super(baseId);
        // Starting at false lets the first attach inject; injectFragment flips it before resolving
        // anything.
        injected2 = false;
        variant2 = variant;
    }

    /**
     * Returns null while there is no base context and hasContextCheck is false. Otherwise it
     * returns the cached wrapper. Example: after an attach with the fix enabled, hasContextCheck
     * is false, so once super.getContext() becomes null this returns null; with the fix disabled
     * it returns componentManager2 instead.
     */
    @Override
    public final Context getContext() {
        switch (this.variant2) {
            case 0: {
                if (super.getContext() == null && !this.hasContextCheck) {
                    return null;
                }
                // If the base context is null at this point, hasContextCheck must be true, which
                // means the wrapper already exists, so this call does nothing. Otherwise it builds
                // the wrapper from the present base context.
                ensureComponentManager0();
                return componentManager2;
            }
            case 1: {
                if (super.getContext() == null && !this.hasContextCheck) {
                    return null;
                }
                ensureComponentManager1();
                return componentManager2;
            }
            case 2: {
                if (super.getContext() == null && !this.hasContextCheck) {
                    return null;
                }
                ensureComponentManager2();
                return componentManager2;
            }
            // Variants 3, 5 and every other value other than 0, 1 and 2 land here;
            // ensureComponentManagerDefault does the same work as the numbered versions.
            default:
        {
            if (super.getContext() == null && !this.hasContextCheck) {
                    return null;
                }
                ensureComponentManagerDefault();
            return componentManager2;}
        }
    }

    /**
     * Resolves dependencies from generatedComponent() and writes them directly into the subclass's
     * fields, with no reflection. Values come from three places: providers on activityComponent,
     * providers or featureManager() on singletonComponent, and providers held directly on
     * ApplicationModule. The component object must therefore implement both the injector type and
     * ApplicationModule.
     */
    @Override
    public final void injectFragment() {
        switch (this.variant2) {
            case 0: {
                if (!injected2) {
                    // The flag is set before any provider runs, so if a provider throws, later
                    // calls skip injection and the remaining fields stay unassigned.
                    injected2 = true;
                    // Both this cast and the ApplicationModule cast below apply to the same
                    // component object; either one failing throws ClassCastException.
                    HomepageFragmentInjector fragmentComponentManager = (HomepageFragmentInjector) generatedComponent();
                    HomepageFragment homepageFragment = (HomepageFragment) this;
                    ApplicationModule componentImpl = (ApplicationModule) fragmentComponentManager;
                    homepageFragment.navigatorFactory = (PresenterProviderFactory) componentImpl.activityComponent.presenterProviderFactoryProvider.get();
                    homepageFragment.errorConsumerFactory = (ControllerFactory) componentImpl.activityComponent.controllerFactoryProvider.get();
                    homepageFragment.urlNavigatorFactory = (ServiceLocatorFactory) componentImpl.activityComponent.serviceLocatorFactoryProvider.get();
                    homepageFragment.sharedPrefsStorage = (SharedPrefsStorage) componentImpl.singletonComponent.sharedPrefsStorageProvider.get();
                    // The value is discarded: get() still runs, so any work the provider does to
                    // produce it happens, but no field keeps it.
                    componentImpl.singletonComponent.cookieSyncServiceProvider.get();
                    homepageFragment.cookieManager = (CookieManager) componentImpl.singletonComponent.cookieManagerProvider.get();
                    // Called for its effect only; the returned value is dropped, as with
                    // cookieSyncServiceProvider.
                    componentImpl.singletonComponent.fileUploadRepositoryProvider.get();
                    homepageFragment.downloadListener = (DownloadStarter) componentImpl.singletonComponent.downloadListenerProvider.get();
                    homepageFragment.jsBridge = (JsBridge) componentImpl.singletonComponent.jsBridgeProvider.get();
                    // featureManager comes from a method on singletonComponent rather than from a
                    // provider's get().
                    homepageFragment.featureManager = componentImpl.singletonComponent.featureManager();
                    homepageFragment.downloadUrlChecker = (DownloadUrlChecker) componentImpl.singletonComponent.downloadUrlCheckerProvider.get();
                    // This provider and adapterFactoryProvider live on ApplicationModule itself,
                    // not on activityComponent or singletonComponent.
                    homepageFragment.webViewOverrideUrlDelegateFactory = (ScreenFactory) componentImpl.webViewOverrideUrlDelegateFactoryProvider.get();
                    homepageFragment.adapterFactory = (ChatUseCaseFactory) componentImpl.adapterFactoryProvider.get();
                    homepageFragment.pagesFactory = (UrlResolver) componentImpl.singletonComponent.urlResolverProvider.get();
                    // Case 0 stores the coil loader from coilImageLoaderProvider here; case 1
                    // takes imageLoaderProvider instead.
                    homepageFragment.sessionStore = (coil.ImageLoader) componentImpl.singletonComponent.coilImageLoaderProvider.get();
                }
                break;
            }
            case 1: {
                if (!injected2) {
                    injected2 = true;
                    // Repeats case 0 up to webViewOverrideUrlDelegateFactory. It then stores
                    // imageLoaderProvider's value, and puts the adapter factory into
                    // chatUseCaseFactory. No UrlResolver is set for this variant.
                    WebFragmentInjector fragmentComponentManager = (WebFragmentInjector) generatedComponent();
                    WebFragment webFragment = (WebFragment) this;
                    ApplicationModule componentImpl = (ApplicationModule) fragmentComponentManager;
                    webFragment.navigatorFactory = (PresenterProviderFactory) componentImpl.activityComponent.presenterProviderFactoryProvider.get();
                    webFragment.errorConsumerFactory = (ControllerFactory) componentImpl.activityComponent.controllerFactoryProvider.get();
                    webFragment.urlNavigatorFactory = (ServiceLocatorFactory) componentImpl.activityComponent.serviceLocatorFactoryProvider.get();
                    webFragment.sharedPrefsStorage = (SharedPrefsStorage) componentImpl.singletonComponent.sharedPrefsStorageProvider.get();
                    componentImpl.singletonComponent.cookieSyncServiceProvider.get();
                    webFragment.cookieManager = (CookieManager) componentImpl.singletonComponent.cookieManagerProvider.get();
                    componentImpl.singletonComponent.fileUploadRepositoryProvider.get();
                    webFragment.downloadListener = (DownloadStarter) componentImpl.singletonComponent.downloadListenerProvider.get();
                    webFragment.jsBridge = (JsBridge) componentImpl.singletonComponent.jsBridgeProvider.get();
                    webFragment.featureManager = componentImpl.singletonComponent.featureManager();
                    webFragment.downloadUrlChecker = (DownloadUrlChecker) componentImpl.singletonComponent.downloadUrlCheckerProvider.get();
                    webFragment.webViewOverrideUrlDelegateFactory = (ScreenFactory) componentImpl.webViewOverrideUrlDelegateFactoryProvider.get();
                    webFragment.imageLoader = (ImageLoader) componentImpl.singletonComponent.imageLoaderProvider.get();
                    webFragment.chatUseCaseFactory = (ChatUseCaseFactory) componentImpl.adapterFactoryProvider.get();
                }
                break;
            }
            case 2: {
                if (!injected2) {
                    injected2 = true;
                    // Sets the same dependencies as case 0, only under the field names urlResolver
                    // and coilImageLoader.
                    MediaWebFragmentInjector fragmentComponentManager = (MediaWebFragmentInjector) generatedComponent();
                    MediaWebFragment mediaWebFragment = (MediaWebFragment) this;
                    ApplicationModule componentImpl = (ApplicationModule) fragmentComponentManager;
                    mediaWebFragment.navigatorFactory = (PresenterProviderFactory) componentImpl.activityComponent.presenterProviderFactoryProvider.get();
                    mediaWebFragment.errorConsumerFactory = (ControllerFactory) componentImpl.activityComponent.controllerFactoryProvider.get();
                    mediaWebFragment.urlNavigatorFactory = (ServiceLocatorFactory) componentImpl.activityComponent.serviceLocatorFactoryProvider.get();
                    mediaWebFragment.sharedPrefsStorage = (SharedPrefsStorage) componentImpl.singletonComponent.sharedPrefsStorageProvider.get();
                    componentImpl.singletonComponent.cookieSyncServiceProvider.get();
                    mediaWebFragment.cookieManager = (CookieManager) componentImpl.singletonComponent.cookieManagerProvider.get();
                    componentImpl.singletonComponent.fileUploadRepositoryProvider.get();
                    mediaWebFragment.downloadListener = (DownloadStarter) componentImpl.singletonComponent.downloadListenerProvider.get();
                    mediaWebFragment.jsBridge = (JsBridge) componentImpl.singletonComponent.jsBridgeProvider.get();
                    mediaWebFragment.featureManager = componentImpl.singletonComponent.featureManager();
                    mediaWebFragment.downloadUrlChecker = (DownloadUrlChecker) componentImpl.singletonComponent.downloadUrlCheckerProvider.get();
                    mediaWebFragment.webViewOverrideUrlDelegateFactory = (ScreenFactory) componentImpl.webViewOverrideUrlDelegateFactoryProvider.get();
                    mediaWebFragment.adapterFactory = (ChatUseCaseFactory) componentImpl.adapterFactoryProvider.get();
                    mediaWebFragment.urlResolver = (UrlResolver) componentImpl.singletonComponent.urlResolverProvider.get();
                    mediaWebFragment.coilImageLoader = (coil.ImageLoader) componentImpl.singletonComponent.coilImageLoaderProvider.get();
                }
                break;
            }
            case 3: {
                if (!injected2) {
                    injected2 = true;
                    // The content app page: the screen's factories and the widgets adapter factory.
                    ApplicationModule componentImpl = (ApplicationModule) generatedComponent();
                    // Unlike cases 0, 1, 2 and the default branch, this one makes no discarded
                    // cookieSyncService or fileUploadRepository get() calls, and casts the
                    // component straight to ApplicationModule.
                    ContentAppFragment contentAppFragment = (ContentAppFragment) this;
                    contentAppFragment.navigatorFactory = (PresenterProviderFactory) componentImpl.activityComponent.presenterProviderFactoryProvider.get();
                    contentAppFragment.errorConsumerFactory = (ControllerFactory) componentImpl.activityComponent.controllerFactoryProvider.get();
                    contentAppFragment.urlNavigatorFactory = (ServiceLocatorFactory) componentImpl.activityComponent.serviceLocatorFactoryProvider.get();
                    contentAppFragment.sharedPrefsStorage = (SharedPrefsStorage) componentImpl.singletonComponent.sharedPrefsStorageProvider.get();
                    contentAppFragment.cookieManager = (CookieManager) componentImpl.singletonComponent.cookieManagerProvider.get();
                    contentAppFragment.downloadListener = (DownloadStarter) componentImpl.singletonComponent.downloadListenerProvider.get();
                    contentAppFragment.jsBridge = (JsBridge) componentImpl.singletonComponent.jsBridgeProvider.get();
                    contentAppFragment.featureManager = componentImpl.singletonComponent.featureManager();
                    contentAppFragment.downloadUrlChecker = (DownloadUrlChecker) componentImpl.singletonComponent.downloadUrlCheckerProvider.get();
                    contentAppFragment.webViewOverrideUrlDelegateFactory = (ScreenFactory) componentImpl.webViewOverrideUrlDelegateFactoryProvider.get();
                    contentAppFragment.widgetsAdapterFactory = (ChatUseCaseFactory) componentImpl.adapterFactoryProvider.get();
                }
                break;
            }
            case 5: {
                // This variant hands the component, cast to ApplicationModule, to the subclass's
                // own inject method instead of assigning fields here.
                if (!injected2) {
                    injected2 = true;
                    ((app.ui.actions.WikiArticleFragment) this).inject((ApplicationModule) generatedComponent());
                }
                break;
            }
            default: {
                // Reached for 4 and any value other than 0, 1, 2, 3 and 5. Besides
                // ApplicationModule, the component must also implement NewsComponent.
                if (!injected2) {
                    injected2 = true;
                    // This branch reads imageLoaderProvider into settingsStore and
                    // adapterFactoryProvider into adapterFactory.
                    NewsComponent fragmentComponentManager = (NewsComponent) generatedComponent();
                    BlogArticleDetailsFragment newsFragment = (BlogArticleDetailsFragment) this;
                    ApplicationModule componentImpl = (ApplicationModule) fragmentComponentManager;
                    newsFragment.navigatorFactory = (PresenterProviderFactory) componentImpl.activityComponent.presenterProviderFactoryProvider.get();
                    newsFragment.errorConsumerFactory = (ControllerFactory) componentImpl.activityComponent.controllerFactoryProvider.get();
                    newsFragment.urlNavigatorFactory = (ServiceLocatorFactory) componentImpl.activityComponent.serviceLocatorFactoryProvider.get();
                    newsFragment.sharedPrefsStorage = (SharedPrefsStorage) componentImpl.singletonComponent.sharedPrefsStorageProvider.get();
                    componentImpl.singletonComponent.cookieSyncServiceProvider.get();
                    newsFragment.cookieManager = (CookieManager) componentImpl.singletonComponent.cookieManagerProvider.get();
                    componentImpl.singletonComponent.fileUploadRepositoryProvider.get();
                    newsFragment.downloadListener = (DownloadStarter) componentImpl.singletonComponent.downloadListenerProvider.get();
                    newsFragment.jsBridge = (JsBridge) componentImpl.singletonComponent.jsBridgeProvider.get();
                    newsFragment.featureManager = componentImpl.singletonComponent.featureManager();
                    newsFragment.downloadUrlChecker = (DownloadUrlChecker) componentImpl.singletonComponent.downloadUrlCheckerProvider.get();
                    newsFragment.webViewOverrideUrlDelegateFactory = (ScreenFactory) componentImpl.webViewOverrideUrlDelegateFactoryProvider.get();
                    // articleDaoProvider is read only for its effect; its value is dropped.
                    componentImpl.singletonComponent.articleDaoProvider.get();
                    newsFragment.settingsStore = (ImageLoader) componentImpl.singletonComponent.imageLoaderProvider.get();
                    newsFragment.adapterFactory = (ChatUseCaseFactory) componentImpl.adapterFactoryProvider.get();
                }
                break;
            }
        }
    }

    /**
     * After super.onAttach, checkState compares the activity behind an existing wrapper with the
     * activity passed in. Attaching one instance to a second activity therefore fails the check.
     * The first attach always passes, because the wrapper is still null.
     */
    @Override
    public final void onAttach(Activity activity) {
        switch (this.variant2) {
            case 0: {
                super.onAttach(activity);
                ContextWrapper fragmentComponentManager = componentManager2;
                dagger.hilt.internal.Preconditions.checkState(fragmentComponentManager == null || FragmentComponentManager.findActivity(fragmentComponentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                // Placed after super.onAttach and before injectFragment, so the wrapper exists
                // before any field is injected.
                ensureComponentManager0();
                injectFragment();
                break;
            }
            case 1: {
                super.onAttach(activity);
                ContextWrapper fragmentComponentManager = componentManager2;
                dagger.hilt.internal.Preconditions.checkState(fragmentComponentManager == null || FragmentComponentManager.findActivity(fragmentComponentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentManager1();
                injectFragment();
                break;
            }
            case 2: {
                super.onAttach(activity);
                ContextWrapper fragmentComponentManager = componentManager2;
                dagger.hilt.internal.Preconditions.checkState(fragmentComponentManager == null || FragmentComponentManager.findActivity(fragmentComponentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentManager2();
                injectFragment();
                break;
            }
            default:
        {
            super.onAttach(activity);
            ContextWrapper fragmentComponentManager = componentManager2;
            dagger.hilt.internal.Preconditions.checkState(fragmentComponentManager == null || FragmentComponentManager.findActivity(fragmentComponentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
            // Variants 3, 5 and other values take this branch with the same check and ordering.
            ensureComponentManagerDefault();
            injectFragment();
        break;}
        }
    }

    /**
     * Same order as the Activity overload, without the retention check: super.onAttach, then the
     * wrapper, then injection. If both overloads run for one attach, the null check in
     * ensureComponentManager and injected2 make the second pass do nothing new.
     */
    @Override
    public void onAttach(Context context) {
        switch (this.variant2) {
            case 0: {
                super.onAttach(context);
                ensureComponentManager0();
                injectFragment();
                return;
            }
            case 1: {
                super.onAttach(context);
                ensureComponentManager1();
                injectFragment();
                return;
            }
            case 2: {
                super.onAttach(context);
                ensureComponentManager2();
                injectFragment();
                return;
            }
            default:
        {
            super.onAttach(context);
            ensureComponentManagerDefault();
            injectFragment();
        return;}
        }
    }

    /**
     * Builds the wrapper only while componentManager2 is null, so later calls keep the first
     * wrapper even if the base context changes. hasContextCheck is taken from the same base
     * context in the same step.
     */
    public final void ensureComponentManager0() {
        if (this.componentManager2 == null) {
            this.componentManager2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasContextCheck = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Same body as ensureComponentManager0; the name only marks which variant's hooks call it.
     */
    public final void ensureComponentManager1() {
        if (this.componentManager2 == null) {
            this.componentManager2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasContextCheck = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Same body as ensureComponentManager0, used by variant 2.
     */
    public final void ensureComponentManager2() {
        if (this.componentManager2 == null) {
            this.componentManager2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasContextCheck = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Same body as ensureComponentManager0, used by every other variant.
     */
    public final void ensureComponentManagerDefault() {
        if (this.componentManager2 == null) {
            this.componentManager2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasContextCheck = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Clones the superclass's inflater into a new Hilt wrapper built around that inflater, so
     * views inflated through it see the wrapper as their context. Unlike getContext, nothing is
     * cached: each call makes a new wrapper. All four branches do the same thing.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        switch (this.variant2) {
            case 0: {
                LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
                return cloneInContext.cloneInContext(FragmentComponentManager.createContextWrapper(cloneInContext, this));
            }
            case 1: {
                LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
                return cloneInContext.cloneInContext(FragmentComponentManager.createContextWrapper(cloneInContext, this));
            }
            case 2: {
                LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
                return cloneInContext.cloneInContext(FragmentComponentManager.createContextWrapper(cloneInContext, this));
            }
            default:
        {
            LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
            return cloneInContext.cloneInContext(FragmentComponentManager.createContextWrapper(cloneInContext, this));}
        }
    }
}
