package com.quaranix.messenger.android.feature.home.news

import android.net.Uri
import app.analytics.AnalyticsTracker
import app.analytics.ContactMatcher
import app.analytics.FileHelper
import app.analytics.Uniqizer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.blog.SubscribableTarget
import app.blog.CommentListItem
import app.blog.CommentsFunction
import app.blog.applyLikeCount
import app.blog.emptyCommentable
import app.blog.sendComment as sendCommentBody
import app.blog.deleteComment as deleteCommentBody
import app.blog.translateCommentAction
import app.blog.RegisterCommentObserverCoroutine
import app.blog.CommentCountContinuation
import app.blog.SubmitCommentCoroutine
import app.chat.CommentDao
import app.chat.CommentRepository
import app.chat.ContactRepository
import app.chat.UploadRepository
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.SocialReactionCount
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.prefs.SharedPrefsStorage
import app.repository.CommentService
import app.repository.SubscriptionRepository
import app.sync.AttachmentRepository
import app.sync.TopicDestination
import app.sync.UploadManager
import app.sync.WebSocketSubscriptionManager
import app.sync.WebSocketTopicSubscription
import app.ui.actions.WikiAppRepository
import kotlin.coroutines.CoroutineContext

/**
 * Holds the comment state of one item (an article, a timeline item, a wiki article or a file):
 * every live value below is derived from loadingState, the item, so a change there reaches all
 * of them. It also sends, deletes, likes and translates comments and keeps the files picked for
 * the next comment (AttachmentUploadViewModel).
 */
class CommentsViewModel(
    val errorHandler: ErrorHandler,
    uniqizer: Uniqizer,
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
    val loadingState = MutableLiveData<SubscribableTarget>().also {
        it.setValue(
            emptyCommentable()
        )
    }
    val mappedLoadingState = loadingState.map { it.id }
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
    /**
     * Whether the item's comments are locked (frozen), as CommentsFunction(2) finds it (which runs
     * as canPostLive is built, so both are declared before it).
     */
    val commentsLiveData = MutableLiveData<Boolean>()

    /** Whether the user may write comments on the item, as CommentsFunction(2) finds it. */
    val commentsEnabledLiveData = MutableLiveData<Boolean>()

    val canPostLive =
        loadingState.distinctUntilChanged().map(CommentsFunction(this, 2))

    /**
     * The events and the list read mappedLoadingState rather than loadingState, so they are built
     * again only when the item's id changes.
     */
    @Suppress("UNCHECKED_CAST")
    val lockedLive =
        mappedLoadingState.distinctUntilChanged().switchMap { CommentsFunction(this, 3).invoke(it) as LiveData<Any?> }

    @Suppress("UNCHECKED_CAST")
    val hasErrorLive =
        mappedLoadingState.distinctUntilChanged().switchMap {
            (CommentsFunction(this, 4).invoke(it) ?: MutableLiveData<Any?>()) as LiveData<Any?>
        }

    val pendingLive = MutableLiveData<Int>()

    /** Messages for the screen (a failed send or delete). */
    val messageEvent = app.analytics.SingleEventLiveData<String>()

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

    /** The files picked for the next comment, while they upload. */
    val uploads get() = attachmentsLiveData

    /** The like (or reaction) events of the item and of its comments, once observed. */
    val likeEvents = MediatorLiveData<Any?>()

    /**
     * Shows the comments of [item] and loads their first page from the server (SubmitCommentCoroutine);
     * the same item again changes nothing.
     */
    fun loadCommentable(item: SubscribableTarget) {
        if (loadingState.value == item) return
        loadingState.value = item
        if (item.id.isNotBlank()) {
            launch { SubmitCommentCoroutine(this@CommentsViewModel, item).run() }
        }
    }

    /**
     * Follows the like events of target [targetId] of [targetType] (an item or one of its
     * comments) on topic [destination], once per target (RegisterCommentObserverCoroutine, on the
     * main thread); they arrive in [likeEvents]. None without a subscription [token].
     */
    fun observeComments(token: String?, targetId: String?, targetType: TargetTypeEnum, destination: TopicDestination) {
        launch(uiContext, block = RegisterCommentObserverCoroutine(token, targetId, targetType, destination, this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Adds the picked image [uri] to the next comment. */
    fun addImage(isPreviewImage: Boolean, uri: Uri) = uploadAttachment(isPreviewImage, uri)

    /** Adds the picked file [uri] to the next comment. */
    fun addUpload(uri: Uri) = uploadAttachment(false, uri)

    /** Takes picked file [upload] off the next comment and stops its upload. */
    fun removeUpload(upload: app.chat.model.FileUpload) = retryUpload(upload)

    /** Takes every picked file off the next comment and stops the uploads still running. */
    fun clearItems() {
        launch(block = app.home.ClearItemsContinuation(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Sends [message] with the uploaded files as a comment on the item (app.blog's sendComment):
     * [onSent] runs once the server has it, [onFrozen] when the server refuses it.
     */
    fun sendComment(message: String, onSent: () -> Unit, onFrozen: () -> Unit) {
        launch { sendCommentBody(message, onSent, onFrozen) }
    }

    /** The files picked for the next comment. */
    val attachedFiles get() = attachments

    /** Deletes comment [commentId] on the server and from the stored comments (app.blog's deleteComment). */
    fun deleteComment(commentId: String) {
        launch { deleteCommentBody(commentId) }
    }

    /** Whether item [targetId] has stored comments (CommentCountContinuation posts it in [hasComments]). */
    fun updateCommentCount(targetId: String?, targetType: TargetTypeEnum?) {
        launch(block = CommentCountContinuation(targetId, this, targetType, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Whether the item has comments, as its stored comments tell after one was deleted. */
    val hasComments = MutableLiveData<Boolean>()

    /**
     * Likes comment [item] with [reaction] (a plain like when null), or takes the like or reaction
     * back when it is the user's current one; the stored counts follow the server's answer.
     */
    fun likeComment(item: CommentListItem, reaction: String?) {
        val id = item.comment.id ?: return
        val current = item.comment.likeCountResponse
        launch {
            if (reaction != null || featureManager.hasSocialReactions) {
                socialReactionsRepository.updateReaction(current?.senderReaction, reaction ?: LIKE, TargetTypeEnum.COMMENT, id)
            } else {
                try {
                    val counts = if (current?.likedBySender == true) {
                        likesRepository.unlike(TargetTypeEnum.COMMENT, id, sharedPrefsStorage.getUserId())
                    } else {
                        likesRepository.like(TargetTypeEnum.COMMENT, id, sharedPrefsStorage.getUserId())
                    }
                    withContext(Dispatchers.IO) { commentDaoWrapper.updateLikeCount(id, counts) }
                } catch (e: Exception) {
                    errorHandler.handleError(e)
                }
            }
        }
    }

    /**
     * Shows comment [item] translated into the user's content language, or its original text again
     * when the translation is shown; the translation is loaded once and kept.
     */
    fun translateComment(item: CommentListItem) {
        launch { translateCommentAction(item, this@CommentsViewModel) }
    }

    /**
     * A like event of target [itemId] of [targetType]: [senderId] liked it ([liked]) or took the
     * like back, which left [likeCount] likes and the reactions [reactions]. The stored counts are
     * updated in this scope; the caller gets no result back.
     */
    fun updateLikeCount(
        itemId: String,
        targetType: TargetTypeEnum,
        senderId: String,
        likeCount: Int,
        liked: Boolean,
        reaction: String?,
        reactions: List<SocialReactionCount>?) {
        launch {
            applyLikeCount(itemId, targetType, senderId, likeCount, liked, reaction, reactions.orEmpty())
        }
    }

    private companion object {
        const val LIKE = "LIKE"
    }
}
