package com.quaranix.messenger.android.feature.home.timeline.details

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import actions.ActionState
import ap.b_2
import app.base2.BaseViewModel
import app.base2.FeatureFlags
import app.chat.CommentDao
import app.chat.ContactRepository
import errors.ErrorHandler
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
import qx.c_2
import repositories.AnalyticsTracker
import app.repository.LikeRepository
import app.repository.SocialReactionsRepository
import repositories.TranslationsRepository
import socket.WebSocketClient
import util.MixpanelAnalyticsTracker
import app.analytics.SingleEventLiveData
import util.orFalse
import app.sync.WebSocketSubscriptionManager
import app.sync.WebSocketTopicSubscription
import kotlin.coroutines.CoroutineContext
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import java.util.LinkedHashMap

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
    val analyticsEventRepository: AnalyticsTracker,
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
    val requestTracker = b_2(0)

    var viewModelJob = Job()
    val createdAtMillis = System.currentTimeMillis()
    var loadJob: Job? = null

    val isLoading = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Changing timelineItemIdLiveData re-runs the fetch, and switchMap drops the previous source
     * so stale results stop arriving.
     */
    val timelineItemLiveData: LiveData<TimelineEntry> = timelineItemIdLiveData.switchMap { fetchTimelineItem(it) }
    val likesCountLiveData = timelineItemLiveData.distinctUntilChanged().map { it.item?.timeline_like_public_count }
    /**
     * distinctUntilChanged keeps an equal re-emission of the item from restarting the comments
     * count fetch.
     */
    val commentsCountLiveData = timelineItemLiveData.distinctUntilChanged().switchMap { fetchNumberOfCommentsCounter(it.item) }
    val reactionsLiveData = timelineItemLiveData.distinctUntilChanged().map { it.item?.timeline_custom_reaction_item_count }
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
    val observersByResource = LinkedHashMap<WebSocketTopicSubscription, Observer<Any>>()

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
    private suspend fun pollLikesAndComments() {
        // Runs until cancelled; delay is the cancellation point, so cancelling the job ends the
        // loop within one interval. With 60000 ms, a refresh is flagged about once a minute.
        while (true) {
            // A null isLoading counts as busy too, so no refresh is flagged then.
            if (isLoading.value == false) {
                isLoadingLikesAndComments.postValue(true)
                c_2.a.a("Loading likes and comments for timeline item ${timelineItemLiveData.value?.item?.id ?: "?"}...")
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

        requestTracker.c()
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

    companion object {
        private const val LIKES_AND_COMMENTS_POLLING_INTERVAL_MILLIS = 60000L

        private const val ARG_COMMS_POST_ID = "comms_post_id"
        private const val ARG_IS_STORY = "isStory"
    }
}
