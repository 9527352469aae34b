/*
 * Builds the home dashboard's state: one loading-first SectionUiState flow per section, the
 * translated empty-state texts and the list of sections to show. applySectionOrder takes the
 * server's section order, drops each section the user's permissions, stored flags or feature flags
 * rule out, and starts that section's loader on the IO dispatcher for each section it keeps. Each
 * loader and updater is handed this view model, whose repositories and state flows are internal so
 * they can reach them. When all removals are done, the filtered order is passed to
 * SectionStatusUpdate.
 */
package com.quaranix.messenger.android.feature.home.dashboard

import app.analytics.AnalyticsTracker
import app.analytics.WelcomeMessageProvider
import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.base2.FeatureFlags
import app.chat.ContactRepository
import com.quaranix.beats.engage.android.R
import app.dashboard.jobs.CommunityInvitesLoader
import app.dashboard.jobs.ContentFeedLoader
import app.dashboard.jobs.ContentLoader
import app.dashboard.jobs.EmptyStateUpdater
import app.dashboard.jobs.FeaturedPostsLoader
import app.dashboard.jobs.InvitesCountLoader
import app.dashboard.jobs.LatestBlogArticlesLoader
import app.dashboard.jobs.LaunchpadLoader
import app.dashboard.jobs.SectionStatusUpdate
import app.dashboard.jobs.ShortcutsLoader
import app.dashboard.jobs.TimeOffLoader
import app.dashboard.jobs.TrendingArticlesLoader
import app.dashboard.jobs.HomeTranslationsUiModel
import app.dashboard.jobs.SectionUiState
import app.data.CommunityRepository
import app.data.TranslationsRepository
import events.EventDataSource
import events.EventRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.repository.LaunchpadDataSource
import app.repository.LaunchpadRepository
import app.prefs.SharedPrefsStorage
import app.repository.NewsRepository
import app.repository.PageRepository
import app.repository.StoriesRepository
import app.repository.TimeoffRepository
import app.util.toJSONObject
import model.response.DashboardOrderResponseItem

/**
 * ViewModel for the dashboard.
 */
class DashboardViewModel(
    internal val communityRepository: CommunityRepository,
    internal val pageRepository: PageRepository,
    internal val newsRepository: NewsRepository,
    eventRepository: EventRepository,
    private val featureManager: FeatureFlags,
    internal val contactRepository: ContactRepository,
    internal val sharedPrefsStorage: SharedPrefsStorage,
    internal val storiesRepository: StoriesRepository,
    private val mixpanelManager: AnalyticsTracker,
    launchpadRepository: LaunchpadRepository,
    translationsRepository: TranslationsRepository,
    internal val timeoffRepository: TimeoffRepository,
    internal val resources: Resources,
    internal val welcomeMessageTranslationHelper: WelcomeMessageProvider
) : BaseViewModel(translationsRepository) {

    /**
     * The repository is kept under its EventDataSource type, so code reaching it through this view
     * model sees only that interface.
     */
    internal val eventRepository: EventDataSource = eventRepository

    /**
     * The repository is kept under its LaunchpadDataSource type, so code reaching it through this
     * view model sees only that interface.
     */
    internal val launchpadRepository: LaunchpadDataSource = launchpadRepository

    /**
     * Every section state starts with no data and isLoading true, so a section reads as loading
     * until a new value is set; each public flow is the same instance as its internal one.
     */
    internal val communityState = MutableStateFlow(SectionUiState<Any?>(data = null, isLoading = true))
    val communityStateFlow: MutableStateFlow<SectionUiState<Any?>> = communityState

    internal val pageState = MutableStateFlow(SectionUiState<Any?>(data = null, isLoading = true))
    val pageStateFlow: MutableStateFlow<SectionUiState<Any?>> = pageState

    internal val newsState = MutableStateFlow(SectionUiState<Any?>(data = null, isLoading = true))
    val newsStateFlow: MutableStateFlow<SectionUiState<Any?>> = newsState

    internal val eventState = MutableStateFlow(SectionUiState<Any?>(data = null, isLoading = true))
    val eventStateFlow: MutableStateFlow<SectionUiState<Any?>> = eventState

    private val contactState = MutableStateFlow(SectionUiState<Any?>(data = null, isLoading = true))
    val contactStateFlow: MutableStateFlow<SectionUiState<Any?>> = contactState

    internal val storiesState = MutableStateFlow(SectionUiState<Any?>(data = null, isLoading = true))
    val storiesStateFlow: MutableStateFlow<SectionUiState<Any?>> = storiesState

    internal val launchpadState = MutableStateFlow(SectionUiState<Any?>(data = null, isLoading = true))
    val launchpadStateFlow: MutableStateFlow<SectionUiState<Any?>> = launchpadState

    internal val timeoffState = MutableStateFlow(SectionUiState<Any?>(data = null, isLoading = true))
    val timeoffStateFlow: MutableStateFlow<SectionUiState<Any?>> = timeoffState

    internal val communityInvitesState = MutableStateFlow(SectionUiState<Any?>(data = null, isLoading = true))
    val communityInvitesStateFlow: MutableStateFlow<SectionUiState<Any?>> = communityInvitesState

    internal val welcomeState =
        MutableStateFlow(SectionUiState<Any?>(data = null, isLoading = true))
    val welcomeStateFlow: MutableStateFlow<SectionUiState<Any?>> = welcomeState

    internal val recentContentState =
        MutableStateFlow(SectionUiState<Any?>(data = null, isLoading = true))
    val recentContentStateFlow: MutableStateFlow<SectionUiState<Any?>> = recentContentState

    private val hrIntegrated = MutableStateFlow(false)
    val hrIntegratedFlow: MutableStateFlow<Boolean> = hrIntegrated

    /**
     * Starts empty until applySectionOrder hands a filtered order to SectionStatusUpdate.
     */
    internal val sectionsState = MutableStateFlow<List<DashboardOrderResponseItem>>(emptyList())
    val sectionsStateFlow: MutableStateFlow<List<DashboardOrderResponseItem>> = sectionsState

    /**
     * LiveData; applySectionOrder sets it with value, which must happen on the main thread.
     */
    internal val sectionsRefreshing = MutableLiveData(false)
    val sectionsRefreshingLive: MutableLiveData<Boolean> = sectionsRefreshing

    /**
     * Every text starts as an empty string until a new model replaces it.
     */
    internal val profileState = MutableStateFlow(
        HomeTranslationsUiModel(
            welcomeMessage = "",
            noPagesTitle = "",
            noPagesDescription = "",
            noPagesButtonText = "",
            emptySectionWithInvitesTitle = "",
            emptyEventsWithInvitesDescription = "",
            emptyEventsNoInvitesTitle = "",
            emptyEventsNoInvitesDescription = "",
            emptyEventsNoInvitesButton = "",
            invitesBarButton = "",
            emptyCommunitiesNoInvitesTitle = "",
            emptyCommunitiesNoInvitesDescription = "",
            emptyCommunitiesNoInvitesButton = "",
            emptyCommunitiesWithInvitesDescription = "",
            emptyCommunitiesWithInvitesButton = "",
            emptyEventsWithInvitesButton = "",
            communitiesInvitesBarText = "",
            eventsInvitesBarText = "",
            moreLinks = "",
            viewAll = ""
        )
    )
    val profileStateFlow: MutableStateFlow<HomeTranslationsUiModel> = profileState

    val title = liveText(R.string.dashboard_title)

    /**
     * Properties declared below this block are initialized after it runs; Dispatchers.Main
     * dispatches the coroutine instead of running it inline, so EmptyStateUpdater starts only
     * after construction finishes. It runs once per instance and is cancelled with viewModelScope.
     */
    init {
        viewModelScope.launch(Dispatchers.Main) {
            EmptyStateUpdater(this@DashboardViewModel).load()
        }
    }

    /**
     * Keys are the section names used in the order list and in the companion constants;
     * "trending-articles" has a title but no constant and no gate below.
     */
    internal val sectionTitles = mapOf(
        "launchpad" to text(R.string.shared_launchpad),
        "time-off" to text(R.string.time_off_title),
        "news" to text(R.string.home_featured_posts),
        "recent-content" to text(R.string.home_recent_content),
        "trending-articles" to text(R.string.home_trending_articles),
        "my-pages" to text(R.string.home_my_pages),
        "my-communities" to text(R.string.home_my_communities),
        "upcoming-events" to text(R.string.home_upcoming_events)
    )

    /**
     * Example: for the order [launchpad, news, upcoming-events] with stories disabled and without
     * ACCESS_EVENTS, news and upcoming-events are removed, and SectionStatusUpdate gets
     * [launchpad] if both launchpad checks pass.
     */
    fun applySectionOrder(dashboardOrder: List<DashboardOrderResponseItem>) {
        sectionsRefreshing.value = true

        // The removals work on a copy, so the caller's list is left unchanged.
        val newOrder = dashboardOrder.toMutableList()

        // Sections the user has no access to are dropped, the others start loading.
        if (!featureManager.sharedPrefs.getGlobalPermissions().contains("ACCESS_LAUNCHPAD") || !featureManager.sharedPrefs.storage["launchpad_active", false]!!) {
            // Launchpad needs both the ACCESS_LAUNCHPAD permission and a stored "launchpad_active"
            // of true (default false); either one missing removes it. removeIf drops every entry
            // with that name, duplicates included.
            newOrder.removeIf { it.name == SYSTEM_LAUNCHPAD_KEY }
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                LaunchpadLoader(this@DashboardViewModel)()
            }
        }
        if (!featureManager.sharedPrefs.storage["key_has_hr_integrated", false]!!) {
            // Time-off stays only when "key_has_hr_integrated" is stored true; a missing value
            // counts as false.
            newOrder.removeIf { it.name == SYSTEM_TIMEOFF_KEY }
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                TimeOffLoader(this@DashboardViewModel).load()
            }
        }

        if (!featureManager.isEngageStoriesEnabled) {
            // The news section is kept only while isEngageStoriesEnabled is set.
            newOrder.removeIf { it.name == NEWS_KEY }
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                FeaturedPostsLoader(this@DashboardViewModel)()
            }
        }

        if (!featureManager.supportsPagesAccess) {
            // Recent content is gated by supportsPagesAccess, while my-pages below is gated by
            // hasPagesAccess.
            newOrder.removeIf { it.name == SYSTEM_RECENT_CONTENT_KEY }
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                LatestBlogArticlesLoader(this@DashboardViewModel)()
            }
        }

        // Trending articles load for every user, and their entry is never removed from the order.
        viewModelScope.launch(Dispatchers.IO) {
            TrendingArticlesLoader(this@DashboardViewModel).load()
        }

        if (!featureManager.hasPagesAccess) {
            newOrder.removeIf { it.name == SYSTEM_PAGES_KEY }
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                ShortcutsLoader(this@DashboardViewModel)()
            }
        }

        // Workspaces access starts two independent loaders, with no order between them, and
        // without it the communities section is removed.
        if (featureManager.hasWorkspacesAccess) {
            viewModelScope.launch(Dispatchers.IO) {
                InvitesCountLoader(this@DashboardViewModel)()
            }
            viewModelScope.launch(Dispatchers.IO) {
                ContentFeedLoader(this@DashboardViewModel)()
            }
        } else {
            newOrder.removeIf { it.name == COMMUNITIES_KEY }
        }

        // The ACCESS_EVENTS permission gates both the community-invites and content loaders and
        // keeps the events section.
        if (featureManager.sharedPrefs.getGlobalPermissions().contains("ACCESS_EVENTS")) {
            viewModelScope.launch(Dispatchers.IO) {
                CommunityInvitesLoader(this@DashboardViewModel)()
            }
            viewModelScope.launch(Dispatchers.IO) {
                ContentLoader(this@DashboardViewModel).load()
            }
        } else {
            newOrder.removeIf { it.name == EVENTS_KEY }
        }

        // Launched with viewModelScope's default dispatcher after every removal, so it gets the
        // final list; the IO loaders started above may still be running and are not awaited.
        viewModelScope.launch {
            SectionStatusUpdate(this@DashboardViewModel, newOrder).load()
        }
    }

    /**
     * True until the user has opened the launchpad once; the dashboard animates its launchpad
     * entry while it is true.
     */
    private val featureLaunchpadAnimation = MutableStateFlow(false)
    /**
     * Starts false until getFeatureLaunchpadAnimation reads the stored preference.
     */
    val featureLaunchpadAnimationFlow: MutableStateFlow<Boolean> = featureLaunchpadAnimation

    /**
     * Reads the launchpad-animation preference again, so the animation stops once the launchpad
     * has been visited.
     */
    fun getFeatureLaunchpadAnimation() {
        // A missing "launchpad_animation" preference reads as true, so the animation shows until
        // false has been stored.
        featureLaunchpadAnimation.value =
            sharedPrefsStorage.settings.getBoolean("launchpad_animation", true).get()
    }

    /**
     * Example: position 2 in section "news" sends content_navigation with
     * {"sectionName":"news","position":"2"}; the position is sent as a string.
     */
    fun trackSectionNavigation(position: Int, sectionName: String) {
        mixpanelManager.trackEvent(
            eventName = "content_navigation",
            properties =
            mapOf(
                "sectionName" to sectionName,
                "position" to position.toString()
            ).toJSONObject()
        )
    }

    /**
     * These names must match the name field of the server's order items, or removeIf keeps entries
     * that should be dropped.
     */
    companion object {
        const val SYSTEM_TIMEOFF_KEY = "time-off"
        const val SYSTEM_LAUNCHPAD_KEY = "launchpad"
        const val SYSTEM_RECENT_CONTENT_KEY = "recent-content"
        const val SYSTEM_PAGES_KEY = "my-pages"
        const val EVENTS_KEY = "upcoming-events"
        const val NEWS_KEY = "news"
        private const val COMMUNITIES_KEY = "my-communities"
    }
}
