/*
 * Injection base shared by ten activity subclasses, with screenIndex naming the concrete activity.
 * The constructor registers a context-available listener that calls injectMembers. injectMembers
 * asks generatedComponent for the component, which comes through componentByScreen from one
 * ActivityComponentManager created lazily under componentLock. It then casts the component and
 * this activity to the screen's types and copies provider values into the activity's fields, once
 * per instance, guarded by injected. getDefaultViewModelProviderFactory wraps the superclass
 * factory the same way for every screen.
 */
package app.weblogin;

import android.app.Activity;

import androidx.lifecycle.ViewModelProvider;

import app.analytics.AnalyticsTracker;

import app.di.ControllerFactory;
import app.di.PresenterProviderFactory;
import app.di.ServiceLocatorFactory;
import app.di.AppComponent;
import app.di.ViewModelComponent;

import app.persistence.dao.SyncMarkerDao;

import app.prefs.SharedPrefsStorage;

import app.security.ScreenMarker;

import app.settings.ui.LanguageComponent;
import app.settings.ui.SessionTimeoutManager;
import app.settings.ui.SettingsComponent;

import app.sharereceiver.ShareReceiverComponent;

import app.sync.AttachmentRepository;

import app.ui.BaseActivity;

import com.quaranix.messenger.android.feature.onboard.weblogin.WebLoginActivity;
import com.quaranix.messenger.android.feature.evtaria.EvtaRiaActivity;
import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailActivity;
import com.quaranix.messenger.android.feature.photo.PhotoDetailActivity;
import com.quaranix.messenger.android.feature.search.SearchActivity;
import com.quaranix.messenger.android.feature.settings.LanguageActivity;
import com.quaranix.messenger.android.feature.settings.SettingsActivity;
import com.quaranix.messenger.android.feature.settings.password.SecurityActivity;
import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverActivity;
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity;
import com.quaranix.messenger.android.io.persistence.CoyoDatabase;

import image.PhotoDetailComponent;

import image2.ImageLoader;

import app.data.TranslationsRepository;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import evtaria.EvtaRiaDetailComponent;

import evtaria.ui.EvtaRiaComponent;

import dagger.hilt.internal.GeneratedComponentManager;

import app.search.SearchComponent;

import terms.AcceptTermsComponent;

// Shared injecting base for several activities; screenIndex selects the screen-specific behaviour.
public abstract class GeneratedActivityBase extends BaseActivity implements GeneratedComponentManager<Object> {
   /**
    * Volatile, so a thread that sees a non-null value also sees a fully built manager. The
    * unlocked first check of double-checked locking depends on this.
    */
   public volatile ActivityComponentManager componentManager;
   /**
    * Must match the runtime subclass: 0 WebLogin, 1 EvtaRia, 2 EvtaRiaDetail, 3 PhotoDetail, 4
    * Search, 5 Language, 6 Settings, 7 Security, 8 ShareReceiver, and any other value AcceptTerms.
    * If they don't match, injectMembers throws ClassCastException.
    */
   public final int screenIndex;
   /**
    * Monitor held only while componentManager is being created, shared by every creation path in
    * this class.
    */
   public final Object componentLock;
   /**
    * Set at the start of the first injection, so later calls to injectMembers return without
    * touching any field.
    */
   public boolean injected;

   /**
    * layoutResId goes to BaseActivity. screenIndex stays fixed for the activity's lifetime, and
    * every switch below reads it.
    */
   public GeneratedActivityBase(int layoutResId, int screenIndex) {
      super(layoutResId);
      this.screenIndex = screenIndex;
      this.componentLock = new Object();
      this.injected = false;
      // Every branch registers the same listener, so injection waits for context availability
      // whatever the screen index is.
      switch(screenIndex) {
      case 1:
         this.addOnContextAvailableListener(context -> injectMembers());
         break;
      case 2:
         this.addOnContextAvailableListener(context -> injectMembers());
         break;
      case 3:
         this.addOnContextAvailableListener(context -> injectMembers());
         break;
      case 4:
         this.addOnContextAvailableListener(context -> injectMembers());
         break;
      case 5:
         this.addOnContextAvailableListener(context -> injectMembers());
         break;
      case 6:
         this.addOnContextAvailableListener(context -> injectMembers());
         break;
      case 7:
         this.addOnContextAvailableListener(context -> injectMembers());
         break;
      case 8:
         this.addOnContextAvailableListener(context -> injectMembers());
         break;
      case 9:
         this.addOnContextAvailableListener(context -> injectMembers());
         break;
      default:
         // Index 0, index 9 and any value outside 1 to 9 land here and register the same listener
         // as the other cases.
         this.addOnContextAvailableListener(context -> injectMembers());
      }
   }

   // Lazily creates the component manager under double-checked locking.
   private final ActivityComponentManager webLoginComponentManager() {
      // The unlocked read lets every call after creation skip synchronization.
      if (this.componentManager == null) {
         Object lock = this.componentLock;
         synchronized(lock) {
            // Checked again under the lock because two threads can both pass the first check. Only
            // the first thread to enter creates the manager; the second finds it set and reuses
            // it.
            if (this.componentManager == null) {
               // The volatile write makes the new manager visible to threads that read the field
               // without locking.
               this.componentManager = this.createComponentManager();
            }
         }
      }
      // Reads the field again rather than a local. It is non-null here because nothing in this
      // class sets it back to null.
      return this.componentManager;
   }

   /**
    * Same double-checked creation, used for screen 1. All six helpers and the inline blocks in
    * componentByScreen share the one componentManager field, so whichever path runs first creates
    * the only manager.
    */
   private final ActivityComponentManager evtaRiaComponentManager() {
      if (this.componentManager == null) {
         Object lock = this.componentLock;
         synchronized(lock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }
      return this.componentManager;
   }

   /**
    * Screen 2 path, with the same steps, field and lock as the others.
    */
   private final ActivityComponentManager evtaRiaDetailComponentManager() {
      if (this.componentManager == null) {
         Object lock = this.componentLock;
         synchronized(lock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }
      return this.componentManager;
   }

   /**
    * Screen 3 path, writing the same shared field under the same lock.
    */
   private final ActivityComponentManager photoDetailComponentManager() {
      if (this.componentManager == null) {
         Object lock = this.componentLock;
         synchronized(lock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }
      return this.componentManager;
   }

   /**
    * Screen 4 path; like the others, it only creates a manager if none exists yet.
    */
   private final ActivityComponentManager searchComponentManager() {
      if (this.componentManager == null) {
         Object lock = this.componentLock;
         synchronized(lock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }
      return this.componentManager;
   }

   /**
    * Screen 5 path, the last of the named helpers before componentByScreen switches to inline
    * copies.
    */
   private final ActivityComponentManager languageComponentManager() {
      if (this.componentManager == null) {
         Object lock = this.componentLock;
         synchronized(lock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }
      return this.componentManager;
   }

   /**
    * Picks a creation path by screenIndex, but every branch returns the same field. For index 7,
    * the inline case 7 block creates the manager on the first call and returns that instance on
    * each later call.
    */
   public final ActivityComponentManager componentByScreen() {
      switch(this.screenIndex) {
      case 0:
         return this.webLoginComponentManager();
      case 1:
         return this.evtaRiaComponentManager();
      case 2:
         return this.evtaRiaDetailComponentManager();
      case 3:
         return this.photoDetailComponentManager();
      case 4:
         return this.searchComponentManager();
      case 5:
         return this.languageComponentManager();
      case 6:
         // Cases 6, 7, 8 and default repeat the helpers' double-checked steps inline, against the
         // same lock and field.
         if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized(lock) {
               if (this.componentManager == null) {
                  this.componentManager = this.createComponentManager();
               }
            }
         }
         return this.componentManager;
      case 7:
         if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized(lock) {
               if (this.componentManager == null) {
                  this.componentManager = this.createComponentManager();
               }
            }
         }
         return this.componentManager;
      case 8:
         if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized(lock) {
               if (this.componentManager == null) {
                  this.componentManager = this.createComponentManager();
               }
            }
         }
         return this.componentManager;
      default:
         if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized(lock) {
               if (this.componentManager == null) {
                  this.componentManager = this.createComponentManager();
               }
            }
         }
         return this.componentManager;
      }
   }

   /**
    * Every branch calls the manager's generatedComponent, so the result depends only on the shared
    * manager. injectMembers casts this result to the screen's component interface.
    */
   @Override
   public final Object generatedComponent() {
      switch(this.screenIndex) {
      case 0:
         return this.componentByScreen().generatedComponent();
      case 1:
         return this.componentByScreen().generatedComponent();
      case 2:
         return this.componentByScreen().generatedComponent();
      case 3:
         return this.componentByScreen().generatedComponent();
      case 4:
         return this.componentByScreen().generatedComponent();
      case 5:
         return this.componentByScreen().generatedComponent();
      case 6:
         return this.componentByScreen().generatedComponent();
      case 7:
         return this.componentByScreen().generatedComponent();
      case 8:
         return this.componentByScreen().generatedComponent();
      default:
         return this.componentByScreen().generatedComponent();
      }
   }

   /**
    * Returns a new manager bound to this activity on each call and does not store it. Only the
    * locked paths assign it to componentManager, so calling this directly leaves the shared
    * manager in place.
    */
   public final ActivityComponentManager createComponentManager() {
      switch(this.screenIndex) {
      case 0:
         return new ActivityComponentManager((Activity)this);
      case 1:
         return new ActivityComponentManager((Activity)this);
      case 2:
         return new ActivityComponentManager((Activity)this);
      case 3:
         return new ActivityComponentManager((Activity)this);
      case 4:
         return new ActivityComponentManager((Activity)this);
      case 5:
         return new ActivityComponentManager((Activity)this);
      case 6:
         return new ActivityComponentManager((Activity)this);
      case 7:
         return new ActivityComponentManager((Activity)this);
      case 8:
         return new ActivityComponentManager((Activity)this);
      default:
         return new ActivityComponentManager((Activity)this);
      }
   }

   /**
    * Runs once per instance: each branch checks and sets injected before anything else. If the
    * listener fires again, or the method is called directly, it does nothing after the first pass.
    */
   public final void injectMembers() {
      switch(this.screenIndex) {
      case 0:
         // The flag is set before any cast, so if a cast below throws, a later call skips
         // injection and the fields stay unset.
         if (!this.injected) {
            this.injected = true;
            // The component must implement this screen's interface, here WebLoginComponent, or
            // ClassCastException is thrown.
            WebLoginComponent component = (WebLoginComponent)this.generatedComponent();
            WebLoginActivity activity = (WebLoginActivity)this;
            // The same object is also read as ViewModelComponent. Its provider fields and its
            // appComponent supply every value assigned below.
            ViewModelComponent activityComponent = (ViewModelComponent)component;
            AppComponent appComponent = activityComponent.appComponent;
            // These seven assignments appear in every branch. navigatorFactory,
            // viewModelErrorConsumerFactory and urlNavigatorFactory come from activity-level
            // providers. sharedPrefs, appLockTimeOutDelegate and mixpanelManager come from
            // appComponent providers, and featureManager from appComponent.createTrackingService.
            activity.sharedPrefs = (SharedPrefsStorage)appComponent.sharedPrefsStorage.get();
            activity.navigatorFactory = (PresenterProviderFactory)activityComponent.presenterProviderFactoryProvider.get();
            activity.viewModelErrorConsumerFactory = (ControllerFactory)activityComponent.controllerFactoryProvider.get();
            activity.urlNavigatorFactory = (ServiceLocatorFactory)activityComponent.serviceLocatorFactoryProvider.get();
            activity.appLockTimeOutDelegate = (SessionTimeoutManager)appComponent.sessionTimeoutManager.get();
            activity.featureManager = appComponent.createTrackingService();
            activity.mixpanelManager = (AnalyticsTracker)appComponent.analyticsTracker.get();
            // Screen 0 also fills sharedPrefsStorage, from the same provider as sharedPrefs.
            // Whether both fields hold one instance depends on how that provider is scoped.
            activity.sharedPrefsStorage = (SharedPrefsStorage)appComponent.sharedPrefsStorage.get();
            // Created here with new rather than taken from a provider, using four app-level
            // dependencies, so each injected activity gets its own client.
            activity.webViewClientWeb = new SessionWebViewClient((SharedPrefsStorage)appComponent.sharedPrefsStorage.get(), (CoyoDatabase)appComponent.coyoDatabase.get(), (AttachmentRepository)appComponent.attachmentRepository.get(), (SyncMarkerDao)appComponent.syncMarkerDao.get());
            // The JavaScript bridge comes from an app component provider, like the fields above
            // it.
            activity.webLoginFrontendInterface = (WebLoginJsBridge)appComponent.webLoginJsBridge.get();
         }
         break;
      // Screen 1 gets the common fields plus translationRepo, and needs an EvtaRiaComponent and an
      // EvtaRiaActivity.
      case 1:
         if (!this.injected) {
            this.injected = true;
            EvtaRiaComponent component = (EvtaRiaComponent)this.generatedComponent();
            EvtaRiaActivity activity = (EvtaRiaActivity)this;
            ViewModelComponent activityComponent = (ViewModelComponent)component;
            AppComponent appComponent = activityComponent.appComponent;
            activity.sharedPrefs = (SharedPrefsStorage)appComponent.sharedPrefsStorage.get();
            activity.navigatorFactory = (PresenterProviderFactory)activityComponent.presenterProviderFactoryProvider.get();
            activity.viewModelErrorConsumerFactory = (ControllerFactory)activityComponent.controllerFactoryProvider.get();
            activity.urlNavigatorFactory = (ServiceLocatorFactory)activityComponent.serviceLocatorFactoryProvider.get();
            activity.appLockTimeOutDelegate = (SessionTimeoutManager)appComponent.sessionTimeoutManager.get();
            activity.featureManager = appComponent.createTrackingService();
            activity.mixpanelManager = (AnalyticsTracker)appComponent.analyticsTracker.get();
            activity.translationRepo = (TranslationsRepository)appComponent.translationsRepository.get();
         }
         break;
      // Screen 2 gets the common fields plus imageLoader from the app component.
      case 2:
         if (!this.injected) {
            this.injected = true;
            EvtaRiaDetailComponent component = (EvtaRiaDetailComponent)this.generatedComponent();
            EvtaRiaDetailActivity activity = (EvtaRiaDetailActivity)this;
            ViewModelComponent activityComponent = (ViewModelComponent)component;
            AppComponent appComponent = activityComponent.appComponent;
            activity.sharedPrefs = (SharedPrefsStorage)appComponent.sharedPrefsStorage.get();
            activity.navigatorFactory = (PresenterProviderFactory)activityComponent.presenterProviderFactoryProvider.get();
            activity.viewModelErrorConsumerFactory = (ControllerFactory)activityComponent.controllerFactoryProvider.get();
            activity.urlNavigatorFactory = (ServiceLocatorFactory)activityComponent.serviceLocatorFactoryProvider.get();
            activity.appLockTimeOutDelegate = (SessionTimeoutManager)appComponent.sessionTimeoutManager.get();
            activity.featureManager = appComponent.createTrackingService();
            activity.mixpanelManager = (AnalyticsTracker)appComponent.analyticsTracker.get();
            activity.imageLoader = (ImageLoader)appComponent.imageLoader.get();
         }
         break;
      // Screen 3 gets the common fields plus presenter.
      case 3:
         if (!this.injected) {
            this.injected = true;
            PhotoDetailComponent component = (PhotoDetailComponent)this.generatedComponent();
            PhotoDetailActivity activity = (PhotoDetailActivity)this;
            ViewModelComponent activityComponent = (ViewModelComponent)component;
            AppComponent appComponent = activityComponent.appComponent;
            activity.sharedPrefs = (SharedPrefsStorage)appComponent.sharedPrefsStorage.get();
            activity.navigatorFactory = (PresenterProviderFactory)activityComponent.presenterProviderFactoryProvider.get();
            activity.viewModelErrorConsumerFactory = (ControllerFactory)activityComponent.controllerFactoryProvider.get();
            activity.urlNavigatorFactory = (ServiceLocatorFactory)activityComponent.serviceLocatorFactoryProvider.get();
            activity.appLockTimeOutDelegate = (SessionTimeoutManager)appComponent.sessionTimeoutManager.get();
            activity.featureManager = appComponent.createTrackingService();
            activity.mixpanelManager = (AnalyticsTracker)appComponent.analyticsTracker.get();
            // Built by the static AppComponent.createFileTransferService from the app component,
            // not taken from a provider.
            activity.presenter = AppComponent.createFileTransferService(appComponent);
         }
         break;
      // Screen 4 gets only the common fields.
      case 4:
         if (!this.injected) {
            this.injected = true;
            SearchComponent component = (SearchComponent)this.generatedComponent();
            // The variable is typed BaseActivity, but the cast to SearchActivity still checks the
            // runtime class, so a wrong screenIndex fails here.
            BaseActivity activity = (SearchActivity)this;
            ViewModelComponent activityComponent = (ViewModelComponent)component;
            AppComponent appComponent = activityComponent.appComponent;
            activity.sharedPrefs = (SharedPrefsStorage)appComponent.sharedPrefsStorage.get();
            activity.navigatorFactory = (PresenterProviderFactory)activityComponent.presenterProviderFactoryProvider.get();
            activity.viewModelErrorConsumerFactory = (ControllerFactory)activityComponent.controllerFactoryProvider.get();
            activity.urlNavigatorFactory = (ServiceLocatorFactory)activityComponent.serviceLocatorFactoryProvider.get();
            activity.appLockTimeOutDelegate = (SessionTimeoutManager)appComponent.sessionTimeoutManager.get();
            activity.featureManager = appComponent.createTrackingService();
            activity.mixpanelManager = (AnalyticsTracker)appComponent.analyticsTracker.get();
         }
         break;
      // Screen 5 gets the common fields plus sharedPrefsStorage.
      case 5:
         if (!this.injected) {
            this.injected = true;
            LanguageComponent component = (LanguageComponent)this.generatedComponent();
            LanguageActivity activity = (LanguageActivity)this;
            ViewModelComponent activityComponent = (ViewModelComponent)component;
            AppComponent appComponent = activityComponent.appComponent;
            activity.sharedPrefs = (SharedPrefsStorage)appComponent.sharedPrefsStorage.get();
            activity.navigatorFactory = (PresenterProviderFactory)activityComponent.presenterProviderFactoryProvider.get();
            activity.viewModelErrorConsumerFactory = (ControllerFactory)activityComponent.controllerFactoryProvider.get();
            activity.urlNavigatorFactory = (ServiceLocatorFactory)activityComponent.serviceLocatorFactoryProvider.get();
            activity.appLockTimeOutDelegate = (SessionTimeoutManager)appComponent.sessionTimeoutManager.get();
            activity.featureManager = appComponent.createTrackingService();
            activity.mixpanelManager = (AnalyticsTracker)appComponent.analyticsTracker.get();
            activity.sharedPrefsStorage = (SharedPrefsStorage)appComponent.sharedPrefsStorage.get();
         }
         break;
      // Screen 6 casts to SettingsComponent and SettingsActivity and fills the common fields plus
      // sharedPrefsStorage.
      case 6:
         if (!this.injected) {
            this.injected = true;
            SettingsComponent component = (SettingsComponent)this.generatedComponent();
            SettingsActivity activity = (SettingsActivity)this;
            ViewModelComponent activityComponent = (ViewModelComponent)component;
            AppComponent appComponent = activityComponent.appComponent;
            activity.sharedPrefs = (SharedPrefsStorage)appComponent.sharedPrefsStorage.get();
            activity.navigatorFactory = (PresenterProviderFactory)activityComponent.presenterProviderFactoryProvider.get();
            activity.viewModelErrorConsumerFactory = (ControllerFactory)activityComponent.controllerFactoryProvider.get();
            activity.urlNavigatorFactory = (ServiceLocatorFactory)activityComponent.serviceLocatorFactoryProvider.get();
            activity.appLockTimeOutDelegate = (SessionTimeoutManager)appComponent.sessionTimeoutManager.get();
            activity.featureManager = appComponent.createTrackingService();
            activity.mixpanelManager = (AnalyticsTracker)appComponent.analyticsTracker.get();
            activity.sharedPrefsStorage = (SharedPrefsStorage)appComponent.sharedPrefsStorage.get();
            ImageLoader imageLoader = (ImageLoader)appComponent.imageLoader.get();
         }
         break;
      // Screen 7 casts to ScreenMarker and SecurityActivity and assigns the common fields.
      case 7:
         if (!this.injected) {
            this.injected = true;
            ScreenMarker component = (ScreenMarker)this.generatedComponent();
            BaseActivity activity = (SecurityActivity)this;
            ViewModelComponent activityComponent = (ViewModelComponent)component;
            AppComponent appComponent = activityComponent.appComponent;
            activity.sharedPrefs = (SharedPrefsStorage)appComponent.sharedPrefsStorage.get();
            activity.navigatorFactory = (PresenterProviderFactory)activityComponent.presenterProviderFactoryProvider.get();
            activity.viewModelErrorConsumerFactory = (ControllerFactory)activityComponent.controllerFactoryProvider.get();
            activity.urlNavigatorFactory = (ServiceLocatorFactory)activityComponent.serviceLocatorFactoryProvider.get();
            activity.appLockTimeOutDelegate = (SessionTimeoutManager)appComponent.sessionTimeoutManager.get();
            activity.featureManager = appComponent.createTrackingService();
            activity.mixpanelManager = (AnalyticsTracker)appComponent.analyticsTracker.get();
            SharedPrefsStorage prefs = (SharedPrefsStorage)appComponent.sharedPrefsStorage.get();
         }
         break;
      // Screen 8 casts to ShareReceiverComponent and ShareReceiverActivity and gets only the
      // common fields.
      case 8:
         if (!this.injected) {
            this.injected = true;
            ShareReceiverComponent component = (ShareReceiverComponent)this.generatedComponent();
            BaseActivity activity = (ShareReceiverActivity)this;
            ViewModelComponent activityComponent = (ViewModelComponent)component;
            AppComponent appComponent = activityComponent.appComponent;
            activity.sharedPrefs = (SharedPrefsStorage)appComponent.sharedPrefsStorage.get();
            activity.navigatorFactory = (PresenterProviderFactory)activityComponent.presenterProviderFactoryProvider.get();
            activity.viewModelErrorConsumerFactory = (ControllerFactory)activityComponent.controllerFactoryProvider.get();
            activity.urlNavigatorFactory = (ServiceLocatorFactory)activityComponent.serviceLocatorFactoryProvider.get();
            activity.appLockTimeOutDelegate = (SessionTimeoutManager)appComponent.sessionTimeoutManager.get();
            activity.featureManager = appComponent.createTrackingService();
            activity.mixpanelManager = (AnalyticsTracker)appComponent.analyticsTracker.get();
         }
         break;
      // Index 9 and any value outside 0 to 8 land here and need an AcceptTermsComponent and an
      // AcceptTermsActivity. They get the common fields plus sharedPrefsStorage.
      default:
         if (!this.injected) {
            this.injected = true;
            AcceptTermsComponent component = (AcceptTermsComponent)this.generatedComponent();
            AcceptTermsActivity activity = (AcceptTermsActivity)this;
            ViewModelComponent activityComponent = (ViewModelComponent)component;
            AppComponent appComponent = activityComponent.appComponent;
            activity.sharedPrefs = (SharedPrefsStorage)appComponent.sharedPrefsStorage.get();
            activity.navigatorFactory = (PresenterProviderFactory)activityComponent.presenterProviderFactoryProvider.get();
            activity.viewModelErrorConsumerFactory = (ControllerFactory)activityComponent.controllerFactoryProvider.get();
            activity.urlNavigatorFactory = (ServiceLocatorFactory)activityComponent.serviceLocatorFactoryProvider.get();
            activity.appLockTimeOutDelegate = (SessionTimeoutManager)appComponent.sessionTimeoutManager.get();
            activity.featureManager = appComponent.createTrackingService();
            activity.mixpanelManager = (AnalyticsTracker)appComponent.analyticsTracker.get();
            activity.sharedPrefsStorage = (SharedPrefsStorage)appComponent.sharedPrefsStorage.get();
         }
      }
   }

   /**
    * Every branch wraps the superclass factory with the Hilt library's
    * DefaultViewModelFactories.getActivityFactory, so view models are created through the same
    * kind of factory whatever the screen.
    */
   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      switch(this.screenIndex) {
      case 0:
         return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
      case 1:
         return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
      case 2:
         return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
      case 3:
         return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
      case 4:
         return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
      case 5:
         return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
      case 6:
         return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
      case 7:
         return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
      case 8:
         return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
      default:
         return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
      }
   }
}
