package app.comments

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import app.blog.CommentListItem
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.SocialReactionCount
import java.net.URI
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.base2.FeatureFlags as FeatureManager
import app.chat.UploadRepository as AttachmentDaoWrapper
import app.chat.CommentRepository as CommentDaoWrapper
import app.chat.ContactRepository
import kotlin.coroutines.CoroutineContext
import app.data.JitTranslationRepository
import app.repository.LikeRepository
import app.repository.SocialReactionsRepository
import app.data.TranslationsRepository
import app.error.ErrorHandler
import app.home.AttachmentUploadViewModel
import app.prefs.SharedPrefsStorage
import app.repository.CommentService
import app.sync.UploadManager as FileUploader
import app.sync.TopicDestination
import app.sync.WebSocketSubscriptionManager
import app.sync.WebSocketTopicSubscription
import app.analytics.ContactMatcher as ContactUtils
import app.analytics.FileHelper
import app.analytics.AnalyticsTracker as MixpanelManager
import app.analytics.Uniqizer
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.data.Comment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.comments.deleteComment as deleteCommentBody

class CommentsViewModel2(
    val commentId: String,
    locked: Boolean,
    pending: Boolean,
    val errorHandler: ErrorHandler,
    uniqizer: Uniqizer,
    fileUploader: FileUploader,
    contactUtils: ContactUtils,
    dispatcher: CoroutineContext,
    val uiContext: CoroutineContext,
    val webSocketSubscriptionManager: WebSocketSubscriptionManager,
    val featureManager: FeatureManager,
    val sharedPrefsStorage: SharedPrefsStorage,
    val commentsInteractor: CommentService,
    val likesRepository: LikeRepository,
    val contactRepository: ContactRepository,
    val mixpanelManager: MixpanelManager,
    attachmentDaoWrapper: AttachmentDaoWrapper,
    val commentDaoWrapper: CommentDaoWrapper,
    translationsRepository: TranslationsRepository,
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
) {
    /**
     * Starts with Comment.EMPTY rather than no value, so the derived state has an input before the
     * load finishes.
     */
    val comment: MutableLiveData<Comment> = MutableLiveData<Comment>().apply { setValue(EMPTY_COMMENT) }
    /**
     * The three derived streams below read from this one state rather than from the comment
     * directly.
     */
    private val commentState = comment.distinctUntilChanged().switchMap(CommentStateMapper<Comment, LiveData<Comment>>(this, 0))
    /**
     * Keeps each observer together with its subscription so it can be detached from that same
     * subscription's live data in resetJob.
     */
    val observers = LinkedHashMap<WebSocketTopicSubscription, Observer<Any?>>()
    val locked = MutableLiveData(locked)
    val pending = MutableLiveData(pending)
    val uploadState = MutableLiveData<Any?>()

    /**
     * The load starts as soon as the view model is built; this block must come after the fields
     * above are set, because the task reads them.
     */
    init {
        launch(block = LoadCommentTask(this))
    }

    val likeStatus = commentState.distinctUntilChanged().map(CommentStateMapper<Comment, Boolean>(this, 1))
    val reactionSummary = commentState.distinctUntilChanged().map(CommentStateMapper<Comment, LikeCountResponse?>(this, 2))
    val reactionDetails = commentState.distinctUntilChanged().map(CommentStateMapper<Comment, List<SocialReactionCount>>(this, 3))
    val replyTarget = MutableLiveData<CommentResponse?>()
    val commentingLockedMessage = liveText(R.string.shared_commenting_locked)
    val errorMessage = liveText(R.string.shared_something_went_wrong)

    override fun onCleared() {
        super.onCleared()
        // Each stored observer is removed from its subscription's live data; a key whose observer
        // is null is skipped.
        val it = observers.keys.iterator()
        while (it.hasNext()) {
            val webSocketTopicSubscription = it.next()
            val observer = observers[webSocketTopicSubscription]
            if (observer != null) {
                webSocketSubscriptionManager.getSubscriptionLiveData(webSocketTopicSubscription).removeObserver(observer)
            }
        }
        // The map is cleared only after every observer has been removed, so no removal is missed
        // while iterating.
        observers.clear()
    }

    fun addReaction(item: String?, itemType: String?, supportsReactions: TopicDestination) {
        // Runs in the view model's own coroutine scope, so the work stops when the view model is
        // cleared.
        viewModelScope.launch(
            block = CacheTargetLambda(itemType, item, TargetTypeEnum.COMMENT, supportsReactions, this, null) as suspend CoroutineScope.() -> Unit
        )
    }

    /** The thread's comment as a list of one row, shown above its replies. */
    val parentComments = CommentActionFunction(this, 3).invoke(commentId) as LiveData<PagedList<CommentListItem>>

    /** The replies to the thread's comment, oldest first. */
    val comments = CommentActionFunction(this, 2).invoke(commentId) as LiveData<PagedList<CommentListItem>>

    /** The files picked for the next reply (failed uploads left out). */
    val uploads get() = attachmentsLiveData

    /** A short message for the user (e.g. a reply that could not be sent). */
    val infoMessage = MutableLiveData<String>()

    /** Asks the screen to scroll to the newest reply. */
    val scrollToBottomEvent = MutableLiveData<Unit>()

    /** A reply was sent: the screen clears its input. */
    val commentSentEvent = MutableLiveData<Unit>()

    /** True while a reply is being sent. */
    val sendingInProgress = MutableLiveData(false)

    /** The "@name " text to add to the input when the user mentions a comment's author. */
    val mentionEvent = MutableLiveData<String>()

    /** The position in the replies the screen scrolls to (the reply the user acted on). */
    val scrollToComment = MutableLiveData<Int>()

    /** Shown when a comment author's profile can't be opened. */
    val profileError = liveText(R.string.sub_comments_profile_error)

    /** Attaches the picture [uri] (from the photo picker or the camera) to the next reply. */
    fun addImage(isPreviewImage: Boolean, uri: Uri) = uploadAttachment(isPreviewImage, uri)

    /** Attaches the file [uri] to the next reply. */
    fun addAttachment(uri: URI, isPreviewImage: Boolean) = uploadUri(uri, isPreviewImage)

    /** [sendComment] as SubCommentsDispatcher's case 0 calls it: the thread tells of a failure itself. */
    fun sendComment(message: String, onSent: () -> Unit, onFrozen: () -> Unit) = sendComment(message)

    /**
     * Sends [message] with the uploaded files as a reply to the thread's comment; the reply is
     * stored (so the list shows it) and the input cleared, or [infoMessage] tells of the failure.
     * Nothing is sent while the thread is locked or a reply is on its way.
     */
    fun sendComment(message: String) {
        if (sendingInProgress.value == true) return
        if (locked.value == true) {
            infoMessage.value = text(R.string.shared_commenting_locked)
            return
        }
        if (message.isBlank() && attachments.value.isNullOrEmpty()) return
        sendingInProgress.value = true
        launch(uiContext) {
            SendSubCommentTask(this@CommentsViewModel2).invoke(message, {
                commentSentEvent.value = Unit
                scrollToBottomEvent.value = Unit
            }, { infoMessage.value = text(R.string.shared_something_went_wrong) })
            sendingInProgress.value = false
        }
    }

    /** Adds a mention of the author [senderId] ([name]) to the reply being written. */
    fun mentionSender(senderId: String?, name: String?) {
        if (senderId == null || name.isNullOrBlank()) return
        mentionEvent.value = "@$name "
    }

    /** Deletes reply [commentId] on the server (the first commit's CommentDeleter). */
    fun deleteComment(commentId: String) {
        launch(uiContext) { deleteCommentBody(commentId) }
    }

    /**
     * Likes the comment [targetId] of [targetType] as [senderId] when [like], else takes the like
     * back; the stored counts follow the server's answer and the list keeps the comment in view
     * ([index] is its position in the list, when known).
     */
    fun toggleLike(targetType: TargetTypeEnum, targetId: String?, senderId: String, item: CommentListItem, index: String?, like: Boolean) {
        val id = targetId ?: return
        launch(uiContext) {
            SendReactionTask(this@CommentsViewModel2, item).invoke("LIKE", targetType, id, senderId, like)
            index?.toIntOrNull()?.let { scrollToComment.value = it }
        }
    }

    /**
     * Shows the reply [item] translated into the user's content language, or its original text
     * again when the translation is shown; the translation is loaded once and kept.
     */
    fun handleCommentClick(item: CommentListItem) {
        launch { TranslateCommentTask(this@CommentsViewModel2, item).invoke() }
    }
}
