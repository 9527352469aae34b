package contentapp.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.blog.BlogArticleDetailsFragment;
import blog.NewsComponent;

import components.ComponentManager;
import components.ComponentUtils;

import di.FragmentComponentImpl;

import media.MediaWebFragment;
import media.OnMarkAsReadHeaderClickListener;

import util.BaseDao;

import web.WebFragment;
import web.WebFragmentInjector;

import app.webview.CookieWebActivity;

/**
 * Shared Hilt base for several fragments; {@code variant2} selects which fragment is being injected.
 */
public abstract class HiltInjectedFragment extends CookieWebActivity {

    /**
     * When true, getContext still returns the component manager even if the underlying fragment
     * context is null; it is recorded once, when the component manager is first built.
     */
    public boolean hasContextCheck;

    public ComponentManager componentManager2;

    /**
     * Fixed at construction; every overridden lifecycle method switches on it, and injectFragment
     * casts this to the fragment class matching the value, so a mismatched value fails with a
     * ClassCastException.
     */
    public final int variant2;
    /**
     * Guards injectFragment so fields are assigned at most once, even though both onAttach
     * overloads call it.
     */
    public boolean injected2;

    /**
     * The variant must match the concrete subclass: 0 for HomepageFragment, 1 for WebFragment, 2
     * for MediaWebFragment, 3 for ContentAppFragment, anything else for BlogArticleDetailsFragment.
     */
    public HiltInjectedFragment(int baseId, int variant) {
        super(baseId);
        injected2 = false;
        variant2 = variant;
    }

    @Override
    public final Context getContext() {
        switch (this.variant2) {
            case 0: {
                // Without this early return, ensureComponentManager0 would build a manager around
                // a null context.
                if (super.getContext() == null && !this.hasContextCheck) {
                    return null;
                }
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
            default:
        {
            if (super.getContext() == null && !this.hasContextCheck) {
                    return null;
                }
                ensureComponentManagerDefault();
            return componentManager2;}
        }
    }

    @Override
    public final void injectFragment() {
        switch (this.variant2) {
            case 0: {
                if (!injected2) {
                    injected2 = true;
                    MoreOptionsCallback fragmentComponentManager = (MoreOptionsCallback) getGeneratedComponent();
                    HomepageFragment homepageFragment = (HomepageFragment) this;
                    FragmentComponentImpl componentImpl = (FragmentComponentImpl) fragmentComponentManager;
                    homepageFragment.presenterProviderFactory = componentImpl.activityComponent.presenterProviderFactoryProvider.get();
                    homepageFragment.controllerFactory = componentImpl.activityComponent.controllerFactoryProvider.get();
                    homepageFragment.serviceLocatorFactory = componentImpl.activityComponent.serviceLocatorFactoryProvider.get();
                    homepageFragment.sharedPrefsStorage = componentImpl.singletonComponent.sharedPrefsStorageProvider.get();
                    // The result is discarded; the call is kept so the provider is still resolved
                    // in the same order as before.
                    componentImpl.singletonComponent.cookieSyncServiceProvider.get();
                    homepageFragment.cookieManager = componentImpl.singletonComponent.cookieManagerProvider.get();
                    componentImpl.singletonComponent.fileUploadRepositoryProvider.get();
                    homepageFragment.downloadListener = componentImpl.singletonComponent.downloadListenerProvider.get();
                    homepageFragment.jsBridge = componentImpl.singletonComponent.jsBridgeProvider.get();
                    homepageFragment.featureManager = componentImpl.singletonComponent.featureManager();
                    homepageFragment.downloadUrlChecker = componentImpl.singletonComponent.downloadUrlCheckerProvider.get();
                    homepageFragment.webViewOverrideUrlDelegateFactory = componentImpl.webViewOverrideUrlDelegateFactoryProvider.get();
                    homepageFragment.adapterFactory = componentImpl.adapterFactoryProvider.get();
                }
                break;
            }
            case 1: {
                if (!injected2) {
                    injected2 = true;
                    WebFragmentInjector fragmentComponentManager = (WebFragmentInjector) getGeneratedComponent();
                    WebFragment webFragment = (WebFragment) this;
                    FragmentComponentImpl componentImpl = (FragmentComponentImpl) fragmentComponentManager;
                    webFragment.presenterProviderFactory = componentImpl.activityComponent.presenterProviderFactoryProvider.get();
                    webFragment.controllerFactory = componentImpl.activityComponent.controllerFactoryProvider.get();
                    webFragment.serviceLocatorFactory = componentImpl.activityComponent.serviceLocatorFactoryProvider.get();
                    webFragment.sharedPrefsStorage = componentImpl.singletonComponent.sharedPrefsStorageProvider.get();
                    componentImpl.singletonComponent.cookieSyncServiceProvider.get();
                    webFragment.cookieManager = componentImpl.singletonComponent.cookieManagerProvider.get();
                    componentImpl.singletonComponent.fileUploadRepositoryProvider.get();
                    webFragment.downloadListener = componentImpl.singletonComponent.downloadListenerProvider.get();
                    webFragment.jsBridge = componentImpl.singletonComponent.jsBridgeProvider.get();
                    webFragment.featureManager = componentImpl.singletonComponent.featureManager();
                    webFragment.downloadUrlChecker = componentImpl.singletonComponent.downloadUrlCheckerProvider.get();
                    webFragment.webViewOverrideUrlDelegateFactory = componentImpl.webViewOverrideUrlDelegateFactoryProvider.get();
                    webFragment.imageLoader = componentImpl.singletonComponent.imageLoaderProvider.get();
                    webFragment.chatUseCaseFactory = componentImpl.adapterFactoryProvider.get();
                }
                break;
            }
            case 2: {
                if (!injected2) {
                    injected2 = true;
                    OnMarkAsReadHeaderClickListener fragmentComponentManager = (OnMarkAsReadHeaderClickListener) getGeneratedComponent();
                    MediaWebFragment mediaWebFragment = (MediaWebFragment) this;
                    FragmentComponentImpl componentImpl = (FragmentComponentImpl) fragmentComponentManager;
                    mediaWebFragment.presenterProviderFactory = componentImpl.activityComponent.presenterProviderFactoryProvider.get();
                    mediaWebFragment.controllerFactory = componentImpl.activityComponent.controllerFactoryProvider.get();
                    mediaWebFragment.serviceLocatorFactory = componentImpl.activityComponent.serviceLocatorFactoryProvider.get();
                    mediaWebFragment.sharedPrefsStorage = componentImpl.singletonComponent.sharedPrefsStorageProvider.get();
                    componentImpl.singletonComponent.cookieSyncServiceProvider.get();
                    mediaWebFragment.cookieManager = componentImpl.singletonComponent.cookieManagerProvider.get();
                    componentImpl.singletonComponent.fileUploadRepositoryProvider.get();
                    mediaWebFragment.downloadListener = componentImpl.singletonComponent.downloadListenerProvider.get();
                    mediaWebFragment.jsBridge = componentImpl.singletonComponent.jsBridgeProvider.get();
                    mediaWebFragment.featureManager = componentImpl.singletonComponent.featureManager();
                    mediaWebFragment.downloadUrlChecker = componentImpl.singletonComponent.downloadUrlCheckerProvider.get();
                    mediaWebFragment.webViewOverrideUrlDelegateFactory = componentImpl.webViewOverrideUrlDelegateFactoryProvider.get();
                    mediaWebFragment.adapterFactory = componentImpl.adapterFactoryProvider.get();
                    mediaWebFragment.urlResolver = componentImpl.singletonComponent.urlResolverProvider.get();
                    mediaWebFragment.coilImageLoader = componentImpl.singletonComponent.coilImageLoaderProvider.get();
                }
                break;
            }
            case 3: {
                if (!injected2) {
                    injected2 = true;
                    // The content app page: the screen's factories and the widgets adapter factory.
                    FragmentComponentImpl componentImpl = (FragmentComponentImpl) getGeneratedComponent();
                    ContentAppFragment contentAppFragment = (ContentAppFragment) this;
                    contentAppFragment.presenterProviderFactory = componentImpl.activityComponent.presenterProviderFactoryProvider.get();
                    contentAppFragment.controllerFactory = componentImpl.activityComponent.controllerFactoryProvider.get();
                    contentAppFragment.serviceLocatorFactory = componentImpl.activityComponent.serviceLocatorFactoryProvider.get();
                    contentAppFragment.sharedPrefsStorage = componentImpl.singletonComponent.sharedPrefsStorageProvider.get();
                    contentAppFragment.cookieManager = componentImpl.singletonComponent.cookieManagerProvider.get();
                    contentAppFragment.downloadListener = componentImpl.singletonComponent.downloadListenerProvider.get();
                    contentAppFragment.jsBridge = componentImpl.singletonComponent.jsBridgeProvider.get();
                    contentAppFragment.featureManager = componentImpl.singletonComponent.featureManager();
                    contentAppFragment.downloadUrlChecker = componentImpl.singletonComponent.downloadUrlCheckerProvider.get();
                    contentAppFragment.webViewOverrideUrlDelegateFactory = componentImpl.webViewOverrideUrlDelegateFactoryProvider.get();
                    contentAppFragment.widgetsAdapterFactory = componentImpl.adapterFactoryProvider.get();
                }
                break;
            }
            default: {
                if (!injected2) {
                    injected2 = true;
                    // This branch reads imageLoaderProvider into settingsStore and
                    // adapterFactoryProvider into navigator; the field and provider names differ,
                    // so match them by type when editing.
                    NewsComponent fragmentComponentManager = (NewsComponent) getGeneratedComponent();
                    BlogArticleDetailsFragment newsFragment = (BlogArticleDetailsFragment) this;
                    FragmentComponentImpl componentImpl = (FragmentComponentImpl) fragmentComponentManager;
                    newsFragment.presenterProviderFactory = componentImpl.activityComponent.presenterProviderFactoryProvider.get();
                    newsFragment.controllerFactory = componentImpl.activityComponent.controllerFactoryProvider.get();
                    newsFragment.serviceLocatorFactory = componentImpl.activityComponent.serviceLocatorFactoryProvider.get();
                    newsFragment.sharedPrefsStorage = componentImpl.singletonComponent.sharedPrefsStorageProvider.get();
                    componentImpl.singletonComponent.cookieSyncServiceProvider.get();
                    newsFragment.cookieManager = componentImpl.singletonComponent.cookieManagerProvider.get();
                    componentImpl.singletonComponent.fileUploadRepositoryProvider.get();
                    newsFragment.downloadListener = componentImpl.singletonComponent.downloadListenerProvider.get();
                    newsFragment.jsBridge = componentImpl.singletonComponent.jsBridgeProvider.get();
                    newsFragment.featureManager = componentImpl.singletonComponent.featureManager();
                    newsFragment.downloadUrlChecker = componentImpl.singletonComponent.downloadUrlCheckerProvider.get();
                    newsFragment.webViewOverrideUrlDelegateFactory = componentImpl.webViewOverrideUrlDelegateFactoryProvider.get();
                    componentImpl.singletonComponent.articleRepositoryProvider.get();
                    newsFragment.settingsStore = componentImpl.singletonComponent.imageLoaderProvider.get();
                    newsFragment.navigator = componentImpl.adapterFactoryProvider.get();
                }
                break;
            }
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        switch (this.variant2) {
            case 0: {
                // super.onAttach runs first so super.getContext is set before
                // ensureComponentManager0 reads it.
                super.onAttach(activity);
                ComponentManager fragmentComponentManager = componentManager2;
                // Passes when no manager exists yet or its context is this Activity; a different
                // Activity means the fragment was retained across hosts.
                com.bumptech.glide.e_2.h(fragmentComponentManager == null || ComponentUtils.getContext(fragmentComponentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentManager0();
                injectFragment();
                break;
            }
            case 1: {
                super.onAttach(activity);
                ComponentManager fragmentComponentManager = componentManager2;
                com.bumptech.glide.e_2.h(fragmentComponentManager == null || ComponentUtils.getContext(fragmentComponentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentManager1();
                injectFragment();
                break;
            }
            case 2: {
                super.onAttach(activity);
                ComponentManager fragmentComponentManager = componentManager2;
                com.bumptech.glide.e_2.h(fragmentComponentManager == null || ComponentUtils.getContext(fragmentComponentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                ensureComponentManager2();
                injectFragment();
                break;
            }
            default:
        {
            super.onAttach(activity);
            ComponentManager fragmentComponentManager = componentManager2;
            com.bumptech.glide.e_2.h(fragmentComponentManager == null || ComponentUtils.getContext(fragmentComponentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
            ensureComponentManagerDefault();
            injectFragment();
        break;}
        }
    }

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
     * Lazily creates the component manager once; later calls keep the first context even if the
     * fragment is reattached.
     */
    public final void ensureComponentManager0() {
        if (this.componentManager2 == null) {
            this.componentManager2 = new ComponentManager(super.getContext(), this);
            // Records the context check at the same moment as creation, so getContext's null
            // fallback reflects the first attach only.
            this.hasContextCheck = BaseDao.checkContext(super.getContext());
        }
    }

    public final void ensureComponentManager1() {
        if (this.componentManager2 == null) {
            this.componentManager2 = new ComponentManager(super.getContext(), this);
            this.hasContextCheck = BaseDao.checkContext(super.getContext());
        }
    }

    public final void ensureComponentManager2() {
        if (this.componentManager2 == null) {
            this.componentManager2 = new ComponentManager(super.getContext(), this);
            this.hasContextCheck = BaseDao.checkContext(super.getContext());
        }
    }

    public final void ensureComponentManagerDefault() {
        if (this.componentManager2 == null) {
            this.componentManager2 = new ComponentManager(super.getContext(), this);
            this.hasContextCheck = BaseDao.checkContext(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        switch (this.variant2) {
            case 0: {
                LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
                return cloneInContext.cloneInContext(new ComponentManager(cloneInContext, this));
            }
            case 1: {
                LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
                return cloneInContext.cloneInContext(new ComponentManager(cloneInContext, this));
            }
            case 2: {
                LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
                return cloneInContext.cloneInContext(new ComponentManager(cloneInContext, this));
            }
            default:
        {
            LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
            return cloneInContext.cloneInContext(new ComponentManager(cloneInContext, this));}
        }
    }
}
