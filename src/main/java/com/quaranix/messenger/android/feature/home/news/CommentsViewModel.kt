package com.quaranix.messenger.android.feature.home.news

import app.analytics.AnalyticsTracker
import app.analytics.ContactMatcher
import app.analytics.FileHelper
import app.analytics.Tag
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import articles.ArticleLog
import app.blog.CommentsFunction
import app.blog.UpdateLikeCountCoroutine
import app.chat.CommentDao
import app.chat.CommentRepository
import app.chat.ContactRepository
import app.chat.UploadRepository
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import app.persistence.dao.FileDetailsDao
import app.persistence.dao.NewsDao
import app.data.JitTranslationRepository
import app.repository.LikeRepository
import app.repository.SocialReactionsRepository
import app.data.TranslationsRepository
import app.error.ErrorHandler
import app.base2.FeatureFlags
import app.home.AttachmentUploadViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import mappers.LiveDataMapper
import app.prefs.SharedPrefsStorage
import app.repository.CommentService
import app.repository.SubscriptionRepository
import app.sync.AttachmentRepository
import app.sync.UploadManager
import app.sync.WebSocketSubscriptionManager
import app.sync.WebSocketTopicSubscription
import app.ui.actions.WikiAppRepository
import kotlin.coroutines.CoroutineContext

/**
 * Holds the comment and reply state for one item and forwards like changes. Every live value below
 * is derived from loadingState, so a change there reaches all of them.
 */
class CommentsViewModel(
    val errorHandler: ErrorHandler,
    uniqizer: Tag,
    fileUploader: UploadManager,
    fileTransferManager: AttachmentRepository,
    contactUtils: ContactMatcher,
    dispatcher: CoroutineContext,
    val uiContext: CoroutineContext,
    val webSocketSubscriptionManager: WebSocketSubscriptionManager,
    val featureManager: FeatureFlags,
    val sharedPrefsStorage: SharedPrefsStorage,
    val commentsInteractor: CommentService,
    val likesRepository: LikeRepository,
    val contactRepository: ContactRepository,
    attachmentDaoWrapper: UploadRepository,
    val commentDaoWrapper: CommentRepository,
    val timelineRepository: CommentDao,
    val newsDao: NewsDao,
    val wikiAppRepository: WikiAppRepository,
    val fileDetailsDao: FileDetailsDao,
    translationsRepository: TranslationsRepository,
    val mixpanelManager: AnalyticsTracker,
    val commentableRepository: SubscriptionRepository,
    fileHelper: FileHelper,
    val jitTranslationRepository: JitTranslationRepository,
    val socialReactionsRepository: SocialReactionsRepository
) : AttachmentUploadViewModel(
    uniqizer,
    fileUploader,
    attachmentDaoWrapper,
    dispatcher,
    translationsRepository,
    fileHelper
), CoroutineScope {
    val loadingState = MutableLiveData<ArticleLog>().also {
        it.setValue(
            ArticleLog.initialState()
        )
    }
    val mappedLoadingState = loadingState.map(LiveDataMapper(27))
    /**
     * Each derived view passes its own CommentsFunction selector, 0 to 4 across this class, so the
     * views share one function type but map different things.
     */
    val commentsLive =
        loadingState.distinctUntilChanged().map(CommentsFunction(this, 0))
    val repliesLive =
        loadingState.distinctUntilChanged().map(CommentsFunction(this, 1))

    val busyLive = MutableLiveData(false)
    val enabledLive = MutableLiveData(true)
    val errorLive = MutableLiveData(false)
    val canPostLive =
        loadingState.distinctUntilChanged().map(CommentsFunction(this, 2))

    /**
     * The locked and error views read mappedLoadingState rather than loadingState, so they see the
     * LiveDataMapper output.
     */
    val lockedLive =
        mappedLoadingState.distinctUntilChanged().switchMap { CommentsFunction(this, 3).invoke(it) as LiveData<Any?>? }

    val hasErrorLive =
        mappedLoadingState.distinctUntilChanged().switchMap { CommentsFunction(this, 4).invoke(it) as LiveData<Any?>? }


    val pendingLive = MutableLiveData<Int>()

    /**
     * Any observer added to a socket subscription must be recorded here. The teardown below
     * detaches only the entries in this map.
     */
    val observers = mutableMapOf<WebSocketTopicSubscription, Observer<Any?>>()

    override fun onCleared() {
        super.onCleared()
        // detach every observer registered on a web socket subscription
        observers.keys.forEach { sub ->
            observers[sub]?.let { obs ->
                webSocketSubscriptionManager.getSubscriptionLiveData(sub).removeObserver(obs)
            }
        }
        // Cleared after the loop, so a second teardown finds nothing left to detach.
        observers.clear()
    }

    val lockedMessage = liveText(R.string.shared_commenting_locked)
    val errorMessage = liveText(R.string.shared_something_went_wrong)




    /**
     * Starts the like-count update in this scope and returns at once. The caller gets no result or
     * error back from it.
     */
    fun sendComment(
        itemId: String,
        targetType: TargetTypeEnum,
        senderId: String,
        likeCount: Int,
        defaultLiked: Boolean,
        defaultReaction: String?,
        reactions: List<*>?) {
        launch {
            // Arguments follow update()'s positional order, which differs from this method's:
            // likeCount comes after defaultReaction.
            UpdateLikeCountCoroutine.update(
                targetType,
                this@CommentsViewModel,
                itemId,
                senderId,
                defaultLiked,
                defaultReaction,
                likeCount,
                reactions
            )

        }
    }
}
