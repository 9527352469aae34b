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
import com.quaranix.messenger.android.app.dashboard.jobs.communityInvitesLoader
import com.quaranix.messenger.android.app.dashboard.jobs.contentFeedLoader
import com.quaranix.messenger.android.app.dashboard.jobs.contentLoader
import com.quaranix.messenger.android.app.dashboard.jobs.emptyStateUpdater
import com.quaranix.messenger.android.app.dashboard.jobs.featuredPostsLoader
import com.quaranix.messenger.android.app.dashboard.jobs.invitesCountLoader
import com.quaranix.messenger.android.app.dashboard.jobs.latestBlogArticlesLoader
import com.quaranix.messenger.android.app.dashboard.jobs.launchpadLoader
import com.quaranix.messenger.android.app.dashboard.jobs.sectionStatusUpdate
import com.quaranix.messenger.android.app.dashboard.jobs.shortcutsLoader
import com.quaranix.messenger.android.app.dashboard.jobs.timeOffLoader
import com.quaranix.messenger.android.app.dashboard.jobs.trendingArticlesLoader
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
import util.toJSONObject

/**
 * ViewModel for the dashboard.
 */
class DashboardViewModel(
    private val communityRepository: CommunityRepository,
    private val pageRepository: PageRepository,
    private val newsRepository: NewsRepository,
    eventRepository: EventRepository,
    private val featureManager: FeatureFlags,
    private val contactRepository: ContactRepository,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val storiesRepository: StoriesRepository,
    private val mixpanelManager: AnalyticsTracker,
    launchpadRepository: LaunchpadRepository,
    translationsRepository: TranslationsRepository,
    private val timeoffRepository: TimeoffRepository,
    private val resources: Resources,
    private val welcomeMessageTranslationHelper: WelcomeMessageProvider
) : BaseViewModel(translationsRepository) {

    /**
     * Narrows the injected repository to its EventDataSource view; the event loaders are extension
     * functions called on this field.
     */
    private val eventRepository: EventDataSource = eventRepository

    /**
     * Narrows the injected repository to its LaunchpadDataSource view, which the launchpad loader
     * extension is called on.
     */
    private val launchpadRepository: LaunchpadDataSource = launchpadRepository

    /**
     * Every section starts with no content and isLoading true, so the UI can show a placeholder
     * until a loader writes the first result.
     */
    private val communityState = MutableStateFlow(SectionUiState(null, isLoading = true))
    val communityStateFlow: MutableStateFlow<SectionUiState> = communityState

    private val pageState = MutableStateFlow(SectionUiState(null, isLoading = true))
    val pageStateFlow: MutableStateFlow<SectionUiState> = pageState

    private val newsState = MutableStateFlow(SectionUiState(null, isLoading = true))
    val newsStateFlow: MutableStateFlow<SectionUiState> = newsState

    private val eventState = MutableStateFlow(SectionUiState(null, isLoading = true))
    val eventStateFlow: MutableStateFlow<SectionUiState> = eventState

    private val contactState = MutableStateFlow(SectionUiState(null, isLoading = true))
    val contactStateFlow: MutableStateFlow<SectionUiState> = contactState

    private val storiesState = MutableStateFlow(SectionUiState(null, isLoading = true))
    val storiesStateFlow: MutableStateFlow<SectionUiState> = storiesState

    private val launchpadState = MutableStateFlow(SectionUiState(null, isLoading = true))
    val launchpadStateFlow: MutableStateFlow<SectionUiState> = launchpadState

    private val timeoffState = MutableStateFlow(SectionUiState(null, isLoading = true))
    val timeoffStateFlow: MutableStateFlow<SectionUiState> = timeoffState

    private val welcomeState =
        MutableStateFlow(SectionUiState(null, isLoading = true))
    val welcomeStateFlow: MutableStateFlow<SectionUiState> = welcomeState

    private val recentContentState =
        MutableStateFlow(SectionUiState(null, isLoading = true))
    val recentContentStateFlow: MutableStateFlow<SectionUiState> = recentContentState

    /**
     * Starts false and stays false until a loader updates it.
     */
    private val hrIntegrated = MutableStateFlow(false)
    val hrIntegratedFlow: MutableStateFlow<Boolean> = hrIntegrated

    /**
     * Holds the section keys in display order, after the sections the user cannot access have been
     * removed.
     */
    private val sectionsState = MutableStateFlow<List<String>>(emptyList())
    val sectionsStateFlow: MutableStateFlow<List<String>> = sectionsState

    private val sectionsRefreshing = MutableLiveData(false)
    val sectionsRefreshingLive: MutableLiveData<Boolean> = sectionsRefreshing

    /**
     * Every text starts empty, so the view renders blanks rather than nulls until the translations
     * arrive.
     */
    private val profileState = MutableStateFlow(
        HomeTranslationsUiModel(
            userName = "",
            firstName = "",
            lastName = "",
            percentageText = "",
            completenessText = "",
            completeProfileText = "",
            remindLaterText = "",
            badgeNew = "",
            badgeVerified = "",
            genInfoTitle = "",
            housingTitle = "",
            genInfoDescription = "",
            housingDescription = "",
            completeProfileBtnContent = "",
            remindMeLaterBtnContent = "",
            addBtnContent = "",
            disableBtnText = "",
            updateBtnContent = "",
            noResultsText = "",
            showAllCoworkersBtnText = ""
        )
    )
    val profileStateFlow: MutableStateFlow<HomeTranslationsUiModel> = profileState

    val title = liveText(R.string.dashboard_title)

    /**
     * Runs on Main as soon as the view model is created, before any section order has been
     * applied.
     */
    init {
        viewModelScope.launch(Dispatchers.Main) {
            communityRepository.emptyStateUpdater(this@DashboardViewModel)
        }
    }

    /**
     * Keys match the companion constants, so a key removed from the order also has no visible
     * title.
     */
    private val sectionTitles = mapOf(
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
     * Each section is either removed from the order or has its loaders started, never both.
     * Loaders run in parallel on IO and may finish in any order. Calling this again starts a new
     * set of loaders without cancelling the earlier ones.
     */
    fun applySectionOrder(dashboardOrder: List<String>) {
        // Marks a refresh as in progress; this method never sets it back to false.
        sectionsRefreshing.value = true

        // Works on a copy so the caller's list is never changed.
        val newOrder = dashboardOrder.toMutableList()

        // Sections the user has no access to are dropped, the others start loading.
        if (!featureManager.sharedPrefs.getGlobalPermissions().contains("ACCESS_LAUNCHPAD") || !featureManager.sharedPrefs.storage["launchpad_active", false]!!) {
            newOrder.removeIf { it == SYSTEM_LAUNCHPAD_KEY }
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                launchpadRepository.launchpadLoader(this@DashboardViewModel)
            }
        }
        // Time off is shown only when key_has_hr_integrated is true; a missing value counts as
        // false.
        if (!featureManager.sharedPrefs.storage["key_has_hr_integrated", false]!!) {
            newOrder.removeIf { it == SYSTEM_TIMEOFF_KEY }
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                timeoffRepository.timeOffLoader(this@DashboardViewModel)
            }
        }

        // News is removed when stories are disabled.
        if (!featureManager.isEngageStoriesEnabled) {
            newOrder.removeIf { it == NEWS_KEY }
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                storiesRepository.featuredPostsLoader(this@DashboardViewModel)
            }
        }

        // Recent content depends on supportsPagesAccess, while my-pages checks hasPagesAccess, a
        // separate flag.
        if (!featureManager.supportsPagesAccess) {
            newOrder.removeIf { it == SYSTEM_RECENT_CONTENT_KEY }
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                pageRepository.latestBlogArticlesLoader(this@DashboardViewModel)
            }
        }

        // Trending articles load with no flag check, and no key is ever removed for them.
        viewModelScope.launch(Dispatchers.IO) {
            pageRepository.trendingArticlesLoader(this@DashboardViewModel)
        }

        if (!featureManager.hasPagesAccess) {
            newOrder.removeIf { it == SYSTEM_PAGES_KEY }
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                pageRepository.shortcutsLoader(this@DashboardViewModel)
            }
        }

        // Both the invite count and the content feed require workspace access.
        if (featureManager.hasWorkspacesAccess) {
            viewModelScope.launch(Dispatchers.IO) {
                communityRepository.invitesCountLoader(this@DashboardViewModel)
            }
            viewModelScope.launch(Dispatchers.IO) {
                communityRepository.contentFeedLoader(this@DashboardViewModel)
            }
        } else {
            newOrder.removeIf { it == COMMUNITIES_KEY }
        }

        // Both event loaders need the ACCESS_EVENTS permission.
        if (featureManager.sharedPrefs.getGlobalPermissions().contains("ACCESS_EVENTS")) {
            viewModelScope.launch(Dispatchers.IO) {
                eventRepository.communityInvitesLoader(this@DashboardViewModel)
            }
            viewModelScope.launch(Dispatchers.IO) {
                eventRepository.contentLoader(this@DashboardViewModel)
            }
        } else {
            newOrder.removeIf { it == EVENTS_KEY }
        }

        // Starts on the default Main dispatcher once all removals are done, so it receives the
        // final filtered order.
        viewModelScope.launch {
            communityRepository.sectionStatusUpdate(this@DashboardViewModel, newOrder)
        }
    }

    /**
     * The position is sent as a string, so 3 becomes "3".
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

    companion object {
        const val SYSTEM_TIMEOFF_KEY = "time-off"
        const val SYSTEM_LAUNCHPAD_KEY = "launchpad"
        const val SYSTEM_RECENT_CONTENT_KEY = "recent-content"
        const val SYSTEM_PAGES_KEY = "my-pages"
        const val EVENTS_KEY = "upcoming-events"
        const val NEWS_KEY = "news"
        /**
         * Private, unlike the other keys, so only this class can refer to it.
         */
        private const val COMMUNITIES_KEY = "my-communities"
    }
}
