package com.quaranix.messenger.android.feature.home.timeline

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import io.reactivex.rxjava3.disposables.CompositeDisposable
import callback.TimelineBoundaryCallback
import com.quaranix.beats.engage.android.R
import app.base2.BaseViewModel
import app.base2.FeatureFlags
import app.chat.CommentDao
import app.chat.ContactRepository
import dates.datePattern
import app.error.ErrorHandler
import app.blog.FeedType
import app.repository.TimelineRepository
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.repository.AnalyticsEventRepository
import app.sync.InvalidationTracker
import app.repository.LikeRepository
import app.repository.SocialReactionsRepository
import app.data.TranslationsRepository
import app.prefs.SharedPrefsStorage
import app.analytics.AnalyticsTracker as MixpanelManager
import app.analytics.SingleEventLiveData
import app.analytics.WelcomeMessageProvider
import app.repository.SubscriptionRepository
import app.data.JitTranslationRepository
import app.prefs.TimelineUIListItem
import app.timeline.LikeSyncCoroutine
import app.timeline.TimelineItemSyncJob
import app.timeline.TimelineObserver
import app.timeline.RefreshJob
import app.timeline.TimelineRefreshCoroutine
import app.timeline.loadPersonalCount
import app.timeline.loadTimelineCoroutine
import kotlinx.coroutines.withContext
import app.timeline.likeCountContinuation
import app.timeline.refreshContinuation
import app.timeline.timelineDataUpdateContinuation
import app.timeline.reloadContinuation
import app.timeline.LoadItemLambda
import app.timeline.TimelineAnalyticsCoroutine
import app.chat.model.TimelineItem
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import androidx.lifecycle.LiveData
import app.sync.UserTimelineItemCreatedTopic
import app.sync.TimelineItemTopic
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import app.sync.WebSocketSubscriptionManager
import app.sync.WebSocketTopicSubscription
import kotlin.coroutines.CoroutineContext

class TimelineViewModel(
    val timelineInteractor: TimelineRepository,
    val featureManager: FeatureFlags,
    val viewModelErrorHandler: ErrorHandler,
    val contactRepository: ContactRepository,
    val analyticsEventRepository: AnalyticsEventRepository,
    val timelineRepository: TimelineRepository,
    val sharedPrefsStorage: SharedPrefsStorage,
    private val coroutineCtx: CoroutineContext,
    val likesRepository: LikeRepository,
    private val webSocketSubscriptionManager: WebSocketSubscriptionManager,
    private val invalidationTracker: InvalidationTracker,
    resources: Resources,
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle,
    val mixpanelManager: MixpanelManager,
    val socialReactionsRepository: SocialReactionsRepository,
    val welcomeMessageTranslationHelper: WelcomeMessageProvider,
    private val subscriptionRepository: SubscriptionRepository,
    private val jitTranslationRepository: JitTranslationRepository,
) : BaseViewModel(translationsRepository), CoroutineScope {

    /**
     * A missing "senderId" falls back to the signed-in user, so the feed is the user's own.
     */
    val senderId = savedStateHandle.get<String>("senderId")
        ?: sharedPrefsStorage.getUserId()

    val senderName: String = savedStateHandle.get("senderName")
        ?: resources.getString(R.string.timeline_title)
    /**
     * senderType depends only on whether "senderId" was passed, not on its value: passing the
     * user's own id still gives "sender".
     */
    val senderType: String = savedStateHandle.get<String?>("senderId")
        ?.let { "sender" }
        ?: "personal"
    val feedType =
        savedStateHandle.get<FeedType>("feedType")
            ?: FeedType.PERSONAL_TIMELINE

    val refreshEvent =  MutableLiveData<Any>()
    private val disposables = CompositeDisposable()
    private var viewModelJob: CompletableJob = Job()
    val pendingObservers: MutableMap<String, Long> = mutableMapOf()

    val iso8601Format = datePattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

    val pendingStateFlow = MutableStateFlow<Any?>(null)
    val stateFlow: StateFlow<Any?> = pendingStateFlow

    init{
        launch {
            app.timeline.loadItemText(this@TimelineViewModel)
        }
        // Only the personal timeline reloads when a pending upload invalidates the data; other
        // feeds ignore it.
        viewModelScope.launch(Dispatchers.Main) {
            // When a pending file is uploaded => Reload the timeline
            invalidationTracker.observeInvalidation().collect {
                if(feedType == FeedType.PERSONAL_TIMELINE) {
                    loadTimeline(isRefresh = true)
                }
            }
        }
    }

    // LiveData
    val pagedList = run {
        // Pages of 8 with a prefetch distance of 2: the next page is requested when the list is
        // within 2 items of the end.
        val config = PagedList.Config.Builder()
            .setInitialLoadSizeHint(8)
            .setPageSize(8)
            .setPrefetchDistance(2)
            .build()
        // The stored timeline items of the feed, newest first.
        val dataSourceFactory = timelineInteractor.getTimelineItems(senderId)
            .map { item -> TimelineUIListItem(item, null) }
        LivePagedListBuilder(dataSourceFactory, config)
            .setBoundaryCallback(TimelineBoundaryCallback(this@TimelineViewModel))
            .build()
    }
    val isLoading = MutableLiveData(false)
    val isRefreshing = MutableLiveData(false)
    val isLoadingMore = MutableLiveData(false)
    val newItemsFlow = SingleEventLiveData<Any>()
    val updatesFlow = SingleEventLiveData<Any>()
    val errorFlow = SingleEventLiveData<Any>()
    val emptyStateEvent = MutableLiveData<Boolean>()
    private val activeSubscriptions =
        mutableMapOf<WebSocketTopicSubscription, Observer<Any?>>()

    val noPermissionSubtitle = liveText(R.string.shared_no_permission_subtitle)
    private val alreadyOnRequestedViewError = liveText(R.string.shared_already_on_requested_view_error)

    private val titleText = if(featureManager.isTimelinePollsEnabled) {
        liveText(R.string.timeline_title) } else { MutableLiveData("") }

    override fun onCleared() {
        // The job is replaced after cancelling so that any later launch in this scope gets a live
        // parent instead of failing at once.
        viewModelJob.cancel()
        viewModelJob = Job()
        disposables.clear()
        // Each stored observer is detached from its topic before the map is cleared, so no
        // observer outlives the view model.
        activeSubscriptions.forEach {
            webSocketSubscriptionManager.getSubscriptionLiveData(it.key).removeObserver(it.value)
        }.also { activeSubscriptions.clear() }

        // Leaving one's own timeline opened as a sender marks the upload tracker as loading again.
        if (senderType == "sender" &&
            senderId == sharedPrefsStorage.getUserId()
        ) {
            invalidationTracker.isLoading.postValue(true)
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
        isLoading.postValue(true)
        if (feedType == FeedType.PERSONAL_TIMELINE) {
            launch {
                loadPersonalCount()
            }
            // The tracker's load time is stamped on every personal timeline load, refresh or not.
            invalidationTracker.isLoading.postValue(false)
            invalidationTracker.lastRefreshAt = System.currentTimeMillis()
            if (isRefresh) {
                launch {
                    loadTimelineCoroutine()
                }
            }
        }
        launch {
            withContext(Dispatchers.Main) { runCatching { TimelineRefreshCoroutine(this@TimelineViewModel).run(); emptyStateEvent.value = getItemCount() == 0 }.onFailure { isLoading.value = false; viewModelErrorHandler.handle(it) } }
        }
    }

    /** The sender type of this timeline: "personal" (the user's feed) or "sender". */
    val targetType: String get() = senderType

    /** Changes when the timeline's stored items were loaded again or changed by a socket event. */
    val timelineChanged = MutableLiveData<Any>()

    /**
     * The events of items created on the user's feed and not stored yet ([TimelineObserver]): each
     * loads its item by the event's token ([reloadContinuation]); any other loads the timeline again.
     */
    val timelineEvents = MutableLiveData<Any?>().apply {
        observeForever { event -> (event as? WebSocketResponse.TimelineLikeWebSocketResponse.ItemCreated)?.let { launch { reloadContinuation(it.content?.token) } } ?: refreshTimeline() }
    }

    /** Emits after a post of this timeline was deleted. */
    val onDeletePostListener = SingleEventLiveData<Any>()

    /** The first commit's fragment reads the permission check's event result ([app.timeline.updateItemPermissions]) under this name. */
    val updateResult get() = errorFlow

    /** The first commit's fragment reads the permission check's page result under this name. */
    val onUpdateDone get() = updatesFlow

    /** How many items of this timeline are stored. */
    suspend fun getItemCount(): Int =
        timelineInteractor.countSenderItems(senderId)

    /** Loads the timeline again from the top ([RefreshJob]). */
    fun refreshTimeline() {
        launch(block = RefreshJob(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** After the screen comes back: loads the timeline again and listens for new items again. */
    fun restartTimeline() {
        refreshTimeline()
        subscribeToTimelineUpdates()
    }

    /**
     * Listens for items created on the user's feed (personal timeline only): each one that is not
     * stored yet loads the timeline again ([TimelineObserver], [timelineEvents]).
     */
    fun subscribeToTimelineUpdates() {
        if (feedType != FeedType.PERSONAL_TIMELINE) return
        val topic = WebSocketTopicSubscription(
            targetId = "",
            targetType = null,
            subscriptionToken = null,
            destination = UserTimelineItemCreatedTopic.INSTANCE
        )
        if (activeSubscriptions.containsKey(topic)) return
        @Suppress("UNCHECKED_CAST")
        val observer = TimelineObserver(this, 0) as Observer<Any?>
        activeSubscriptions[topic] = observer
        webSocketSubscriptionManager.getSubscriptionLiveData(topic).observeForever(observer)
    }

    /** Deletes post [id] on the server and from the stored timeline ([TimelineItemSyncJob]). */
    fun deleteTimelineItem(id: String) {
        launch { TimelineItemSyncJob(this@TimelineViewModel, TimelineUIListItem(TimelineItem(id = id), null)).run() }
    }

    /** The timeline store under the name the first commit's continuations use. */
    val timelineStore get() = timelineRepository

    /** Checks the user's permission on the community, page or event [slug] ([app.timeline.updateItemPermissions]). */
    fun updateItemPermissions(slug: String, type: TimelineItemType) {
        launch(Dispatchers.Main) { runCatching { app.timeline.updateItemPermissions(type, this@TimelineViewModel, slug) }.onFailure { viewModelErrorHandler.handle(it) } }
    }

    /** Likes the item, or takes the like back ([LikeSyncCoroutine]). */
    fun syncTimelineItem(item: TimelineUIListItem) {
        launch { loadLikeSync(item, null, null) }
    }

    /**
     * Likes the item or takes the like back, or with social reactions sets the user's reaction
     * ([reactionType], a like when null) or takes it back ([LikeSyncCoroutine]). The callers pass
     * null as [unused].
     */
    suspend fun loadLikeSync(item: TimelineUIListItem, reactionType: String?, unused: Any?) =
        LikeSyncCoroutine(this, item, reactionType ?: "LIKE")()

    /** Hides the "relevant share" hint of the item (the server forgets it). */
    fun updateRelevantShare(item: TimelineUIListItem) {
        launch { app.timeline.updateRelevantShare(item, this@TimelineViewModel) }
    }

    /** Loads post [postId] (e.g. the post a story points at) from the server into the stored items. */
    fun loadPost(postId: String) {
        launch { refreshContinuation(TimelineItem(id = postId)) }
    }

    /**
     * Votes for [answer] of the poll of [item], or takes the user's vote back when it is one of
     * theirs; then loads the item again, with the poll's new counts.
     */
    fun votePoll(item: TimelineItem, answer: app.chat.model.PollAnswer) {
        launch {
            runCatching {
                val response = if (answer.selected == true) timelineInteractor.api.deletePollVote(answer.widgetId, answer.optionId)
                else timelineInteractor.api.votePollOption(answer.widgetId, com.quaranix.messenger.android.io.model.send.PollVotesSelectedAnswerRequest(answer.optionId))
                if (!response.isSuccessful) throw com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
            }.onFailure { viewModelErrorHandler.handle(it) }
            refreshContinuation(item)
        }
    }

    /** Follows the item's notifications, or stops following them. */
    suspend fun toggleSubscription(item: TimelineItem) = subscriptionRepository.toggleSubscription(item)

    /** Saves the item as a bookmark, or (with [acceptUnbookmarking]) removes the bookmark. */
    suspend fun toggleBookmark(item: TimelineItem, acceptUnbookmarking: Boolean) {
        if (item.savedBookmark && !acceptUnbookmarking) return
        timelineInteractor.toggleBookmark(item)
    }

    /**
     * Shows the item's message in the user's content language (a server translation), or the
     * original again when it is shown translated.
     */
    fun toggleTranslation(item: TimelineItem) {
        val id = item.id ?: return
        launch {
            if (item.data.translated == true) {
                refreshContinuation(item)
            } else {
                val translation = jitTranslationRepository.translate(id, "message", item.data.message.orEmpty()) ?: return@launch
                timelineInteractor.updateItem(item.copy(data = item.data.copy(message = translation.translation, translated = true)), false)
            }
        }
    }

    /**
     * Follows the server's events for each shown item: an updated item's data is stored
     * ([timelineDataUpdateContinuation]), a deleted one is removed, and a like or reaction stores
     * the item's new like count ([likeCountContinuation]). Each item is followed once.
     */
    fun subscribeToItemUpdates(items: List<TimelineUIListItem?>) {
        items.forEach { item ->
            val timelineItem = item?.timelineItem ?: return@forEach
            val id = timelineItem.id ?: return@forEach
            val topic = WebSocketTopicSubscription(
                targetId = id,
                targetType = null,
                subscriptionToken = timelineItem.subscriptionToken,
                destination = TimelineItemTopic.INSTANCE
            )
            if (activeSubscriptions.containsKey(topic)) return@forEach
            val observer = Observer<Any?> { event ->
                when (event) {
                    is WebSocketResponse.TimelineLikeWebSocketResponse.ItemDeletedResponse ->
                        event.content?.let { launch { timelineRepository.removeItem(it) } }
                    is WebSocketResponse.TimelineLikeWebSocketResponse.UpdatedResponse ->
                        event.content?.let { launch { timelineDataUpdateContinuation(it.id, it.data) } }
                    is WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse ->
                        event.content?.let { launch { LoadItemLambda(this@TimelineViewModel, it)(this) } }
                }
            }
            activeSubscriptions[topic] = observer
            webSocketSubscriptionManager.getSubscriptionLiveData(topic).observeForever(observer)
            // Likes and reactions: the item's new count is stored (the sender's own like state only for the user's).
            val likeTopic = topic.copy(destination = timelineItem.subscriptionDestination(featureManager.hasSocialReactions))
            val likeObserver = Observer<Any?> { event ->
                val like = (event as? WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse)?.content ?: return@Observer
                launch { likeCountContinuation(like.target.id, like.sender.id, like.created, like.senderReaction, like.count, like.allReactionsByCount?.toMutableList()) }
            }
            activeSubscriptions[likeTopic] = likeObserver
            webSocketSubscriptionManager.getSubscriptionLiveData(likeTopic).observeForever(likeObserver)
        }
    }

    /** Tells the usage tracker that the user reached [item]: it stood on screen for two seconds ([app.timeline.UserReachedTracker]). */
    fun trackUserReachedEvent(item: TimelineItem) =
        mixpanelManager.trackEvent("user_reached", org.json.JSONObject().put("timelineItemId", item.id).put("timelineItemType", item.itemType.name))

    /**
     * Records a view of each item the user reached since the last call, from then until now
     * ([TimelineAnalyticsCoroutine]), to be sent with the next analytics flush.
     */
    fun trackTimelineAnalytics() {
        launch(Dispatchers.Main) { TimelineAnalyticsCoroutine(this@TimelineViewModel).run(); pendingObservers.clear() }
    }

    fun unsubscribeWebSocket() {
        // Only the personal timeline holds this subscription, so other feeds return early.
        if(feedType != FeedType.PERSONAL_TIMELINE) {
            return
        }
        // The key is built with an empty sender id and null ids; it matches a stored subscription
        // only if that one was built the same way.
        val topicWebSocket = WebSocketTopicSubscription(
            targetId = "",
            targetType = null,
            subscriptionToken = null,
            destination = UserTimelineItemCreatedTopic.INSTANCE
        )
        if (activeSubscriptions.containsKey(topicWebSocket)) {
            webSocketSubscriptionManager.unsubscribe(topicWebSocket)
            activeSubscriptions.remove(topicWebSocket)
        }
    }
}
