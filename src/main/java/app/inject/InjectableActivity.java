/*
 * Fills the injected fields of many screen activities from a dependency-injection component,
 * choosing the screen by an integer id that each subclass passes to the shared constructor. The
 * constructor registers a context-available listener that calls injectMembers(), which does its
 * work only while the injected flag is false and sets that flag first. injectMembers asks
 * generatedComponent() for the component, and that call goes through getComponentManager(), which
 * creates a single ActivityComponentManager lazily under the lock. The component is cast to
 * ViewModelComponent and its appComponent is read. Base fields and any screen-specific fields are
 * then assigned by casting this to the concrete activity, and getDefaultViewModelProviderFactory()
 * wraps the default view model factory with Hilt's.
 */
package app.inject;

import android.app.Activity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import androidx.lifecycle.ViewModelProvider;

import about.AboutComponent;
import app.analytics.AnalyticsTracker;
import app.analytics.FileHelper;
import app.analytics.UrlResolver;
import app.ui.BaseActivity;
import blog.BlogArticlesComponent;
import bookmark.SavedBookmarkComponent;
import channelmedia.ChannelAttachmentsComponent;
import comments.SubCommentComponent;
import communities.CommunitiesListComponent;
import communities.CommunityDetailsComponent;
import contactdetails.ContactDetailsComponent;
import app.crash.CrashProxy;
import createitem.CreateTimelineItemComponent;
import app.di.AppComponent;
import app.di.ContextFactory;
import app.di.ControllerFactory;
import app.di.ExecutorFactory;
import app.di.PayloadHandlerFactory;
import app.di.PresenterProviderFactory;
import app.di.ServiceFactory;
import app.di.ServiceLocatorFactory;
import app.di.ViewModelComponent;
import app.di.ViewModelFactoryProvider;
import documents.DocumentsComponent;
import app.error.ErrorHandler;
import events.EventDetailsComponent;
import events.EventListComponent;
import feedbackreminder.FeedbackCultureCardsComponent;
import filedetails.FileDetailsComponent;
import firebase.FirebaseUtils;
import globalsearch.GlobalSearchComponent;
import groupname.GroupNameComponent;
import home.HomeComponent;
import home.HomepageComponent;
import image2.ImageLoader;
import kudos.CreatePollOrKudosComponent;
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosActivity;
import launchpad.LaunchpadComponent;
import main.MainComponent;
import notifications.NotificationsComponent;
import onboard.OnBoardingComponent;
import app.prefs.SharedPrefsStorage;
import reportitem.ReportItemComponent;
import shareitem.ShareItemComponent;
import sso.ReceiveSsoCallbackComponent;
import app.settings.ui.SessionTimeoutManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.sync.ChannelSyncManager;
import app.sync.MimeTypeResolver;
import timelinedetails.TimelineDetailsComponent;
import app.data.TranslationsRepository;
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
import com.quaranix.messenger.android.feature.feedbackreminder.FeedbackCultureCardsActivity;
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity;
import com.quaranix.messenger.android.feature.globalsearch.GlobalSearchActivity;
import com.quaranix.messenger.android.feature.home.HomeActivity;
import com.quaranix.messenger.android.feature.home.HomepageActivity;
import com.quaranix.messenger.android.feature.home.menunavigations.about.AboutActivity;
import com.quaranix.messenger.android.feature.home.news.BlogArticlesActivity;
import com.quaranix.messenger.android.feature.home.notifications.NotificationsActivity;
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity;
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity;
import com.quaranix.messenger.android.feature.home.timeline.reportitem.ReportItemActivity;
import com.quaranix.messenger.android.feature.launchpad.LaunchpadActivity;
import com.quaranix.messenger.android.feature.main.MainActivity;
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity;
import com.quaranix.messenger.android.feature.onboard.sso.ReceiveSsoCallbackActivity;
import com.quaranix.messenger.android.io.api.CoyoApiInterface;
import com.squareup.moshi.JsonAdapter;

/**
 * Abstract base for screens that share one injection routine; the concrete screen is identified by
 * injectorId rather than by overriding anything. As a GeneratedComponentManager it exposes the
 * screen's component through generatedComponent(), which is what Hilt's lookups on an activity go
 * through, and getDefaultViewModelProviderFactory() depends on that. A subclass must pass the id
 * whose branch in injectMembers casts this to its own class. With a mismatched id, a cast of this
 * to a screen class throws ClassCastException at the first field assignment. The branches for ids
 * 12, 25, 30 and 31 cast this to BaseActivity for their base fields.
 */
public abstract class InjectableActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Null until the first getComponentManager call, which stores the manager here under the lock;
     * every later call returns this same object. It is volatile so that a thread reading it
     * without the lock sees either null, and then goes on to take the lock, or a fully constructed
     * manager. It never sees a half-built one.
     */
    public volatile ActivityComponentManager componentManager;
    /**
     * Per-instance monitor that the shown code uses only while creating componentManager, so
     * creation does not synchronize on the activity object itself. It is final and assigned in the
     * constructor, and every getComponentManager branch and helper locks this same object.
     */
    public final Object lock;
    /**
     * Selects the branch in every dispatch method here. It is final, so one instance always takes
     * the same branches and getComponentManager, injectMembers and
     * getDefaultViewModelProviderFactory stay consistent for its whole lifetime. Ids 30 and 31
     * have their own case only in injectMembers; everywhere else they take the default branch.
     */
    public final int injectorId;
    /**
     * Set to true at the start of injectMembers, before any dependency is fetched, so any later
     * call returns at once without reassigning fields. If a provider throws part way through, the
     * flag is already true, and a repeat call does not retry or fill the remaining fields. It is a
     * plain field with no volatile and no lock around the check.
     */
    public boolean injected;

    /**
     * Nothing is injected while the constructor runs: the registered listener fires only when the
     * activity receives its context. Injected fields are therefore still unset while any subclass
     * constructor body executes, and code there must not read them.
     */
    public InjectableActivity(int contentLayoutId, int injectorId) {
        // Java requires the superclass call first; the layout id is passed to BaseActivity
        // unchanged, and this class does not use it otherwise.
        super(contentLayoutId);
        // Assigned here, in the constructor, before the listener below is registered. Code in this
        // class that synchronizes on lock runs only after construction, through that listener or
        // through later calls.
        this.lock = new Object();
        this.injected = false;

        // The switch below tests the constructor parameter, while the lambdas call injectMembers,
        // which tests this field. Both hold the same value, so the listener registered under an id
        // injects for that same id.
        this.injectorId = injectorId;

        // Every id registers the same listener: injection runs once the activity has its context,
        // before onCreate's own work. Id 0 has no case and, like any unknown id, reaches the
        // default branch together with OtherAppsActivity.
        switch (injectorId) {
            // Whichever branch is taken, exactly one listener is added per instance. The context
            // argument is ignored because injectMembers reads everything it needs from the
            // component, so the branches differ only in the id that selected them.
            case 1:
                addOnContextAvailableListener(context -> injectMembers()); // DocumentsAppActivity
                break;
            case 2:
                addOnContextAvailableListener(context -> injectMembers()); // WikiAppActivity
                break;
            case 3:
                addOnContextAvailableListener(context -> injectMembers()); // SavedBookmarkActivity
                break;
            case 4:
                // Id 4 registers the same listener as the others. In injectMembers there is no
                // case 4, so for this id that method takes its default branch, and
                // getComponentManager uses unlistedActivityComponentManager.
                addOnContextAvailableListener(context -> injectMembers());
                break;
            case 5:
                addOnContextAvailableListener(context -> injectMembers()); // ChannelAttachmentsActivity
                break;
            case 6:
                addOnContextAvailableListener(context -> injectMembers()); // SubCommentActivity
                break;
            case 7:
                addOnContextAvailableListener(context -> injectMembers()); // CommunitiesListActivity
                break;
            case 8:
                addOnContextAvailableListener(context -> injectMembers()); // CommunityDetailsActivity
                break;
            case 9:
                addOnContextAvailableListener(context -> injectMembers()); // ContactDetailsActivity
                break;
            case 10:
                addOnContextAvailableListener(context -> injectMembers()); // GroupNameActivity
                break;
            case 11:
                addOnContextAvailableListener(context -> injectMembers()); // EventDetailsActivity
                break;
            case 12:
                addOnContextAvailableListener(context -> injectMembers()); // EventListActivity
                break;
            case 13:
                addOnContextAvailableListener(context -> injectMembers()); // FeedbackCultureCardsActivity
                break;
            case 14:
                addOnContextAvailableListener(context -> injectMembers()); // FileDetailsActivity
                break;
            case 15:
                addOnContextAvailableListener(context -> injectMembers()); // GlobalSearchActivity
                break;
            case 16:
                addOnContextAvailableListener(context -> injectMembers()); // HomeActivity
                break;
            case 17:
                addOnContextAvailableListener(context -> injectMembers()); // HomepageActivity
                break;
            case 18:
                addOnContextAvailableListener(context -> injectMembers()); // CreatePollOrKudosActivity
                break;
            case 19:
                addOnContextAvailableListener(context -> injectMembers()); // AboutActivity
                break;
            case 20:
                addOnContextAvailableListener(context -> injectMembers()); // BlogArticlesActivity
                break;
            case 21:
                addOnContextAvailableListener(context -> injectMembers()); // NotificationsActivity
                break;
            case 22:
                addOnContextAvailableListener(context -> injectMembers()); // CreateTimelineItemActivity
                break;
            case 23:
                addOnContextAvailableListener(context -> injectMembers()); // TimelineDetailsActivity
                break;
            case 24:
                addOnContextAvailableListener(context -> injectMembers()); // ReportItemActivity
                break;
            case 25:
                addOnContextAvailableListener(context -> injectMembers()); // ShareItemActivity
                break;
            case 26:
                addOnContextAvailableListener(context -> injectMembers()); // LaunchpadActivity
                break;
            case 27:
                addOnContextAvailableListener(context -> injectMembers()); // MainActivity
                break;
            case 28:
                addOnContextAvailableListener(context -> injectMembers()); // OnBoardingActivity
                break;
            case 29:
                // injectMembers has no case 29. For this id it takes its default branch, which
                // casts to ReceiveSsoCallbackActivity and ReceiveSsoCallbackComponent, the same
                // classes named here.
                addOnContextAvailableListener(context -> injectMembers()); // ReceiveSsoCallbackActivity
                break;
            default:
                // Reached for injectorId 0 and for any id outside 1 to 29.
                addOnContextAvailableListener(context -> injectMembers()); // OtherAppsActivity
                break;
        }
    }

    /**
     * Returns the component for this activity. Every id gives the same result, the component of
     * the lazily created component manager, so the branches differ only in which id they list.
     */
    @Override
    public final Object generatedComponent() {
        // Id 29, any negative id and any id above 28 take the default branch here, with the same
        // result as every other branch.
        switch (injectorId) {
            case 0:
                // Calling this before the listener has run is allowed: getComponentManager creates
                // the manager on demand, and injectMembers later reuses that same manager through
                // the stored field.
                return getComponentManager().generatedComponent();
            case 1:
                return getComponentManager().generatedComponent();
            case 2:
                return getComponentManager().generatedComponent();
            case 3:
                return getComponentManager().generatedComponent();
            case 4:
                return getComponentManager().generatedComponent();
            case 5:
                return getComponentManager().generatedComponent();
            case 6:
                return getComponentManager().generatedComponent();
            case 7:
                return getComponentManager().generatedComponent();
            case 8:
                return getComponentManager().generatedComponent();
            case 9:
                return getComponentManager().generatedComponent();
            case 10:
                return getComponentManager().generatedComponent();
            case 11:
                return getComponentManager().generatedComponent();
            case 12:
                return getComponentManager().generatedComponent();
            case 13:
                return getComponentManager().generatedComponent();
            case 14:
                return getComponentManager().generatedComponent();
            case 15:
                return getComponentManager().generatedComponent();
            case 16:
                return getComponentManager().generatedComponent();
            case 17:
                return getComponentManager().generatedComponent();
            case 18:
                return getComponentManager().generatedComponent();
            case 19:
                return getComponentManager().generatedComponent();
            case 20:
                return getComponentManager().generatedComponent();
            case 21:
                return getComponentManager().generatedComponent();
            case 22:
                return getComponentManager().generatedComponent();
            case 23:
                return getComponentManager().generatedComponent();
            case 24:
                return getComponentManager().generatedComponent();
            case 25:
                return getComponentManager().generatedComponent();
            case 26:
                return getComponentManager().generatedComponent();
            case 27:
                return getComponentManager().generatedComponent();
            case 28:
                return getComponentManager().generatedComponent();
            default:
                return getComponentManager().generatedComponent();
        }
    }

    /**
     * Returns the single ActivityComponentManager for this instance, creating it on the first
     * call. Ids 0 to 25 go through a named private helper, while ids 26 to 28 and the default
     * branch inline the same check. Every path reads and writes the same componentManager field
     * under the same lock, so the path taken does not change the result. Example: for id 27 the
     * first call finds null, takes the lock, finds null again and creates the manager; a second
     * call finds it on the unlocked check and returns it at once.
     */
    public final ActivityComponentManager getComponentManager() {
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
            case 25:
                return shareItemComponentManager();
            case 26:
                // The first check runs without the lock, so once the manager exists each call
                // costs one volatile read and no synchronization.
                if (componentManager == null) {
                    // Only one thread at a time can be inside this block. A thread that waited
                    // here may find that the manager was created while it was blocked.
                    synchronized (lock) {
                        // The second check catches that case. Without it, two waiting threads
                        // would each build a manager, the later write would replace the earlier
                        // one, and callers that already received the first manager would hold a
                        // different component from later callers.
                        if (componentManager == null) {
                            componentManager = createComponentManager();
                        }
                    }
                }
                // Read after the lock is released. Because the field is volatile, the value
                // written inside the block by this or any other thread is visible here.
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
                // Ids 29, 30 and 31, any negative id and any id above 31 arrive here, so their
                // manager is created by this inline check.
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
     * Used only by getComponentManager, for id 0. It has the same lock-guarded creation as the
     * inline branches and returns the shared field, so every helper gives the same object for one
     * instance.
     */
    private final ActivityComponentManager otherAppsComponentManager() {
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
     * Used only by getComponentManager, for id 1. For that id injectMembers sets the seven base
     * fields and no others.
     */
    private final ActivityComponentManager documentsAppComponentManager() {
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
     * Used only by getComponentManager, for id 2, whose injectMembers branch casts the component
     * to WikiAppComponent before using it as a ViewModelComponent.
     */
    private final ActivityComponentManager wikiAppComponentManager() {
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
     * Used only by getComponentManager, for id 3, the branch in injectMembers that also sets
     * mimeTypeGuesser.
     */
    private final ActivityComponentManager savedBookmarkComponentManager() {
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
     * Used only by getComponentManager, for id 4. That id is the one the constructor lists without
     * a screen name, and it has no case of its own in injectMembers.
     */
    private final ActivityComponentManager unlistedActivityComponentManager() {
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
     * Used only by getComponentManager, for id 5, whose injectMembers branch sets a coil image
     * loader and a URL resolver besides the base fields.
     */
    private final ActivityComponentManager channelAttachmentsComponentManager() {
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
     * Used only by getComponentManager, for id 6. The lock and field are the same ones every other
     * helper uses, so the first helper to run decides the instance all of them return.
     */
    private final ActivityComponentManager subCommentComponentManager() {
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
     * Used only by getComponentManager, for id 7.
     */
    private final ActivityComponentManager communitiesListComponentManager() {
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
     * Used only by getComponentManager, for id 8, whose injectMembers branch sets the base fields
     * only.
     */
    private final ActivityComponentManager communityDetailsComponentManager() {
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
     * Used only by getComponentManager, for id 9.
     */
    private final ActivityComponentManager contactDetailsComponentManager() {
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
     * Used only by getComponentManager, for id 10.
     */
    private final ActivityComponentManager groupNameComponentManager() {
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
     * Used only by getComponentManager, for id 11.
     */
    private final ActivityComponentManager eventDetailsComponentManager() {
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
     * Used only by getComponentManager, for id 12, whose injectMembers branch assigns through a
     * BaseActivity cast rather than a screen class.
     */
    private final ActivityComponentManager eventListComponentManager() {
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
     * Used only by getComponentManager, for id 13.
     */
    private final ActivityComponentManager feedbackCultureCardsComponentManager() {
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
     * Used only by getComponentManager, for id 14.
     */
    private final ActivityComponentManager fileDetailsComponentManager() {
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
     * Used only by getComponentManager, for id 15.
     */
    private final ActivityComponentManager globalSearchComponentManager() {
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
     * Used only by getComponentManager, for id 16.
     */
    private final ActivityComponentManager homeComponentManager() {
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
     * Used only by getComponentManager, for id 17.
     */
    private final ActivityComponentManager homepageComponentManager() {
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
     * Used only by getComponentManager, for id 18, the branch in injectMembers that sets the most
     * screen-specific fields.
     */
    private final ActivityComponentManager createPollOrKudosComponentManager() {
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
     * Used only by getComponentManager, for id 19.
     */
    private final ActivityComponentManager aboutComponentManager() {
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
     * Used only by getComponentManager, for id 20.
     */
    private final ActivityComponentManager blogArticlesComponentManager() {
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
     * Used only by getComponentManager, for id 21.
     */
    private final ActivityComponentManager notificationsComponentManager() {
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
     * Used only by getComponentManager, for id 22.
     */
    private final ActivityComponentManager createTimelineItemComponentManager() {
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
     * Used only by getComponentManager, for id 23.
     */
    private final ActivityComponentManager timelineDetailsComponentManager() {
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
     * Used only by getComponentManager, for id 24.
     */
    private final ActivityComponentManager reportItemComponentManager() {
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
     * Used only by getComponentManager, for id 25, whose injectMembers branch, like id 12, assigns
     * through BaseActivity.
     */
    private final ActivityComponentManager shareItemComponentManager() {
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
     * Builds a new manager around this activity on every call and does not store it. Within this
     * class only getComponentManager calls it, and it keeps the first result in componentManager.
     * A direct call from elsewhere would produce a manager separate from the one that injection
     * and generatedComponent() use. All branches are identical, so the id has no effect on the
     * result.
     */
    public final ActivityComponentManager createComponentManager() {
        switch (injectorId) {
            case 0:
                // The cast needs this to be an android.app.Activity, which holds only if
                // BaseActivity descends from it. The manager receives the activity it serves as
                // its only argument.
                return new ActivityComponentManager((Activity) this);
            case 1:
                return new ActivityComponentManager((Activity) this);
            case 2:
                return new ActivityComponentManager((Activity) this);
            case 3:
                return new ActivityComponentManager((Activity) this);
            case 4:
                return new ActivityComponentManager((Activity) this);
            case 5:
                return new ActivityComponentManager((Activity) this);
            case 6:
                return new ActivityComponentManager((Activity) this);
            case 7:
                return new ActivityComponentManager((Activity) this);
            case 8:
                return new ActivityComponentManager((Activity) this);
            case 9:
                return new ActivityComponentManager((Activity) this);
            case 10:
                return new ActivityComponentManager((Activity) this);
            case 11:
                return new ActivityComponentManager((Activity) this);
            case 12:
                return new ActivityComponentManager((Activity) this);
            case 13:
                return new ActivityComponentManager((Activity) this);
            case 14:
                return new ActivityComponentManager((Activity) this);
            case 15:
                return new ActivityComponentManager((Activity) this);
            case 16:
                return new ActivityComponentManager((Activity) this);
            case 17:
                return new ActivityComponentManager((Activity) this);
            case 18:
                return new ActivityComponentManager((Activity) this);
            case 19:
                return new ActivityComponentManager((Activity) this);
            case 20:
                return new ActivityComponentManager((Activity) this);
            case 21:
                return new ActivityComponentManager((Activity) this);
            case 22:
                return new ActivityComponentManager((Activity) this);
            case 23:
                return new ActivityComponentManager((Activity) this);
            case 24:
                return new ActivityComponentManager((Activity) this);
            case 25:
                return new ActivityComponentManager((Activity) this);
            case 26:
                return new ActivityComponentManager((Activity) this);
            case 27:
                return new ActivityComponentManager((Activity) this);
            case 28:
                return new ActivityComponentManager((Activity) this);
            default:
                return new ActivityComponentManager((Activity) this);
        }
    }

    /**
     * Fills this activity's injected fields from the component returned by generatedComponent().
     * Each branch follows the same order: test and set the flag, cast the component to the
     * screen's component type and then to ViewModelComponent, read its appComponent, assign the
     * seven base fields, then any fields specific to the screen. Ids 4 and 29, negative ids and
     * ids above 31 have no case of their own and take the default branch. Every branch ends with
     * return, so no case falls through into the next.
     */
    public void injectMembers() {
        switch (injectorId) {
            case 0: {
                // The flag is tested and set without a lock. It prevents repeat work on later
                // calls but does not exclude two threads entering at the same moment.
                if (!injected) {
                    // Set before the first provider call, so a provider that throws leaves the
                    // flag set and the fields after it unassigned.
                    injected = true;
                    // generatedComponent() creates the component manager if needed. The cast to the component type
                    // and then to ViewModelComponent requires the object returned for this id to
                    // implement both.
                    OtherAppsComponent component = (OtherAppsComponent) generatedComponent();
                    // Both casts act on the same object; this one throws ClassCastException if the
                    // component built for this activity does not also implement
                    // ViewModelComponent.
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    // appComponent is a plain field on the view-model component, not a provider.
                    // It supplies sharedPrefsStorage, sessionTimeoutManager, analyticsTracker and
                    // createTrackingService(), while viewModelComponent supplies
                    // presenterProviderFactory, controllerFactory and serviceLocatorFactory; every
                    // branch splits the base fields between these two sources the same way.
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
            // Documents screen: the seven base fields only, with the component cast to
            // DocumentsComponent first.
            case 1: {
                if (!injected) {
                    injected = true;
                    DocumentsComponent component = (DocumentsComponent) generatedComponent();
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
            // Wiki screen: the seven base fields only. The component must implement
            // WikiAppComponent as well as ViewModelComponent, or one of the two casts throws.
            case 2: {
                if (!injected) {
                    injected = true;
                    WikiAppComponent component = (WikiAppComponent) generatedComponent();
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
            // Besides the base fields, this also sets mimeTypeGuesser. The translations repository
            // is fetched from its provider but is not stored in any field.
            case 3: {
                if (!injected) {
                    injected = true;
                    SavedBookmarkComponent component = (SavedBookmarkComponent) generatedComponent();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((SavedBookmarkActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((SavedBookmarkActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((SavedBookmarkActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((SavedBookmarkActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((SavedBookmarkActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((SavedBookmarkActivity) this).featureManager = appComponent.createTrackingService();
                    ((SavedBookmarkActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                    ((SavedBookmarkActivity) this).mimeTypeGuesser = (MimeTypeResolver) appComponent.mimeTypeResolver.get();
                    TranslationsRepository translationsRepository = (TranslationsRepository) appComponent.translationsRepository.get();
                } return;
            }
            // Only the base fields. Id 4 has no case of its own in this switch.
            case 5: {
                // Besides the base fields, this branch sets imageLoader from
                // appComponent.coilImageLoader and urlResolver from appComponent.urlResolver. This
                // imageLoader is a coil.ImageLoader, a different type from the image2.ImageLoader
                // that ids 9, 11, 14, 16 and 22 receive from appComponent.imageLoader.
                if (!injected) {
                    injected = true;
                    ChannelAttachmentsComponent component = (ChannelAttachmentsComponent) generatedComponent();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((ChannelAttachmentsActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((ChannelAttachmentsActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((ChannelAttachmentsActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((ChannelAttachmentsActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((ChannelAttachmentsActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((ChannelAttachmentsActivity) this).featureManager = appComponent.createTrackingService();
                    ((ChannelAttachmentsActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                    ((ChannelAttachmentsActivity) this).imageLoader = (coil.ImageLoader) appComponent.coilImageLoader.get();
                    ((ChannelAttachmentsActivity) this).urlResolver = (UrlResolver) appComponent.urlResolver.get();
                } return;
            }
            // Besides the base fields, this sets translationRepository, a singular name, from
            // appComponent.translationsRepository. Ids 7, 18 and 27 store the same provider's
            // value in a field named translationsRepository.
            case 6: {
                if (!injected) {
                    injected = true;
                    SubCommentComponent component = (SubCommentComponent) generatedComponent();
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
            // Besides the base fields, this sets the translations repository.
            case 7: {
                if (!injected) {
                    injected = true;
                    CommunitiesListComponent component = (CommunitiesListComponent) generatedComponent();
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
                } return;
            }
            // Community details screen: the seven base fields only.
            case 8: {
                if (!injected) {
                    injected = true;
                    CommunityDetailsComponent component = (CommunityDetailsComponent) generatedComponent();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((CommunityDetailsActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((CommunityDetailsActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((CommunityDetailsActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((CommunityDetailsActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((CommunityDetailsActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((CommunityDetailsActivity) this).featureManager = appComponent.createTrackingService();
                    ((CommunityDetailsActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                } return;
            }
            // Besides the base fields, this sets the model syncer (in modelSyncer) and the
            // image loader.
            case 9: {
                if (!injected) {
                    injected = true;
                    ContactDetailsComponent component = (ContactDetailsComponent) generatedComponent();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((ContactDetailsActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((ContactDetailsActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((ContactDetailsActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((ContactDetailsActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((ContactDetailsActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((ContactDetailsActivity) this).featureManager = appComponent.createTrackingService();
                    ((ContactDetailsActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                    ((ContactDetailsActivity) this).modelSyncer = (ChannelSyncManager) appComponent.channelSyncManager.get();
                    ((ContactDetailsActivity) this).imageLoader = (ImageLoader) appComponent.imageLoader.get();
                } return;
            }
            // Only the base fields.
            case 10: {
                // The cast of this to GroupNameActivity still runs for every base field, so the
                // subclass constructed with id 10 must be that class or extend it.
                if (!injected) {
                    injected = true;
                    GroupNameComponent component = (GroupNameComponent) generatedComponent();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((GroupNameActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((GroupNameActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((GroupNameActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((GroupNameActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((GroupNameActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((GroupNameActivity) this).featureManager = appComponent.createTrackingService();
                    ((GroupNameActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                } return;
            }
            // The image loader is assigned to eventAdapter.
            case 11: {
                // eventAdapter is declared with a type that accepts the image2.ImageLoader from
                // appComponent.imageLoader; the value is assigned directly, with no adapter built
                // around it here.
                if (!injected) {
                    injected = true;
                    EventDetailsComponent component = (EventDetailsComponent) generatedComponent();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((EventDetailsActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((EventDetailsActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((EventDetailsActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((EventDetailsActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((EventDetailsActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((EventDetailsActivity) this).featureManager = appComponent.createTrackingService();
                    ((EventDetailsActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                    ((EventDetailsActivity) this).eventAdapter = (ImageLoader) appComponent.imageLoader.get();
                } return;
            }
            // The base fields are assigned through BaseActivity, so any subclass constructed with
            // id 12 receives them without a screen-specific cast. The component must still be an
            // EventListComponent.
            case 12: {
                if (!injected) {
                    injected = true;
                    EventListComponent component = (EventListComponent) generatedComponent();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((BaseActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((BaseActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((BaseActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((BaseActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((BaseActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((BaseActivity) this).featureManager = appComponent.createTrackingService();
                    ((BaseActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                } return;
            }
            // Besides the base fields, viewModelFactory receives a ServiceFactory from
            // viewModelComponent.serviceFactory, so it comes from the per-screen component rather
            // than from appComponent.
            case 13: {
                if (!injected) {
                    injected = true;
                    FeedbackCultureCardsComponent component = (FeedbackCultureCardsComponent) generatedComponent();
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
            // Besides the base fields, this sets imageLoader and sharedPrefsStorage.
            // sharedPrefsStorage comes from a second get() on the provider that already fed
            // sharedPrefs, so whether both fields hold one object depends on that provider's
            // scope.
            case 14: {
                if (!injected) {
                    injected = true;
                    FileDetailsComponent component = (FileDetailsComponent) generatedComponent();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((FileDetailsActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((FileDetailsActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((FileDetailsActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((FileDetailsActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((FileDetailsActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((FileDetailsActivity) this).featureManager = appComponent.createTrackingService();
                    ((FileDetailsActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                    ((FileDetailsActivity) this).imageLoader = (ImageLoader) appComponent.imageLoader.get();
                    io.noties.markwon.Markwon markwon = (io.noties.markwon.Markwon) appComponent.markwon.get();
                    ((FileDetailsActivity) this).sharedPrefsStorage = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                } return;
            }
            // Global search screen: the seven base fields only.
            case 15: {
                if (!injected) {
                    injected = true;
                    GlobalSearchComponent component = (GlobalSearchComponent) generatedComponent();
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
            // Besides the base fields, this also sets the image loader.
            case 16: {
                // Besides the image loader, notificationHandler receives a NotificationRemover
                // from appComponent.notificationRemoverProvider; both values come from the
                // app-level component.
                if (!injected) {
                    injected = true;
                    HomeComponent component = (HomeComponent) generatedComponent();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((HomeActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((HomeActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((HomeActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((HomeActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((HomeActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((HomeActivity) this).featureManager = appComponent.createTrackingService();
                    ((HomeActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                    ((HomeActivity) this).imageLoader = (ImageLoader) appComponent.imageLoader.get();
                    ((HomeActivity) this).notificationHandler = (app.channel.ui.NotificationRemover) appComponent.notificationRemoverProvider.get();
                } return;
            }
            // Homepage screen: the seven base fields only, with the component cast to
            // HomepageComponent.
            case 17: {
                if (!injected) {
                    injected = true;
                    HomepageComponent component = (HomepageComponent) generatedComponent();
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
            // Besides the base fields, this branch sets five more. localeHelper receives the
            // Markwon instance, featureFlags the UrlResolver, coilImageLoader the coil image
            // loader, translationsRepository the translations repository, and analytics an
            // ExecutorFactory from viewModelComponent.executorFactory. Only analytics among these
            // comes from the per-screen component; the other four come from appComponent.
            case 18: {
                if (!injected) {
                    injected = true;
                    CreatePollOrKudosComponent component = (CreatePollOrKudosComponent) generatedComponent();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((CreatePollOrKudosActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((CreatePollOrKudosActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((CreatePollOrKudosActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((CreatePollOrKudosActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((CreatePollOrKudosActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((CreatePollOrKudosActivity) this).featureManager = appComponent.createTrackingService();
                    ((CreatePollOrKudosActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                    ((CreatePollOrKudosActivity) this).localeHelper = (io.noties.markwon.Markwon) appComponent.markwon.get();
                    ((CreatePollOrKudosActivity) this).featureFlags = (UrlResolver) appComponent.urlResolver.get();
                    ((CreatePollOrKudosActivity) this).coilImageLoader = (coil.ImageLoader) appComponent.coilImageLoader.get();
                    ((CreatePollOrKudosActivity) this).translationsRepository = (TranslationsRepository) appComponent.translationsRepository.get();
                    ((CreatePollOrKudosActivity) this).analytics = (ExecutorFactory) viewModelComponent.executorFactory.get();
                } return;
            }
            // About screen: the seven base fields only.
            case 19: {
                if (!injected) {
                    injected = true;
                    AboutComponent component = (AboutComponent) generatedComponent();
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
            // The component for this id is cast to BlogArticlesComponent before being used as a
            // ViewModelComponent, so the object returned for id 20 must implement both.
            case 20: {
                if (!injected) {
                    injected = true;
                    // The local is named timelineViewItem but holds the BlogArticlesComponent; it
                    // is used only for the cast on the next line.
                    BlogArticlesComponent timelineViewItem = (BlogArticlesComponent) generatedComponent();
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
            // Notifications screen: the seven base fields only.
            case 21: {
                if (!injected) {
                    injected = true;
                    NotificationsComponent component = (NotificationsComponent) generatedComponent();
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
            // Besides the base fields, this sets the image loader, the shared preferences and a
            // view-model factory provider from the per-screen component.
            case 22: {
                // mentionPresenterFactory also receives an ExecutorFactory from
                // viewModelComponent.executorFactory. sharedPreferences comes from a second get()
                // on the provider behind sharedPrefs, so whether the two fields share one object
                // depends on that provider's scope.
                if (!injected) {
                    injected = true;
                    CreateTimelineItemComponent component = (CreateTimelineItemComponent) generatedComponent();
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
                    ((CreateTimelineItemActivity) this).sharedPreferences = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((CreateTimelineItemActivity) this).mentionPresenterFactory = (ExecutorFactory) viewModelComponent.executorFactory.get();
                } return;
            }
            // Timeline details screen: among fields of the activity, the branch assigns only the
            // seven base fields.
            case 23: {
                if (!injected) {
                    injected = true;
                    TimelineDetailsComponent component = (TimelineDetailsComponent) generatedComponent();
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
                    io.noties.markwon.Markwon markwon = (io.noties.markwon.Markwon) appComponent.markwon.get();
                } return;
            }
            // Report item screen: the seven base fields only.
            case 24: {
                if (!injected) {
                    injected = true;
                    ReportItemComponent component = (ReportItemComponent) generatedComponent();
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
            // Like id 12, this branch assigns through BaseActivity, so it depends only on the
            // component being a ShareItemComponent and a ViewModelComponent.
            case 25: {
                if (!injected) {
                    injected = true;
                    ShareItemComponent component = (ShareItemComponent) generatedComponent();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((BaseActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((BaseActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((BaseActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((BaseActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((BaseActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((BaseActivity) this).featureManager = appComponent.createTrackingService();
                    ((BaseActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                } return;
            }
            // Besides the base fields, urlResolver receives the UrlResolver from
            // appComponent.urlResolver, the same provider that id 5 uses.
            case 26: {
                if (!injected) {
                    injected = true;
                    LaunchpadComponent component = (LaunchpadComponent) generatedComponent();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((LaunchpadActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((LaunchpadActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((LaunchpadActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((LaunchpadActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((LaunchpadActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((LaunchpadActivity) this).featureManager = appComponent.createTrackingService();
                    ((LaunchpadActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                    ((LaunchpadActivity) this).urlResolver = (UrlResolver) appComponent.urlResolver.get();
                } return;
            }
            // firebaseUtils is built here around the JSON adapter, reached through
            // viewModelComponent.appComponent, which is the same object as the appComponent local.
            // The value supplied by sessionRetainer is stored as a CrashProxy.
            case 27: {
                // payloadHandlerFactory comes from viewModelComponent.payloadHandlerFactory.
                // sharedPrefsStorage is a second get() on the provider behind sharedPrefs. A new
                // FirebaseUtils is constructed on each successful pass, so each MainActivity
                // instance gets its own.
                if (!injected) {
                    injected = true;
                    MainComponent component = (MainComponent) generatedComponent();
                    ViewModelComponent viewModelComponent = (ViewModelComponent) component;
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((MainActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((MainActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((MainActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((MainActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((MainActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((MainActivity) this).featureManager = appComponent.createTrackingService();
                    ((MainActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                    ((MainActivity) this).payloadHandlerFactory = (PayloadHandlerFactory) viewModelComponent.payloadHandlerFactory.get();
                    ((MainActivity) this).sharedPrefsStorage = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((MainActivity) this).firebaseUtils = new FirebaseUtils((JsonAdapter) viewModelComponent.appComponent.jsonAdapter.get());
                    ((MainActivity) this).translationsRepository = (TranslationsRepository) appComponent.translationsRepository.get();
                    ((MainActivity) this).crashProxy = (CrashProxy) appComponent.sessionRetainer.get();
                } return;
            }
            // Besides the base fields, sharedPrefsStorage is filled by a second get() on the same
            // provider that supplied sharedPrefs.
            case 28: {
                if (!injected) {
                    injected = true;
                    OnBoardingComponent component = (OnBoardingComponent) generatedComponent();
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
            // Screens with no injected fields of their own (the hosts of the new-chat contact
            // pickers, the chat details): only the base fields are filled.
            case 30: {
                if (!injected) {
                    injected = true;
                    // This branch has no per-screen component type: the component is cast straight
                    // to ViewModelComponent, so any component implementing that type works. In
                    // every other dispatch method here, id 30 takes the default branch.
                    ViewModelComponent viewModelComponent = (ViewModelComponent) generatedComponent();
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((BaseActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((BaseActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((BaseActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((BaseActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((BaseActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((BaseActivity) this).featureManager = appComponent.createTrackingService();
                    ((BaseActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                } return;
            }
            // The group chat details: the base fields, the chats' repository and the name rule.
            case 31: {
                // The final two assignments cast this to ChannelDetailsActivity and to
                // ChannelGroupDetailsActivity, so the instance must be both. channelsRepository
                // comes from the static AppComponent.createMessageService(appComponent), not from
                // a provider, and a new GroupNameValidator is created on each successful pass.
                if (!injected) {
                    injected = true;
                    ViewModelComponent viewModelComponent = (ViewModelComponent) generatedComponent();
                    AppComponent appComponent = viewModelComponent.appComponent;
                    ((BaseActivity) this).sharedPrefs = (SharedPrefsStorage) appComponent.sharedPrefsStorage.get();
                    ((BaseActivity) this).navigatorFactory = (PresenterProviderFactory) viewModelComponent.presenterProviderFactory.get();
                    ((BaseActivity) this).viewModelErrorConsumerFactory = (ControllerFactory) viewModelComponent.controllerFactory.get();
                    ((BaseActivity) this).urlNavigatorFactory = (ServiceLocatorFactory) viewModelComponent.serviceLocatorFactory.get();
                    ((BaseActivity) this).appLockTimeOutDelegate = (SessionTimeoutManager) appComponent.sessionTimeoutManager.get();
                    ((BaseActivity) this).featureManager = appComponent.createTrackingService();
                    ((BaseActivity) this).mixpanelManager = (AnalyticsTracker) appComponent.analyticsTracker.get();
                    ((channeldetails.ChannelDetailsActivity) this).channelsRepository = AppComponent.createMessageService(appComponent);
                    ((com.quaranix.messenger.android.feature.channel.details.group.ChannelGroupDetailsActivity) this).groupNameValidator = new validation.GroupNameValidator();
                } return;
            }
            // Serves ids 4 and 29, negative ids and any id above 31, casting the component to
            // ReceiveSsoCallbackComponent and this to ReceiveSsoCallbackActivity. For any of these
            // ids, an instance that is not that activity fails at the first assignment.
            default: {
                if (!injected) {
                    injected = true;
                    ReceiveSsoCallbackComponent component = (ReceiveSsoCallbackComponent) generatedComponent();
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
     * Replaces the activity's default view model factory with Hilt's activity factory, which uses
     * the superclass factory as its delegate for view models that Hilt does not provide. Hilt
     * finds the activity's component through this class's generatedComponent(), so the first call
     * can create the component manager if injection has not yet done so.
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Every branch returns the same kind of wrapper. Ids 29 and above and negative ids take
        // the default branch, with the same result.
        switch (injectorId) {
            case 0:
                // The super call is evaluated on each call, so each call builds a new wrapper around a
                // freshly requested default factory.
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
            case 9:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 10:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 11:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 12:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 13:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 14:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 15:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 16:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 17:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 18:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 19:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 20:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 21:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 22:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 23:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 24:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 25:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 26:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 27:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 28:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
            // Reached for id 29, for ids 30 and 31, which have cases only in injectMembers, and
            // for any other id outside 0 to 28.
            default:
                return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        }
    }
}
