package app.inject;

import android.app.Activity;
import android.content.res.Resources;

import androidx.lifecycle.z1_2;

import about.AboutComponent;
import app.analytics.AnalyticsTracker;
import app.analytics.Tag;
import app.analytics.UrlResolver;
import app.ui.BaseActivity;
import blog.TimelineViewItem;
import bookmark.SavedBookmarkComponent;
import channelmedia.ChannelAttachmentsComponent;
import clipboard.ClipboardHelper;
import comments.SubCommentComponent;
import communities.CommunitiesListComponent;
import communities.CommunityDetailsComponent;
import contactdetails.ContactDetailsComponent;
import crash.CrashProxy;
import createitem.CreateTimelineItemComponent;
import app.di.AppComponent;
import app.di.ContextFactory;
import app.di.ControllerFactory;
import app.di.ExecutorFactory;
import di.MainScreenFactory;
import app.di.PresenterProviderFactory;
import app.di.ServiceFactory;
import app.di.ServiceLocatorFactory;
import app.di.ViewModelComponent;
import app.di.ViewModelFactoryProvider;
import documents.DocumentsComponent;
import errors.ErrorHandler;
import events.EventDetailsComponent;
import events.EventListComponent;
import feedbackreminder.FeedbackCultureCardsComponent;
import filedetails.FileDetailsComponent;
import firebase.FirebaseDataService;
import firebase.FirebaseUtils;
import globalsearch.GlobalSearchComponent;
import groupname.GroupNameComponent;
import home.HomeComponent;
import home.HomepageComponent;
import homedeps.HomeDependency;
import imageloading.CoilImageLoader;
import image2.ImageLoader;
import kudos.CreatePollOrKudosComponent;
import launchpad.LaunchpadComponent;
import main.MainComponent;
import notifications.NotificationCallback;
import notifications.NotificationsComponent;
import onboard.OnBoardingComponent;
import prefs.SharedPrefsStorage;
import profile.ProfileNavigator;
import push.NotificationHandler;
import reportitem.ReportItemComponent;
import shareitem.ShareItemComponent;
import sso.ReceiveSsoCallbackComponent;
import app.settings.ui.SessionTimeoutManager;
import support.ViewModelFactories;
import sync.ChannelSyncManager;
import app.sync.MimeTypeResolver;
import timelinedetails.TimelineDetailsComponent;
import translations.TranslationsRepository;
import wikis.WikiAppComponent;

import com.quaranix.messenger.android.feature.apps.OtherAppsActivity;
import com.quaranix.messenger.android.feature.apps.documents.DocumentsAppActivity;
import com.quaranix.messenger.android.feature.apps.wikis.WikiAppActivity;
import com.quaranix.messenger.android.feature.bookmark.SavedBookmarkActivity;
import com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsActivity;
import com.quaranix.messenger.android.feature.comments.SubCommentActivity;
import com.quaranix.messenger.android.feature.communities.CommunitiesListActivity;
import com.quaranix.messenger.android.feature.communities.CommunityDetailsActivity;
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity;
import com.quaranix.messenger.android.feature.createchannel.groupname.GroupNameActivity;
import com.quaranix.messenger.android.feature.events.EventDetailsActivity;
import com.quaranix.messenger.android.feature.events.EventListActivity;
import com.quaranix.messenger.android.feature.feedbackreminder.FeedbackCultureCardsActivity;
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity;
import com.quaranix.messenger.android.feature.globalsearch.GlobalSearchActivity;
import com.quaranix.messenger.android.feature.home.HomeActivity;
import com.quaranix.messenger.android.feature.home.HomepageActivity;
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosActivity;
import com.quaranix.messenger.android.feature.home.menunavigations.about.AboutActivity;
import com.quaranix.messenger.android.feature.home.news.BlogArticlesActivity;
import com.quaranix.messenger.android.feature.home.notifications.NotificationsActivity;
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity;
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity;
import com.quaranix.messenger.android.feature.home.timeline.reportitem.ReportItemActivity;
import com.quaranix.messenger.android.feature.home.timeline.shareitem.ShareItemActivity;
import com.quaranix.messenger.android.feature.launchpad.LaunchpadActivity;
import com.quaranix.messenger.android.feature.main.MainActivity;
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity;
import com.quaranix.messenger.android.feature.onboard.sso.ReceiveSsoCallbackActivity;
import com.quaranix.messenger.android.io.api.CoyoApiInterface;
import com.squareup.moshi.JsonAdapter;

/**
 * Base for every activity that gets its dependencies from a component, with injectorId choosing
 * the concrete activity type. Each injectorId value must only be passed by the activity subclass
 * whose cast appears in the matching case of injectMembers, or that cast throws ClassCastException
 * at injection time.
 */
public abstract class InjectableActivity extends BaseActivity implements qn.b_2 {
    /**
     * Volatile so that a thread outside the lock that reads a non-null value also sees the manager
     * fully constructed. This is what lets the unsynchronized first check in the double-checked
     * creation be relied on.
     */
    public volatile on.b_2 componentManager;
    /**
     * Private monitor for creating componentManager, so the activity's own monitor is not used for
     * this.
     */
    public final Object lock;
    /**
     * Fixed at construction and read by every switch in this class. Ids 0 to 29 select a case, and
     * any other value takes each switch's default branch.
     */
    public final int injectorId;
    /**
     * Set to true before any field is assigned in injectMembers, so a second call returns at once
     * even if the first call threw partway through.
     */
    public boolean injected;

    /**
     * The layout id is passed straight to BaseActivity. The switch below runs one registration per
     * activity type while the activity is still being constructed, before any lifecycle callback.
     */
    public InjectableActivity(int contentLayoutId, int injectorId) {
        super(contentLayoutId);
        this.lock = new Object();
        this.injected = false;

        this.injectorId = injectorId;

        // Ids 1 to 20 go to the same static call with a per-type int, and ids 21 to 29 register a
        // NotificationCallback with a per-type int. Id 0 has no case and, like any unknown id,
        // reaches the default branch together with OtherAppsActivity.
        switch (injectorId) {
            case 1:
                // The second argument differs per activity type. Keep each id paired with its own
                // value when adding or reordering cases.
                org.apache.xerces.impl.xpath.a_2.s(this, 2); // DocumentsAppActivity
                break;
            case 2:
                org.apache.xerces.impl.xpath.a_2.s(this, 3); // WikiAppActivity
                break;
            case 3:
                org.apache.xerces.impl.xpath.a_2.s(this, 4); // SavedBookmarkActivity
                break;
            case 4:
                // Id 4 is the only one in this range without an activity name beside it, and it
                // still gets its own value of 5.
                org.apache.xerces.impl.xpath.a_2.s(this, 5);
                break;
            case 5:
                org.apache.xerces.impl.xpath.a_2.s(this, 11); // ChannelAttachmentsActivity
                break;
            case 6:
                org.apache.xerces.impl.xpath.a_2.s(this, 12); // SubCommentActivity
                break;
            case 7:
                org.apache.xerces.impl.xpath.a_2.s(this, 13); // CommunitiesListActivity
                break;
            case 8:
                org.apache.xerces.impl.xpath.a_2.s(this, 14); // CommunityDetailsActivity
                break;
            case 9:
                org.apache.xerces.impl.xpath.a_2.s(this, 15); // ContactDetailsActivity
                break;
            case 10:
                org.apache.xerces.impl.xpath.a_2.s(this, 18); // GroupNameActivity
                break;
            case 11:
                org.apache.xerces.impl.xpath.a_2.s(this, 20); // EventDetailsActivity
                break;
            case 12:
                org.apache.xerces.impl.xpath.a_2.s(this, 21); // EventListActivity
                break;
            case 13:
                org.apache.xerces.impl.xpath.a_2.s(this, 22); // FeedbackCultureCardsActivity
                break;
            case 14:
                org.apache.xerces.impl.xpath.a_2.s(this, 23); // FileDetailsActivity
                break;
            case 15:
                org.apache.xerces.impl.xpath.a_2.s(this, 24); // GlobalSearchActivity
                break;
            case 16:
                org.apache.xerces.impl.xpath.a_2.s(this, 25); // HomeActivity
                break;
            case 17:
                org.apache.xerces.impl.xpath.a_2.s(this, 26); // HomepageActivity
                break;
            case 18:
                org.apache.xerces.impl.xpath.a_2.s(this, 27); // CreatePollOrKudosActivity
                break;
            case 19:
                org.apache.xerces.impl.xpath.a_2.s(this, 28); // AboutActivity
                break;
            case 20:
                org.apache.xerces.impl.xpath.a_2.s(this, 29); // BlogArticlesActivity
                break;
            case 21:
                // From this case on, the NotificationCallback index starts at 0 and rises by one
                // per id, so index equals injectorId minus 21. For example, id 25 uses index 4.
                x(new NotificationCallback(this, 0)); // NotificationsActivity
                break;
            case 22:
                x(new NotificationCallback(this, 1)); // CreateTimelineItemActivity
                break;
            case 23:
                x(new NotificationCallback(this, 2)); // TimelineDetailsActivity
                break;
            case 24:
                x(new NotificationCallback(this, 3)); // ReportItemActivity
                break;
            case 25:
                x(new NotificationCallback(this, 4)); // ShareItemActivity
                break;
            case 26:
                x(new NotificationCallback(this, 5)); // LaunchpadActivity
                break;
            case 27:
                x(new NotificationCallback(this, 6)); // MainActivity
                break;
            case 28:
                x(new NotificationCallback(this, 7)); // OnBoardingActivity
                break;
            case 29:
                x(new NotificationCallback(this, 8)); // ReceiveSsoCallbackActivity
                break;
            default:
                // Reached for injectorId 0 and for any id outside 1 to 29. All such activities
                // share value 1 here.
                org.apache.xerces.impl.xpath.a_2.s(this, 1); // OtherAppsActivity
                break;
        }
    }

    /**
     * Returns the component for this activity. Every id gives the same result, the f() of the
     * lazily created component manager, so the branches differ only in which id they list.
     */
    @Override
    public final Object f() {
        // The first call creates the component manager, so this must not be called before the
        // activity can be cast to Activity in createComponentManager.
        switch (injectorId) {
            case 0:
                return getComponentManager().f();
            case 1:
                return getComponentManager().f();
            case 2:
                return getComponentManager().f();
            case 3:
                return getComponentManager().f();
            case 4:
                return getComponentManager().f();
            case 5:
                return getComponentManager().f();
            case 6:
                return getComponentManager().f();
            case 7:
                return getComponentManager().f();
            case 8:
                return getComponentManager().f();
            case 9:
                return getComponentManager().f();
            case 10:
                return getComponentManager().f();
            case 11:
                return getComponentManager().f();
            case 12:
                return getComponentManager().f();
            case 13:
                return getComponentManager().f();
            case 14:
                return getComponentManager().f();
            case 15:
                return getComponentManager().f();
            case 16:
                return getComponentManager().f();
            case 17:
                return getComponentManager().f();
            case 18:
                return getComponentManager().f();
            case 19:
                return getComponentManager().f();
            case 20:
                return getComponentManager().f();
            case 21:
                return getComponentManager().f();
            case 22:
                return getComponentManager().f();
            case 23:
                return getComponentManager().f();
            case 24:
                return getComponentManager().f();
            case 25:
                return getComponentManager().f();
            case 26:
                return getComponentManager().f();
            case 27:
                return getComponentManager().f();
            case 28:
                return getComponentManager().f();
            default:
                return getComponentManager().f();
        }
    }

    /**
     * Returns the single component manager for this activity instance, creating it on first use.
     * Every branch, named helper or inline, uses the same field and lock, so all ids share one
     * instance per activity.
     */
    public final on.b_2 getComponentManager() {
        switch (injectorId) {
            case 0:
                return otherAppsComponentManager();
            case 1:
                return documentsAppComponentManager();
            case 2:
                return wikiAppComponentManager();
            case 3:
                return savedBookmarkComponentManager();
            case 4:
                return unlistedActivityComponentManager();
            case 5:
                return channelAttachmentsComponentManager();
            case 6:
                return subCommentComponentManager();
            case 7:
                return communitiesListComponentManager();
            case 8:
                return communityDetailsComponentManager();
            case 9:
                return contactDetailsComponentManager();
            case 10:
                return groupNameComponentManager();
            case 11:
                return eventDetailsComponentManager();
            case 12:
                return eventListComponentManager();
            case 13:
                return feedbackCultureCardsComponentManager();
            case 14:
                return fileDetailsComponentManager();
            case 15:
                return globalSearchComponentManager();
            case 16:
                return homeComponentManager();
            case 17:
                return homepageComponentManager();
            case 18:
                return createPollOrKudosComponentManager();
            case 19:
                return aboutComponentManager();
            case 20:
                return blogArticlesComponentManager();
            case 21:
                return notificationsComponentManager();
            case 22:
                return createTimelineItemComponentManager();
            case 23:
                return timelineDetailsComponentManager();
            case 24:
                return reportItemComponentManager();
            // Ids 26, 27, 28 and the default branch run the double-checked creation inline instead
            // of through a named helper. The behaviour is the same as the helpers above.
            case 25:
                return shareItemComponentManager();
            case 26:
                // The first check skips the lock once the manager exists. The second check, made
                // under the lock, stops two threads that both saw null from each creating a
                // manager.
                if (componentManager == null) {
                    synchronized (lock) {
                        if (componentManager == null) {
                            componentManager = createComponentManager();
                        }
                    }
                }
                // Never null here, because the field is only ever assigned a newly constructed
                // object.
                return componentManager;
            case 27:
                if (componentManager == null) {
                    synchronized (lock) {
                        if (componentManager == null) {
                            componentManager = createComponentManager();
                        }
                    }
                }
                return componentManager;
            case 28:
                if (componentManager == null) {
                    synchronized (lock) {
                        if (componentManager == null) {
                            componentManager = createComponentManager();
                        }
                    }
                }
                return componentManager;
            default:
                if (componentManager == null) {
                    synchronized (lock) {
                        if (componentManager == null) {
                            componentManager = createComponentManager();
                        }
                    }
                }
                return componentManager;
        }
    }

    /**
     * Double-checked lazy creation. The unlocked read avoids taking the lock after the first call,
     * and the locked re-check makes sure createComponentManager runs at most once per activity.
     */
    private final on.b_2 otherAppsComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final on.b_2 documentsAppComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final on.b_2 wikiAppComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final on.b_2 savedBookmarkComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Used for injectorId 4. It is built the same way as the other helpers.
     */
    private final on.b_2 unlistedActivityComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final on.b_2 channelAttachmentsComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final on.b_2 subCommentComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final on.b_2 communitiesListComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final on.b_2 communityDetailsComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final on.b_2 contactDetailsComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final on.b_2 groupNameComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final on.b_2 eventDetailsComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final on.b_2 eventListComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final on.b_2 feedbackCultureCardsComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final on.b_2 fileDetailsComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final on.b_2 globalSearchComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final on.b_2 homeComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final on.b_2 homepageComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final on.b_2 createPollOrKudosComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final on.b_2 aboutComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final on.b_2 blogArticlesComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final on.b_2 notificationsComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final on.b_2 createTimelineItemComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final on.b_2 timelineDetailsComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final on.b_2 reportItemComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private final on.b_2 shareItemComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Builds a new manager bound to this activity. Every id builds the same kind of object, so the
     * choice of component happens inside the manager, not here. Callers should reach this only
     * through getComponentManager, so that one instance is kept.
     */
    public final on.b_2 createComponentManager() {
        switch (injectorId) {
            case 0:
                // The explicit cast to Activity picks the constructor overload that takes an
                // Activity.
                return new on.b_2((Activity) this);
            case 1:
                return new on.b_2((Activity) this);
            case 2:
                return new on.b_2((Activity) this);
            case 3:
                return new on.b_2((Activity) this);
            case 4:
                return new on.b_2((Activity) this);
            case 5:
                return new on.b_2((Activity) this);
            case 6:
                return new on.b_2((Activity) this);
            case 7:
                return new on.b_2((Activity) this);
            case 8:
                return new on.b_2((Activity) this);
            case 9:
                return new on.b_2((Activity) this);
            case 10:
                return new on.b_2((Activity) this);
            case 11:
                return new on.b_2((Activity) this);
            case 12:
                return new on.b_2((Activity) this);
            case 13:
                return new on.b_2((Activity) this);
            case 14:
                return new on.b_2((Activity) this);
            case 15:
                return new on.b_2((Activity) this);
            case 16:
                return new on.b_2((Activity) this);
            case 17:
                return new on.b_2((Activity) this);
            case 18:
                return new on.b_2((Activity) this);
            case 19:
                return new on.b_2((Activity) this);
            case 20:
                return new on.b_2((Activity) this);
            case 21:
                return new on.b_2((Activity) this);
            case 22:
                return new on.b_2((Activity) this);
            case 23:
                return new on.b_2((Activity) this);
            case 24:
                return new on.b_2((Activity) this);
            case 25:
                return new on.b_2((Activity) this);
            case 26:
                return new on.b_2((Activity) this);
            case 27:
                return new on.b_2((Activity) this);
            case 28:
                return new on.b_2((Activity) this);
            default:
                return new on.b_2((Activity) this);
        }
    }

    /**
     * Assigns the activity's dependency fields from its component. After the first call it does
     * nothing, because of the injected flag. Each case casts both the component and this to the
     * types for that injectorId, so a subclass must pass the id whose case names its own class.
     */
    public void injectMembers() {
        switch (injectorId) {
            // The block shared by every case assigns the same seven base fields in the same order.
            // Application-wide objects come from appComponent and per-screen factories come from
            // viewModelComponent.
            case 0: {
                // The flag is checked and set without a lock. Calls are expected to come from one
                // thread.
                if (!injected) {
                    injected = true;
                    // f() creates the component manager if needed. The cast to the component type
                    // and then to ViewModelComponent requires the object returned for this id to
                    // implement both.
                    OtherAppsComponent component = (OtherAppsComponent) f();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    // appComponent is the field on viewModelComponent. Application-scoped
                    // providers are reached through it, not through the per-screen component.
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((OtherAppsActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((OtherAppsActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((OtherAppsActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((OtherAppsActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((OtherAppsActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((OtherAppsActivity) this).featureManager = appComponent.createTrackingService();
                    ((OtherAppsActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                } return;
            }
            // Same base wiring as id 0, cast to the documents types.
            case 1: {
                if (!injected) {
                    injected = true;
                    DocumentsComponent component = (DocumentsComponent) f();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((DocumentsAppActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((DocumentsAppActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((DocumentsAppActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((DocumentsAppActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((DocumentsAppActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((DocumentsAppActivity) this).featureManager = appComponent.createTrackingService();
                    ((DocumentsAppActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                } return;
            }
            case 2: {
                if (!injected) {
                    injected = true;
                    WikiAppComponent component = (WikiAppComponent) f();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((WikiAppActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((WikiAppActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((WikiAppActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((WikiAppActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((WikiAppActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((WikiAppActivity) this).featureManager = appComponent.createTrackingService();
                    ((WikiAppActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                } return;
            }
            // Besides the base fields, this also sets presenter and mimeTypeGuesser. The
            // translations repository is fetched from its provider but is not stored in any field.
            case 3: {
                if (!injected) {
                    injected = true;
                    SavedBookmarkComponent component = (SavedBookmarkComponent) f();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((SavedBookmarkActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((SavedBookmarkActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((SavedBookmarkActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((SavedBookmarkActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((SavedBookmarkActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((SavedBookmarkActivity) this).featureManager = appComponent.createTrackingService();
                    ((SavedBookmarkActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                    ((SavedBookmarkActivity) this).presenter = (ContextFactory) viewModelComponent.contextFactory.get();
                    ((SavedBookmarkActivity) this).mimeTypeGuesser = (MimeTypeResolver) appComponent.mimeTypeResolver.get();
                    // The value is only fetched. Calling get() can still create or initialise what
                    // the provider supplies.
                    TranslationsRepository translationsRepository = (TranslationsRepository) appComponent.translationsRepository.get();
                } return;
            }
            // Besides the base fields, this also sets an image loader and a URL resolver. Id 4 has
            // no case of its own in this switch.
            case 5: {
                if (!injected) {
                    injected = true;
                    ChannelAttachmentsComponent component = (ChannelAttachmentsComponent) f();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((ChannelAttachmentsActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((ChannelAttachmentsActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((ChannelAttachmentsActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((ChannelAttachmentsActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((ChannelAttachmentsActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((ChannelAttachmentsActivity) this).featureManager = appComponent.createTrackingService();
                    ((ChannelAttachmentsActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                    ((ChannelAttachmentsActivity) this).factory = (CoilImageLoader) appComponent.coilImageLoader.get();
                    ((ChannelAttachmentsActivity) this).dispatcher = (UrlResolver) appComponent.urlResolver.get();
                } return;
            }
            case 6: {
                if (!injected) {
                    injected = true;
                    SubCommentComponent component = (SubCommentComponent) f();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((SubCommentActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((SubCommentActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((SubCommentActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((SubCommentActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((SubCommentActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((SubCommentActivity) this).featureManager = appComponent.createTrackingService();
                    ((SubCommentActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                    ((SubCommentActivity) this).translationRepository = (TranslationsRepository) appComponent.translationsRepository.get();
                } return;
            }
            // Besides the base fields, this sets the translations repository and fetches the
            // Firebase data service without storing it.
            case 7: {
                if (!injected) {
                    injected = true;
                    CommunitiesListComponent component = (CommunitiesListComponent) f();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((CommunitiesListActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((CommunitiesListActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((CommunitiesListActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((CommunitiesListActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((CommunitiesListActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((CommunitiesListActivity) this).featureManager = appComponent.createTrackingService();
                    ((CommunitiesListActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                    ((CommunitiesListActivity) this).translationsRepository = (TranslationsRepository) appComponent.translationsRepository.get();
                    FirebaseDataService firebaseDataService = (FirebaseDataService) appComponent.firebaseDataService.get();
                } return;
            }
            case 8: {
                if (!injected) {
                    injected = true;
                    CommunityDetailsComponent component = (CommunityDetailsComponent) f();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((CommunityDetailsActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((CommunityDetailsActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((CommunityDetailsActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((CommunityDetailsActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((CommunityDetailsActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((CommunityDetailsActivity) this).featureManager = appComponent.createTrackingService();
                    ((CommunityDetailsActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                    ((CommunityDetailsActivity) this).errorHandler = (ImageLoader) appComponent.imageLoader.get();
                } return;
            }
            // The navigator is built here from the API interface, the shared preferences and the
            // resources instead of being fetched from a provider, so each injection makes a new
            // ProfileNavigator. The tag and the error handler are fetched but not stored.
            case 9: {
                if (!injected) {
                    injected = true;
                    ContactDetailsComponent component = (ContactDetailsComponent) f();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((ContactDetailsActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((ContactDetailsActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((ContactDetailsActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((ContactDetailsActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((ContactDetailsActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((ContactDetailsActivity) this).featureManager = appComponent.createTrackingService();
                    ((ContactDetailsActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                    ((ContactDetailsActivity) this).viewModelFactory = (ChannelSyncManager) appComponent.channelSyncManager.get();
                    ((ContactDetailsActivity) this).imageLoader = (ImageLoader) appComponent.imageLoader.get();
                    ((ContactDetailsActivity) this).navigator = new ProfileNavigator((CoyoApiInterface) appComponent.coyoApiInterface.get(),
                            (SharedPrefsStorage) appComponent.sharedPrefsStorage.get(),
                            (Resources) appComponent.resources.get()
                    );
                    Tag tag = (Tag) appComponent.tag.get();
                    ErrorHandler errorHandler = (ErrorHandler) appComponent.errorHandler.get();
                } return;
            }
            // The image loader goes into preferences and the clipboard helper into navigator. The
            // field names do not match the types assigned to them.
            case 10: {
                if (!injected) {
                    injected = true;
                    GroupNameComponent component = (GroupNameComponent) f();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((GroupNameActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((GroupNameActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((GroupNameActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((GroupNameActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((GroupNameActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((GroupNameActivity) this).featureManager = appComponent.createTrackingService();
                    ((GroupNameActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                    ((GroupNameActivity) this).preferences = (ImageLoader) appComponent.imageLoader.get();
                    ((GroupNameActivity) this).navigator = (ClipboardHelper) appComponent.clipboardHelper.get();
                } return;
            }
            // The URL resolver is fetched without being stored, and the image loader is assigned
            // to eventAdapter.
            case 11: {
                if (!injected) {
                    injected = true;
                    EventDetailsComponent component = (EventDetailsComponent) f();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((EventDetailsActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((EventDetailsActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((EventDetailsActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((EventDetailsActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((EventDetailsActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((EventDetailsActivity) this).featureManager = appComponent.createTrackingService();
                    ((EventDetailsActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                    UrlResolver urlResolver = (UrlResolver) appComponent.urlResolver.get();
                    ((EventDetailsActivity) this).eventAdapter = (ImageLoader) appComponent.imageLoader.get();
                } return;
            }
            case 12: {
                if (!injected) {
                    injected = true;
                    EventListComponent component = (EventListComponent) f();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((EventListActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((EventListActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((EventListActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((EventListActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((EventListActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((EventListActivity) this).featureManager = appComponent.createTrackingService();
                    ((EventListActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                    ((EventListActivity) this).eventListAdapter = (UrlResolver) appComponent.urlResolver.get();
                    ((EventListActivity) this).eventListHandler = (CoilImageLoader) appComponent.coilImageLoader.get();
                } return;
            }
            case 13: {
                if (!injected) {
                    injected = true;
                    FeedbackCultureCardsComponent component = (FeedbackCultureCardsComponent) f();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((FeedbackCultureCardsActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((FeedbackCultureCardsActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((FeedbackCultureCardsActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((FeedbackCultureCardsActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((FeedbackCultureCardsActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((FeedbackCultureCardsActivity) this).featureManager = appComponent.createTrackingService();
                    ((FeedbackCultureCardsActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                    ((FeedbackCultureCardsActivity) this).viewModelFactory = (ServiceFactory) viewModelComponent.serviceFactory.get();
                } return;
            }
            // sharedPrefsStorage is assigned a second time in addition to the base sharedPrefs
            // field. The markdown object is fetched but not kept.
            case 14: {
                if (!injected) {
                    injected = true;
                    FileDetailsComponent component = (FileDetailsComponent) f();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((FileDetailsActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((FileDetailsActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((FileDetailsActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((FileDetailsActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((FileDetailsActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((FileDetailsActivity) this).featureManager = appComponent.createTrackingService();
                    ((FileDetailsActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                    ((FileDetailsActivity) this).navigator = (ImageLoader) appComponent.imageLoader.get();
                    qo.b_2 markwon = (qo.b_2) appComponent.markwon.get();
                    ((FileDetailsActivity) this).sharedPrefsStorage = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                } return;
            }
            case 15: {
                if (!injected) {
                    injected = true;
                    GlobalSearchComponent component = (GlobalSearchComponent) f();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((GlobalSearchActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((GlobalSearchActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((GlobalSearchActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((GlobalSearchActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((GlobalSearchActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((GlobalSearchActivity) this).featureManager = appComponent.createTrackingService();
                    ((GlobalSearchActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                } return;
            }
            // Besides the base fields, this also sets the image loader, the home dependency and
            // the notification handler.
            case 16: {
                if (!injected) {
                    injected = true;
                    HomeComponent component = (HomeComponent) f();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((HomeActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((HomeActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((HomeActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((HomeActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((HomeActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((HomeActivity) this).featureManager = appComponent.createTrackingService();
                    ((HomeActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                    ((HomeActivity) this).tabBarHelper = (ImageLoader) appComponent.imageLoader.get();
                    ((HomeActivity) this).appRouter = (HomeDependency) appComponent.homeDependency.get();
                    ((HomeActivity) this).notificationHandler = (NotificationHandler) appComponent.notificationHandler.get();
                } return;
            }
            case 17: {
                if (!injected) {
                    injected = true;
                    HomepageComponent component = (HomepageComponent) f();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((HomepageActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((HomepageActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((HomepageActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((HomepageActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((HomepageActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((HomepageActivity) this).featureManager = appComponent.createTrackingService();
                    ((HomepageActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                } return;
            }
            // Sets five fields beyond the base set, including one taken from the view-model
            // component's executor factory.
            case 18: {
                if (!injected) {
                    injected = true;
                    CreatePollOrKudosComponent component = (CreatePollOrKudosComponent) f();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((CreatePollOrKudosActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((CreatePollOrKudosActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((CreatePollOrKudosActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((CreatePollOrKudosActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((CreatePollOrKudosActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((CreatePollOrKudosActivity) this).featureManager = appComponent.createTrackingService();
                    ((CreatePollOrKudosActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                    ((CreatePollOrKudosActivity) this).localeHelper = (qo.b_2) appComponent.markwon.get();
                    ((CreatePollOrKudosActivity) this).featureFlags = (UrlResolver) appComponent.urlResolver.get();
                    ((CreatePollOrKudosActivity) this).navigator = (CoilImageLoader) appComponent.coilImageLoader.get();
                    ((CreatePollOrKudosActivity) this).translationsRepository = (TranslationsRepository) appComponent.translationsRepository.get();
                    ((CreatePollOrKudosActivity) this).analytics = (ExecutorFactory) viewModelComponent.executorFactory.get();
                } return;
            }
            case 19: {
                if (!injected) {
                    injected = true;
                    AboutComponent component = (AboutComponent) f();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((AboutActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((AboutActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((AboutActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((AboutActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((AboutActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((AboutActivity) this).featureManager = appComponent.createTrackingService();
                    ((AboutActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                } return;
            }
            // The component for this id is cast to TimelineViewItem before being used as a
            // ViewModelComponent, so the object returned for id 20 must implement both.
            case 20: {
                if (!injected) {
                    injected = true;
                    TimelineViewItem timelineViewItem = (TimelineViewItem) f();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) timelineViewItem;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((BlogArticlesActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((BlogArticlesActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((BlogArticlesActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((BlogArticlesActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((BlogArticlesActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((BlogArticlesActivity) this).featureManager = appComponent.createTrackingService();
                    ((BlogArticlesActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                } return;
            }
            case 21: {
                if (!injected) {
                    injected = true;
                    NotificationsComponent component = (NotificationsComponent) f();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((NotificationsActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((NotificationsActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((NotificationsActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((NotificationsActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((NotificationsActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((NotificationsActivity) this).featureManager = appComponent.createTrackingService();
                    ((NotificationsActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                } return;
            }
            // Besides the base fields, this sets a view-model factory provider and an executor
            // factory from the per-screen component. defaultText is fetched but not stored.
            case 22: {
                if (!injected) {
                    injected = true;
                    CreateTimelineItemComponent component = (CreateTimelineItemComponent) f();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((CreateTimelineItemActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((CreateTimelineItemActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((CreateTimelineItemActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((CreateTimelineItemActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((CreateTimelineItemActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((CreateTimelineItemActivity) this).featureManager = appComponent.createTrackingService();
                    ((CreateTimelineItemActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                    ((CreateTimelineItemActivity) this).imageLoader = (ImageLoader) appComponent.imageLoader.get();
                    ((CreateTimelineItemActivity) this).viewModelFactoryProvider = (ViewModelFactoryProvider) viewModelComponent.viewModelFactoryProvider.get();
                    ((CreateTimelineItemActivity) this).sharedPrefsStorage = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    String defaultText = (String) appComponent.defaultText.get();
                    ((CreateTimelineItemActivity) this).executorFactory = (ExecutorFactory) viewModelComponent.executorFactory.get();
                } return;
            }
            // Only the base fields are stored. The image loader and the markdown object are
            // fetched and then dropped.
            case 23: {
                if (!injected) {
                    injected = true;
                    TimelineDetailsComponent component = (TimelineDetailsComponent) f();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((TimelineDetailsActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((TimelineDetailsActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((TimelineDetailsActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((TimelineDetailsActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((TimelineDetailsActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((TimelineDetailsActivity) this).featureManager = appComponent.createTrackingService();
                    ((TimelineDetailsActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                    ImageLoader imageLoader = (ImageLoader) appComponent.imageLoader.get();
                    qo.b_2 markwon = (qo.b_2) appComponent.markwon.get();
                } return;
            }
            case 24: {
                if (!injected) {
                    injected = true;
                    ReportItemComponent component = (ReportItemComponent) f();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((ReportItemActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((ReportItemActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((ReportItemActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((ReportItemActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((ReportItemActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((ReportItemActivity) this).featureManager = appComponent.createTrackingService();
                    ((ReportItemActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                } return;
            }
            case 25: {
                if (!injected) {
                    injected = true;
                    ShareItemComponent component = (ShareItemComponent) f();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((ShareItemActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((ShareItemActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((ShareItemActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((ShareItemActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((ShareItemActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((ShareItemActivity) this).featureManager = appComponent.createTrackingService();
                    ((ShareItemActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                    ((ShareItemActivity) this).navigationHelper = (CoilImageLoader) appComponent.coilImageLoader.get();
                } return;
            }
            case 26: {
                if (!injected) {
                    injected = true;
                    LaunchpadComponent component = (LaunchpadComponent) f();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((LaunchpadActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((LaunchpadActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((LaunchpadActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((LaunchpadActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((LaunchpadActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((LaunchpadActivity) this).featureManager = appComponent.createTrackingService();
                    ((LaunchpadActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                    ((LaunchpadActivity) this).mainViewModelHolder = (UrlResolver) appComponent.urlResolver.get();
                    ((LaunchpadActivity) this).navigationHelper = (CoilImageLoader) appComponent.coilImageLoader.get();
                } return;
            }
            // deviceManager is built here around the JSON adapter, reached through
            // viewModelComponent.appComponent, which is the same object as the appComponent local.
            // The value supplied by sessionRetainer is stored as a CrashProxy.
            case 27: {
                if (!injected) {
                    injected = true;
                    MainComponent component = (MainComponent) f();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((MainActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((MainActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((MainActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((MainActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((MainActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((MainActivity) this).featureManager = appComponent.createTrackingService();
                    ((MainActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                    ((MainActivity) this).pushManager = (MainScreenFactory) viewModelComponent.mainScreenFactory.get();
                    ((MainActivity) this).sharedPrefsStorage = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((MainActivity) this).deviceManager = new FirebaseUtils((JsonAdapter) viewModelComponent.appComponent.jsonAdapter.get());
                    ((MainActivity) this).translationsRepository = (TranslationsRepository) appComponent.translationsRepository.get();
                    ((MainActivity) this).crashProxy = (CrashProxy) appComponent.sessionRetainer.get();
                } return;
            }
            case 28: {
                if (!injected) {
                    injected = true;
                    OnBoardingComponent component = (OnBoardingComponent) f();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((OnBoardingActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((OnBoardingActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((OnBoardingActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((OnBoardingActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((OnBoardingActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((OnBoardingActivity) this).featureManager = appComponent.createTrackingService();
                    ((OnBoardingActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                    ((OnBoardingActivity) this).sharedPrefsStorage = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                } return;
            }
            // Reached for id 29 and for every id without a case of its own. The casts here then
            // require the activity to be a ReceiveSsoCallbackActivity.
            default: {
                if (!injected) {
                    injected = true;
                    ReceiveSsoCallbackComponent component = (ReceiveSsoCallbackComponent) f();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((ReceiveSsoCallbackActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((ReceiveSsoCallbackActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((ReceiveSsoCallbackActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((ReceiveSsoCallbackActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((ReceiveSsoCallbackActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((ReceiveSsoCallbackActivity) this).featureManager = appComponent.createTrackingService();
                    ((ReceiveSsoCallbackActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                } return;
            }
        }
    }

    /**
     * Wraps the default view-model factory from the superclass with factories tied to this
     * activity. Every id does the same thing.
     */
    @Override
    public final z1_2 l() {
        switch (injectorId) {
            case 0:
                // super.l() is evaluated on each call, so each call builds a new wrapper around a
                // freshly requested default factory.
                return ViewModelFactories.forActivity(this, super.l());
            case 1:
                return ViewModelFactories.forActivity(this, super.l());
            case 2:
                return ViewModelFactories.forActivity(this, super.l());
            case 3:
                return ViewModelFactories.forActivity(this, super.l());
            case 4:
                return ViewModelFactories.forActivity(this, super.l());
            case 5:
                return ViewModelFactories.forActivity(this, super.l());
            case 6:
                return ViewModelFactories.forActivity(this, super.l());
            case 7:
                return ViewModelFactories.forActivity(this, super.l());
            case 8:
                return ViewModelFactories.forActivity(this, super.l());
            case 9:
                return ViewModelFactories.forActivity(this, super.l());
            case 10:
                return ViewModelFactories.forActivity(this, super.l());
            case 11:
                return ViewModelFactories.forActivity(this, super.l());
            case 12:
                return ViewModelFactories.forActivity(this, super.l());
            case 13:
                return ViewModelFactories.forActivity(this, super.l());
            case 14:
                return ViewModelFactories.forActivity(this, super.l());
            case 15:
                return ViewModelFactories.forActivity(this, super.l());
            case 16:
                return ViewModelFactories.forActivity(this, super.l());
            case 17:
                return ViewModelFactories.forActivity(this, super.l());
            case 18:
                return ViewModelFactories.forActivity(this, super.l());
            case 19:
                return ViewModelFactories.forActivity(this, super.l());
            case 20:
                return ViewModelFactories.forActivity(this, super.l());
            case 21:
                return ViewModelFactories.forActivity(this, super.l());
            case 22:
                return ViewModelFactories.forActivity(this, super.l());
            case 23:
                return ViewModelFactories.forActivity(this, super.l());
            case 24:
                return ViewModelFactories.forActivity(this, super.l());
            case 25:
                return ViewModelFactories.forActivity(this, super.l());
            case 26:
                return ViewModelFactories.forActivity(this, super.l());
            case 27:
                return ViewModelFactories.forActivity(this, super.l());
            case 28:
                return ViewModelFactories.forActivity(this, super.l());
            default:
                return ViewModelFactories.forActivity(this, super.l());
        }
    }
}
