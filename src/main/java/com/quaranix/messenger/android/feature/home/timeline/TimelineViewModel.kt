package com.quaranix.messenger.android.feature.home.timeline

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import ap.b_2
import callback.TimelineBoundaryCallback
import com.quaranix.beats.engage.android.R
import app.base2.BaseViewModel
import app.base2.FeatureFlags
import app.chat.CommentDao
import app.chat.ContactRepository
import dates.datePattern
import errors.ErrorHandler
import app.blog.FeedType
import app.repository.TimelineRepository
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import repository.AnalyticsTracker
import repository.FileUploadRepository
import app.repository.LikeRepository
import app.repository.SocialReactionsRepository
import repository.TranslationsRepository
import app.prefs.SharedPrefsStorage
import util.MixpanelManager
import app.analytics.SingleEventLiveData
import app.analytics.WelcomeMessageProvider
import app.sync.UserTimelineItemCreatedTopic
import app.sync.WebSocketSubscriptionManager
import app.sync.WebSocketTopicSubscription
import kotlin.coroutines.CoroutineContext

class TimelineViewModel(
    private val timelineInteractor: TimelineRepository,
    private val featureManager: FeatureFlags,
    private val viewModelErrorHandler: ErrorHandler,
    private val contactRepository: ContactRepository,
    private val analyticsEventRepository: AnalyticsTracker,
    private val timelineRepository: CommentDao,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val coroutineCtx: CoroutineContext,
    private val likesRepository: LikeRepository,
    private val webSocketSubscriptionManager: WebSocketSubscriptionManager,
    private val invalidationTracker: FileUploadRepository,
    resources: Resources,
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle,
    private val mixpanelManager: MixpanelManager,
    private val socialReactionsRepository: SocialReactionsRepository,
    private val welcomeMessageTranslationHelper: WelcomeMessageProvider
) : BaseViewModel(translationsRepository), CoroutineScope {

    /**
     * A missing "senderId" falls back to the signed-in user, so the feed is the user's own.
     */
    private val senderId = savedStateHandle.get<String>("senderId")
        ?: sharedPrefsStorage.getUserId()

    private val senderName: String = savedStateHandle.get("senderName")
        ?: resources.getString(R.string.timeline_title)
    /**
     * senderType depends only on whether "senderId" was passed, not on its value: passing the
     * user's own id still gives "sender".
     */
    private val senderType: String = savedStateHandle.get<String?>("senderId")
        ?.let { "sender" }
        ?: "personal"
    private val feedType =
        savedStateHandle.get<FeedType>("feedType")
            ?: FeedType.PERSONAL_TIMELINE

    private val refreshEvent =  MutableLiveData<Any>()
    private val disposables = b_2(0)
    private var viewModelJob: CompletableJob = Job()
    private val pendingObservers: MutableMap<String, Any> = mutableMapOf()

    private val iso8601Format = datePattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

    private val pendingStateFlow = MutableStateFlow<Any?>(null)
    val stateFlow: StateFlow<Any?> = pendingStateFlow

    init{
        launch {
        }
        // Only the personal timeline reloads when a pending upload invalidates the data; other
        // feeds ignore it.
        viewModelScope.launch {
            // When a pending file is uploaded => Reload the timeline
            invalidationTracker.observeInvalidation().collect {
                if(feedType == FeedType.PERSONAL_TIMELINE) {
                    loadTimeline(isRefresh = true)
                }
            }
        }
    }

    // LiveData
    private val pagedList = run {
        // Pages of 8 with a prefetch distance of 2: the next page is requested when the list is
        // within 2 items of the end.
        val config = PagedList.Config.Builder()
            .setInitialLoadSizeHint(8)
            .setPageSize(8)
            .setPrefetchDistance(2)
            .build()
        // Each row is first mapped to a timeline item, then passed through the welcome message
        // translation, in that order.
        val dataSourceFactory = timelineRepository.getTimelineItems(senderId)
            .map { entity -> entity.toTimelineItem() }
            .map { item -> welcomeMessageTranslationHelper.translate(item) }
        LivePagedListBuilder(dataSourceFactory, config)
            .setBoundaryCallback(TimelineBoundaryCallback(this@TimelineViewModel))
            .build()
    }
    private val isLoading = MutableLiveData(false)
    private val isRefreshing = MutableLiveData(false)
    private val isLoadingMore = MutableLiveData(false)
    private val newItemsFlow = SingleEventLiveData<Any>()
    private val updatesFlow = SingleEventLiveData<Any>()
    private val errorFlow = SingleEventLiveData<Any>()
    private val emptyStateEvent = MutableLiveData<Any>()
    private val activeSubscriptions =
        mutableMapOf<WebSocketTopicSubscription, Observer<Any?>>()

    private val noPermissionSubtitle = getTranslation(R.string.shared_no_permission_subtitle)
    private val alreadyOnRequestedViewError = getTranslation(R.string.shared_already_on_requested_view_error)

    private val titleText = if(featureManager.isTimelinePollsEnabled()) {
        getTranslation(R.string.timeline_title) } else { MutableLiveData("") }

    override fun onCleared() {
        // The job is replaced after cancelling so that any later launch in this scope gets a live
        // parent instead of failing at once.
        viewModelJob.cancel()
        viewModelJob = Job()
        disposables.c()
        // Each stored observer is detached from its topic before the map is cleared, so no
        // observer outlives the view model.
        activeSubscriptions.forEach {
            webSocketSubscriptionManager.subscribe(it.key).removeObserver(it.value)
        }.also { activeSubscriptions.clear() }

        // Leaving one's own timeline opened as a sender marks the upload tracker as loading again.
        if (senderType == "sender" &&
            senderId == sharedPrefsStorage.getUserId()
        ) {
            invalidationTracker.isLoading.j(true)
        }
    }

    override val coroutineContext: CoroutineContext
        get() = coroutineCtx.plus(viewModelJob)

    /**
     * True only when the feed is the user's own and no "senderId" was passed in.
     */
    fun isPersonalTimeline() = sharedPrefsStorage.getUserId() == senderId
            && senderType == "personal"

    fun loadTimeline(isRefresh: Boolean){
        isLoading.j(true)
        if (feedType == FeedType.PERSONAL_TIMELINE) {
            launch {
            }
            // The tracker's load time is stamped on every personal timeline load, refresh or not.
            invalidationTracker.isLoading.j(false)
            invalidationTracker.lastLoadTime = System.currentTimeMillis()
            if (isRefresh) {
                launch {
                }
            }
        }
        launch {
        }
    }

    fun unsubscribeWebSocket() {
        // Only the personal timeline holds this subscription, so other feeds return early.
        if(feedType != FeedType.PERSONAL_TIMELINE) {
            return
        }
        // The key is built with an empty sender id and null ids; it matches a stored subscription
        // only if that one was built the same way.
        val topicWebSocket = WebSocketTopicSubscription(
            senderId = "",
            messageId = null,
            muid = null,
            topic = UserTimelineItemCreatedTopic
        )
        if (activeSubscriptions.containsKey(topicWebSocket)) {
            webSocketSubscriptionManager.unsubscribe(topicWebSocket)
            activeSubscriptions.remove(topicWebSocket)
        }
    }
}
