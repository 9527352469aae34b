/*
 * Reads the feed's arguments from the SavedStateHandle and, in init, builds the tab list for that
 * feed type. The personal timeline and notifications tabs are posted at once; other feed types
 * load theirs in coroutines. postTabs merges a loaded result into a tab list and posts both
 * tabsList and tabsValid. All coroutines run in viewModelScope, so they are cancelled when the
 * ViewModel is cleared.
 */
package com.quaranix.messenger.android.feature.home.news

import app.analytics.AnalyticsTracker
import app.analytics.SingleEventLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.blog.AppListLoadCoroutine
import app.blog.FeedType
import app.blog.FeedsLoadCoroutine
import app.blog.feedsLoad
import app.blog.TrackEventCoroutine
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.AppResponse
import app.data.ArticleResult
import app.repository.AnalyticsEventRepository
import app.data.TranslationsRepository
import app.base2.FeatureFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.repository.AppsRepository
import app.repository.HomepageRepository
import app.inject.FeedTab
import kotlin.coroutines.CoroutineContext

class FeedsViewModel(
    val featureManager: FeatureFlags,
    dbDispatcher: CoroutineContext,
    val homepageRepository: HomepageRepository,
    val appsRepository: AppsRepository,
    translationsRepository: TranslationsRepository,
    val mixpanelManager: AnalyticsTracker,
    val analyticsEventRepository: AnalyticsEventRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel(), CoroutineScope  {
    var lastLoadedA = 0L
    var lastLoadedB = 0L
    val senderId: String = savedStateHandle.get<String?>("senderId") ?: ""
    val senderName: String? = savedStateHandle.get<String?>("senderName")
    val senderAvatar: String? = savedStateHandle.get<String?>("senderAvatar")
    val feedType: FeedType = savedStateHandle.get<FeedType?>("feedType") ?: FeedType.PERSONAL_TIMELINE
    val selectedFeedTab: FeedTab? = savedStateHandle.get<FeedTab?>("selectedFeedTab")
    val appId: String? = savedStateHandle.get<String?>("appId")
    val rootFolderId: String? = savedStateHandle.get<String?>("rootFolderId")
    val tabsValid = SingleEventLiveData<Boolean>()
    val tabsList = SingleEventLiveData<List<AppResponse>>()
    val homeTitle: String
    val timelineTitle: LiveData<String>
    val storiesTitle: LiveData<String>
    val newsTitle: LiveData<String>

    init {
        val tabs = mutableListOf<AppResponse>()
        when (feedType) {
            FeedType.PERSONAL_TIMELINE -> {
                // The home app has no timeline tab here. That leaves only the profile tab, so
                // tabsValid below is false.
                if (!featureManager.isHomeApp) {
                    tabs.add(
                        AppResponse(
                            key = "timeline",
                            isActive = true,
                            senderId = senderId
                        )
                    )
                }

                val profile = AppResponse(
                    key = "user_profile",
                    isActive = true,
                    senderId = senderId
                )
                tabs.add(profile)
                // For example, timeline plus profile gives a size of 2, so tabsValid is true;
                // profile alone gives 1, so it is false.
                tabsValid.value = tabs.size >= 2
                tabsList.value = tabs
            }

            FeedType.HOME_TABS, FeedType.USER, FeedType.SINGLE_APP -> {
                // Runs on dbDispatcher, which is added to the viewModelScope context that
                // coroutineContext returns.
                launch(dbDispatcher) {
                    FeedsLoadCoroutine.load(this@FeedsViewModel)
                }
            }
            FeedType.NOTIFICATIONS -> {
                val conv = AppResponse(
                    key = "notifications",
                )
                // A single notifications tab is posted; tabsValid is left unset for this feed
                // type.
                tabsList.value = listOf(conv)
            }
            FeedType.COMMUNITY -> {
                launch(dbDispatcher) {
                    // The tabs list passed here is still empty, because the COMMUNITY branch adds
                    // nothing before it.
                    feedsLoad(tabs)
                }

            }

            FeedType.STATIC -> {
                // This launch has no dispatcher argument, so it uses viewModelScope's own
                // dispatcher, which is the main thread on Android.
                launch { AppListLoadCoroutine.load(this@FeedsViewModel, tabs) }
            }
            else -> {}
        }

        // Runs on the thread that builds the ViewModel. The other titles are LiveData values that
        // follow translation changes.
        homeTitle = translationsRepository.getStringBlocking(R.string.tab_home_title)
        timelineTitle = translationsRepository.observeString(R.string.timeline_title)
        storiesTitle = translationsRepository.observeString(R.string.tab_stories_title)
        newsTitle = translationsRepository.observeString(R.string.news_title)
    }

    /**
     * The tabs of a page, community or user once [result] is loaded: the sender's active apps as
     * the server lists them, after [tabs]; tabs show when there are at least two. A failed load
     * leaves no tabs.
     */
    fun postTabs(result: ArticleResult, tabs: MutableList<AppResponse>) {
        // filterIsInstance drops any entry that is not an AppResponse. For example, tabs [] plus
        // three apps, one of them inactive, gives 2 tabs, so tabsValid is true.
        tabs.addAll((result.data as List<*>).filterIsInstance<AppResponse>().filter { it.isActive })
        // postValue is used so this method can be called from a background dispatcher.
        tabsValid.postValue(tabs.size >= 2)
        tabsList.postValue(tabs)
    }

    fun refreshEntityStats(t0: Long, t1: Long, entityId: String) {
        val licenseAvailable = featureManager.sharedPrefs.isAnalyticsLicenseAvailable()
        if (!licenseAvailable) {
            return
        }

        // Runs on Dispatchers.IO, directly in viewModelScope. It only starts when the analytics
        // license check above passes.
        viewModelScope.launch(Dispatchers.IO, block = TrackEventCoroutine(entityId, this@FeedsViewModel, t0, t1, null) as suspend CoroutineScope.() -> Unit)
    }

    companion object {
        /**
         * This list belongs to the companion object, so every instance shares the same list.
         */
        val defaultFeedKeys = mutableListOf("timeline", "blog", "file-library", "wiki", "content")

        // apps listed without a stable id of their own get a random one
        @JvmStatic
        fun resolveAppId(app: AppResponse): String? {
            // The random id is computed on every call. For the three keys below, each call returns
            // a different id, so those apps never get the same id twice.
            val randomId = kotlin.random.Random.nextLong().toString()
            val key = app.key
            return if (key == "all_apps" || key == "page_info" || key == "community_info") {
                randomId
            } else {
                app.id
            }
        }
    }

    /**
     * Every launch in this class inherits viewModelScope's job, so it is cancelled in onCleared.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext
}
