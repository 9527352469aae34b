package com.quaranix.messenger.android.feature.home.news

import analytics.AnalyticsTracker
import app.analytics.SingleEventLiveData
import androidx.lifecycle.k_2
import androidx.lifecycle.m1_2
import androidx.lifecycle.p1_2
import androidx.lifecycle.v1_2
import app.blog.AppListLoadCoroutine
import app.blog.FeedType
import app.blog.FeedsLoadContinuation
import app.blog.FeedsLoadCoroutine
import app.blog.TrackEventCoroutine
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.AppResponse
import data.AnalyticsEventRepository
import data.TranslationsRepository
import app.base2.FeatureFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.repository.AppsRepository
import app.repository.HomepageRepository
import tabs.FeedTab
import kotlin.coroutines.CoroutineContext

/**
 * Builds the tab list for one feed screen from its saved-state arguments. The feed type decides
 * whether tabs are built here or loaded in the background.
 */
class FeedsViewModel(
    val featureManager: FeatureFlags,
    dbDispatcher: CoroutineContext,
    val homepageRepository: HomepageRepository,
    val appsRepository: AppsRepository,
    translationsRepository: TranslationsRepository,
    val mixpanelManager: AnalyticsTracker,
    val analyticsEventRepository: AnalyticsEventRepository,
    savedStateHandle: m1_2
) : v1_2(), CoroutineScope  {
    var lastLoadedA = 0L
    var lastLoadedB = 0L
    val senderId: String = savedStateHandle.b<String?>("senderId") ?: ""
    val senderName: String? = savedStateHandle.b<String?>("senderName")
    val senderAvatar: String? = savedStateHandle.b<String?>("senderAvatar")
    /**
     * With no feedType argument, the screen falls back to the personal timeline tabs.
     */
    val feedType: FeedType = savedStateHandle.b<FeedType?>("feedType") ?: FeedType.PERSONAL_TIMELINE
    val selectedFeedTab: FeedTab? = savedStateHandle.b<FeedTab?>("selectedFeedTab")
    val appId: String? = savedStateHandle.b<String?>("appId")
    val rootFolderId: String? = savedStateHandle.b<String?>("rootFolderId")
    val tabsValid = SingleEventLiveData<Boolean>()
    val tabsList = SingleEventLiveData<List<AppResponse>>()
    val homeTitle: String
    val timelineTitle: k_2<String>
    val storiesTitle: k_2<String>
    val newsTitle: k_2<String>

    init {
        val tabs = mutableListOf<AppResponse>()
        when (feedType) {
            FeedType.PERSONAL_TIMELINE -> {
                // With the home app on, only the profile tab is added, so the size check gives
                // false (1 < 2). Otherwise there are two tabs and it gives true.
                if (!featureManager.isHomeApp()) {
                    tabs.add(
                        AppResponse(
                            alias = "timeline",
                            colorCode = true,
                            translation = senderId
                        )
                    )
                }

                val profile = AppResponse(
                    alias = "user_profile",
                    colorCode = true,
                    translation = senderId
                )
                tabs.add(profile)
                tabsValid.j(tabs.size >= 2)
                tabsList.j(tabs)
            }

            // These types leave the local list unused and load their tabs on dbDispatcher.
            FeedType.HOME_TABS, FeedType.USER -> {
                launch(dbDispatcher) {
                    FeedsLoadCoroutine.load(this@FeedsViewModel)
                }
            }
            // This branch sets a single tab and never gives tabsValid a value.
            FeedType.CONVERSATION_INFO_VIEW_TICKET -> {
                val conv = AppResponse(
                    alias = "notifications",
                )
                tabsList.j(listOf(conv))
            }
            FeedType.COMMUNITY -> {
                launch(dbDispatcher) {
                    FeedsLoadContinuation.load(this@FeedsViewModel, tabs)
                }

            }

            // Unlike the other loads, this runs on this view model's own coroutineContext, not on
            // dbDispatcher.
            FeedType.STATIC -> {
                launch { AppListLoadCoroutine.load(this@FeedsViewModel, tabs) }
            }
            else -> {}
        }

        // Assigned after the branch so every feed type gets the titles. Only homeTitle is
        // translated once; the others stay live.
        homeTitle = translationsRepository.translate(R.string.tab_home_title)
        timelineTitle = translationsRepository.translateLive(R.string.timeline_title)
        storiesTitle = translationsRepository.translateLive(R.string.tab_stories_title)
        newsTitle = translationsRepository.translateLive(R.string.news_title)
    }

    /**
     * Does nothing without an analytics license. t0 and t1 are passed through unchanged.
     */
    fun refreshEntityStats(t0: Long, t1: Long, entityId: String) {
        val licenseAvailable = featureManager.sharedPrefs.isAnalyticsLicenseAvailable()
        if (!licenseAvailable) {
            return
        }

        // Runs on Dispatchers.IO rather than this class's coroutineContext.
        p1_2.Z(this).launch(Dispatchers.IO) {
            TrackEventCoroutine.track(entityId, this@FeedsViewModel, t0, t1)
        }
    }

    companion object {
        /**
         * The list lives in the companion and is mutable, so one change is seen by every instance.
         */
        val defaultFeedKeys = mutableListOf("timeline", "blog", "file-library", "wiki", "content")

        // apps listed without a stable id of their own get a random one
        @JvmStatic
        fun resolveAppId(app: AppResponse): String? {
            // These three keys get a fresh random id on every call, so the same app never keeps
            // one id across calls.
            val randomId = wt.d_2.L.random().toString()
            val key = app.key
            return if (key == "all_apps" || key == "page_info" || key == "community_info") {
                randomId
            } else {
                app.id
            }
        }
    }

    override val coroutineContext: CoroutineContext
        get() = p1_2.Z(this).e;
}
