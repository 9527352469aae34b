package com.quaranix.messenger.android.feature.home.timeline.details

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import actions.ActionState
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.base2.BaseViewModel
import app.base2.FeatureFlags
import app.chat.CommentDao
import app.chat.ContactRepository
import app.error.ErrorHandler
import app.repository.CommentService
import app.repository.StoriesRepository
import app.repository.TimelineRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.chat.model.TimelineEntry
import app.chat.model.TimelineItem
import app.prefs.SharedPrefsStorage
import timber.log.Timber
import androidx.lifecycle.liveData
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.data.Subscription
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import app.repository.AnalyticsEventRepository
import app.repository.LikeRepository
import app.repository.SocialReactionsRepository
import app.data.TranslationsRepository
import app.di.WebSocketServiceStarter as WebSocketClient
import app.analytics.AnalyticsTracker as MixpanelAnalyticsTracker
import app.analytics.SingleEventLiveData
import app.sync.orFalse
import app.sync.WebSocketSubscriptionManager
import app.sync.WebSocketTopicSubscription
import app.sync.TimelineItemTopic
import kotlin.coroutines.CoroutineContext
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import java.util.LinkedHashMap
import app.timeline.detail.LoadTotalElementsSuspend
import app.timeline.detail.DetailsDataSource
import app.timeline.detail.refreshItemCoroutine

/**
 * Screen model for a timeline or story detail view; it is its own coroutine scope, so every launch
 * runs on the injected dispatcher and is cancelled with viewModelJob.
 */
class TimelineDetailsViewModel(
    val timelineInteractor: TimelineRepository,
    val sharedPrefsStorage: SharedPrefsStorage,
    val viewModelErrorHandler: ErrorHandler,
    val dispatcher: CoroutineContext,
    val featureManager: FeatureFlags,
    val commentsInteractor: CommentService,
    val likesRepository: LikeRepository,
    val contactRepository: ContactRepository,
    val analyticsEventRepository: AnalyticsEventRepository,
    val timelineRepository: CommentDao,
    val mixpanelManager: MixpanelAnalyticsTracker,
    val webSocketSubscriptionManager: WebSocketSubscriptionManager,
    val storyRepository: StoriesRepository,
    val socialReactionsRepository: SocialReactionsRepository,
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle,
    val resources: Resources,
    webSocketClient: WebSocketClient
) : BaseViewModel(translationsRepository), CoroutineScope {

    /**
     * A missing argument becomes an empty id rather than null, so callers must treat "" as no
     * item.
     */
    var timelineItemId: String = savedStateHandle["timelineItemId"] ?: ""
    val commsPostId: String = savedStateHandle[ARG_COMMS_POST_ID] ?: ""
    val isStory: Boolean = savedStateHandle.get<Boolean>(ARG_IS_STORY).orFalse()

    /**
     * A comms post is only loaded when its id argument was passed and non-empty.
     */
    val hasCommsPost: Boolean = commsPostId.isNotEmpty()

    val timelineItemIdLiveData: MutableLiveData<String> = MutableLiveData(timelineItemId)
    val requestTracker = CompositeDisposable()

    var viewModelJob = Job()
    val createdAtMillis = System.currentTimeMillis()
    var loadJob: Job? = null

    val isLoading = MutableLiveData<Boolean>().apply { value = false }
    // Before the switch map below, which fetches the first item while the model is built.
    private val entry = MediatorLiveData<TimelineEntry>()

    /** The stored item shown now (the first commit's [DetailsDataSource] 0). */
    private var storedEntry: LiveData<*>? = null
    /**
     * Changing timelineItemIdLiveData re-runs the fetch, and switchMap drops the previous source
     * so stale results stop arriving.
     */
    val timelineItemLiveData: LiveData<TimelineEntry> = timelineItemIdLiveData.switchMap { fetchTimelineItem(it) }
    val likesCountLiveData = timelineItemLiveData.distinctUntilChanged().map { it.item.likeCountResponse ?: LikeCountResponse() }
    /**
     * distinctUntilChanged keeps an equal re-emission of the item from restarting the comments
     * count fetch.
     */
    val commentsCountLiveData = timelineItemLiveData.distinctUntilChanged().switchMap { fetchNumberOfCommentsCounter(it.item) }
    val reactionsLiveData = timelineItemLiveData.distinctUntilChanged().map { it.item.likeCountResponse ?: LikeCountResponse() }
    val isRefreshing = MutableLiveData(false)

    val isLoadingLikesAndComments = MutableLiveData<Boolean>().apply { value = false }

    val likesList = SingleEventLiveData<List<TimelineItem>>()
    val commentsList = SingleEventLiveData<List<TimelineItem>>()
    val reactionsList = SingleEventLiveData<List<TimelineItem>>()

    /**
     * Stays null when there is no comms post, and the load starts while the object is still being
     * built.
     */
    val commsPostLiveData: MutableLiveData<TimelineItem>? = if (hasCommsPost) {
        MutableLiveData<TimelineItem>().also { commsPostLiveData ->
            launch { loadCommsPost(commsPostLiveData) }
        }
    } else null

    val timelineItemStatusLiveData = timelineItemLiveData.switchMap { fetchTimelineItemStatus(it.item) }

    var loadingLoopJob: Job? = null
    val observersByResource = LinkedHashMap<WebSocketTopicSubscription, Observer<Any?>>()

    val actionState: MutableLiveData<ActionState> = MutableLiveData()
    val shareState: MutableLiveData<ActionState> = MutableLiveData<ActionState>().apply { value = ActionState.NONE }

    /**
     * Polling starts at construction and lives until onCleared cancels loadingLoopJob.
     */
    init {
        loadingLoopJob = launch {
            pollLikesAndComments()
        }
    }

    val sharedNoPermissionSubtitle = liveText(R.string.shared_no_permission_subtitle)
    val postNotAvailableText = liveText(R.string.timeline_post_not_available_or_deleted)
    val storyDetailsTitle = liveText(R.string.stories_story_details_title)
    val postDetailsTitle = liveText(R.string.timeline_post_details)

    /**
     * Read on each launch, so coroutines started after viewModelJob is replaced join the new job.
     */
    override val coroutineContext: CoroutineContext
        get() = dispatcher + viewModelJob

    // Every polling interval, flags likes and comments for reloading unless the item itself is loading
    suspend fun pollLikesAndComments() {
        // Runs until cancelled; delay is the cancellation point, so cancelling the job ends the
        // loop within one interval. With 60000 ms, a refresh is flagged about once a minute.
        while (true) {
            // A null isLoading counts as busy too, so no refresh is flagged then.
            if (isLoading.value == false && backgroundSince == 0L) {
                isLoadingLikesAndComments.postValue(true)
                Timber.d("Loading likes and comments for timeline item ${timelineItemLiveData.value?.item?.id ?: "?"}...")
            }
            delay(LIKES_AND_COMMENTS_POLLING_INTERVAL_MILLIS)
        }
    }

    override fun onCleared() {
        loadJob?.cancel()
        loadJob = null

        loadingLoopJob?.cancel()
        loadingLoopJob = null

        // A fresh Job is installed so the scope stays usable after clearing instead of rejecting
        // every later launch.
        viewModelJob.cancel()
        viewModelJob = Job()

        requestTracker.clear()
        // Removes each stored observer from its subscription so the manager holds no reference to
        // this cleared model.
        observersByResource.forEach { subscription ->
            subscription.value?.let {
                webSocketSubscriptionManager.getSubscriptionLiveData(subscription = subscription.key).removeObserver(it)
            }
        }
        observersByResource.clear()
    }

    fun loadItemBySlug(slug: String, itemType: TimelineItemType){
        launch { fetchItemBySlug(itemType, slug) }
    }

    fun reactToTarget(targetType: TargetTypeEnum, targetId: String, senderId: String, reactionId: Boolean, timelineITemId: String, reactionPost: String?, item: TimelineItem) {
        launch {
            reactToTargetCoroutine(item, reactionPost, targetType, targetId, senderId, reactionId, timelineITemId)
        }
    }

    fun loadPost(postId: String) {
        launch { loadPostCoroutine(postId) }
    }

    /** The web socket events of the shown item (its topic), which the story fragment handles. */
    val itemEvents: LiveData<Any?> = timelineItemLiveData.map { it.item.id.orEmpty() to it.item.subscriptionToken }.distinctUntilChanged().switchMap { (id, token) ->
        webSocketSubscriptionManager.getSubscriptionLiveData(WebSocketTopicSubscription(id, null, token, TimelineItemTopic.INSTANCE))
    }

    /** The item shown now, once loaded. */
    val timelineItem: TimelineItem?
        get() = entry.value?.item

    /** Messages the detail fragments show as a snackbar. */
    val snackbarMessage = SingleEventLiveData<String>()

    /** Screens the post fragment starts for a result (a successful return loads the item again). */
    val launchIntent = SingleEventLiveData<android.content.Intent>()

    /** When the screen went to the background (epoch ms), 0 while it is in the foreground. */
    var backgroundSince = 0L
        private set

    /**
     * The item [id] as the screen shows it: loaded from the server (and stored), then shown again
     * after every change made on this screen and every change of its stored rows (an update or a
     * report the server announced, its comment count).
     */
    fun fetchTimelineItem(id: String): LiveData<TimelineEntry> {
        if (id.isNotEmpty()) {
            loadJob?.cancel()
            loadJob = launch { loadTimelineItem(id) }
            storedEntry?.let { entry.removeSource(it) }
            storedEntry = (DetailsDataSource(this, 0)(id) as LiveData<TimelineEntry?>).also { stored ->
                entry.addSource(stored) { if (it != null && it != entry.value) entry.value = it }
            }
        }
        return entry
    }

    private suspend fun loadTimelineItem(id: String) {
        isLoading.postValue(true)
        try {
            val response = timelineInteractor.api.getTimelineItem(id)
            val item = response.body()
            if (response.isSuccessful && item != null) {
                timelineInteractor.updateItem(item, false)
                showTimelineItem(item)
            } else {
                postNotAvailableText.value?.let { snackbarMessage.postValue(it) }
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            viewModelErrorHandler.handle(e)
        } finally {
            isLoading.postValue(false)
        }
    }

    /** Shows [item] (changed on this screen) in place of the current one. */
    fun showTimelineItem(item: TimelineItem) {
        entry.postValue(TimelineEntry(item, item.attachments.orEmpty()))
    }

    /** Starts loading the item the screen was opened for. */
    fun loadData() {
        timelineItemIdLiveData.value = timelineItemId
    }

    /** The number of comments of [item] (0 before it is loaded). */
    fun fetchNumberOfCommentsCounter(item: TimelineItem?): LiveData<Int> = liveData { emit(item?.commentCount ?: 0) }

    /** The state the social bar shows for [item]: followed, saved, what is shared. */
    fun fetchTimelineItemStatus(item: TimelineItem?): LiveData<TimelineItem> = liveData { item?.let { emit(it) } }

    /** Loads the comms (story) post the screen was opened for into [target]. */
    suspend fun loadCommsPost(target: MutableLiveData<TimelineItem>) {
        try {
            val response = timelineInteractor.api.getTimelineItem(commsPostId)
            response.body()?.takeIf { response.isSuccessful }?.let { target.postValue(it) }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            viewModelErrorHandler.handle(e)
        }
    }

    /**
     * Checks that the user may open the page, community or event [slug] the item points to; the
     * item goes to the list of its kind (communities [likesList], pages [commentsList], events
     * [reactionsList]) when allowed, else the no-permission text is shown.
     */
    suspend fun fetchItemBySlug(itemType: TimelineItemType, slug: String) {
        val (path, list) = when (itemType) {
            TimelineItemType.COMMUNITY -> "workspaces" to likesList
            TimelineItemType.PAGE -> "pages" to commentsList
            else -> "events" to reactionsList
        }
        try {
            val allowed = timelineInteractor.api.getTimelineItemPermission(path, slug).isSuccessful
            val item = timelineItem
            if (allowed && item != null) {
                list.postValue(listOf(item))
            } else {
                sharedNoPermissionSubtitle.value?.let { snackbarMessage.postValue(it) }
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            viewModelErrorHandler.handle(e)
        }
    }

    /** The target [targets] of [item] may be opened: the item is shown again with it. */
    fun setTarget(item: TimelineItem, targets: List<TimelineItem>) {
        showTimelineItem(targets.firstOrNull { it.id == item.id } ?: item)
    }

    /**
     * Reacts to [item] (target [targetType]/[targetId]) with [reactionPost], or without a reaction
     * type toggles the plain like; the item is loaded again afterwards.
     */
    suspend fun reactToTargetCoroutine(
        item: TimelineItem,
        reactionPost: String?,
        targetType: TargetTypeEnum,
        targetId: String,
        senderId: String,
        reactionId: Boolean,
        timelineItemId: String,
    ) {
        try {
            if (reactionPost == null) {
                if (reactionId) likesRepository.like(targetType, targetId, senderId) else likesRepository.unlike(targetType, targetId, senderId)
            } else {
                socialReactionsRepository.react(item.likeCountResponse?.senderReaction, reactionPost, targetType, targetId)
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            viewModelErrorHandler.handle(e)
        }
        refreshTimelineItem(item.copy(id = timelineItemId))
    }

    /** Shows the story post [postId] chosen in the story's header. */
    suspend fun loadPostCoroutine(postId: String) {
        timelineItemIdLiveData.postValue(postId)
    }

    /** Loads [item]'s comment count again and stores it (the first commit's [LoadTotalElementsSuspend]). */
    fun loadTotalElements(item: TimelineItem) {
        launch { LoadTotalElementsSuspend(this@TimelineDetailsViewModel, item)(this) }
    }

    /** Stores [item] as changed on this screen. */
    fun saveTimelineItem(item: TimelineItem) {
        launch { timelineInteractor.updateItem(item, false) }
    }

    /** Loads [item] from the server again and stores it (the first commit's [app.timeline.detail.refreshItemCoroutine]); its stored rows show it. */
    fun refreshTimelineItem(item: TimelineItem) {
        refreshItemCoroutine(item)
    }

    /** Follows the item (notifications about it), or stops following it. */
    fun toggleSubscription() {
        val item = timelineItem ?: return
        val id = item.id ?: return
        launch {
            try {
                val userId = sharedPrefsStorage.getUserId()
                val response = if (item.subscribedForNotifications) {
                    timelineInteractor.api.unsubscribeFromTarget(userId, id)
                } else {
                    timelineInteractor.api.subscribeToTarget(userId, Subscription(senderId = item.timelineSenderId ?: userId, targetId = id, targetType = TargetTypeEnum.TIMELINE_ITEM.value, userId = userId))
                }
                if (response.isSuccessful) {
                    val changed = item.copy(subscribedForNotifications = !item.subscribedForNotifications)
                    timelineInteractor.updateItem(changed, false)
                    showTimelineItem(changed)
                }
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                viewModelErrorHandler.handle(e)
            }
        }
    }

    /** Saves the item as a bookmark, or removes the bookmark. */
    fun triggerBookmarkTimelineItem() {
        val item = timelineItem ?: return
        launch {
            timelineInteractor.toggleBookmark(item)?.let { showTimelineItem(it) }
        }
    }

    /** The context of the screen's database and network work. */
    val ioContext: CoroutineContext get() = Dispatchers.IO

    /** Loads the post [item] from the server again and shows it. */
    fun loadPostDetails(item: TimelineItem) = refreshTimelineItem(item)

    /** The files of [item] come with it (in its data): nothing more is loaded for them. */
    fun loadAttachments(item: TimelineItem) = Unit

    /** The rows of [entry]'s comments: none, as the comments fragment below the item shows them. */
    fun loadComments(entry: TimelineEntry?): List<Any> = emptyList()

    /** The rows of [entry]'s content: its gifts, which the post fragment's feed content shows. */
    fun buildContentItems(entry: TimelineEntry?): List<Any> = entry?.item?.data?.gifts.orEmpty()

    /** Where the views of the shown item are recorded ([app.timeline.detail.PeriodicRefreshSuspend]). */
    val trackingRepository: AnalyticsEventRepository get() = analyticsEventRepository

    val errorHandler: ErrorHandler get() = viewModelErrorHandler

    /** Dismisses the share that put [item] on the user's timeline (its sticky header read): it is stored and shown without it. */
    fun dismissRelevantShare(item: TimelineItem) {
        val shareId = item.relevantShareResponse?.id ?: return
        launch {
            if (timelineInteractor.dismissRelevantShare(shareId)?.isSuccessful == true) {
                item.copy(relevantShareResponse = null).let { timelineInteractor.updateItem(it, false); showTimelineItem(it) }
            }
        }
    }

    /** The screen went to the background at [timeMillis], or came back (0). */
    fun saveLastMessageId(timeMillis: Long) {
        backgroundSince = timeMillis
    }


    companion object {
        private const val LIKES_AND_COMMENTS_POLLING_INTERVAL_MILLIS = 60000L

        private const val ARG_COMMS_POST_ID = "comms_post_id"
        private const val ARG_IS_STORY = "isStory"
    }
}
