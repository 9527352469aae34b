package app.comments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.base2.FeatureFlags as FeatureManager
import app.chat.UploadRepository as AttachmentDaoWrapper
import app.chat.CommentRepository as CommentDaoWrapper
import app.chat.ContactRepository
import kotlin.coroutines.CoroutineContext as CoroutineContextProvider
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
import app.analytics.Tag as Uniqizer
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.data.Comment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CommentsViewModel2(
    val commentId: String,
    locked: Boolean,
    pending: Boolean,
    val errorHandler: ErrorHandler,
    uniqizer: Uniqizer,
    fileUploader: FileUploader,
    contactUtils: ContactUtils,
    dispatcher: CoroutineContextProvider,
    val uiContext: CoroutineContextProvider,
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
    val comment: MutableLiveData<Comment> = MutableLiveData<Comment>().apply { setValue(Comment.EMPTY) }
    /**
     * The three derived streams below read from this one state rather than from the comment
     * directly.
     */
    private val commentState = comment.distinctUntilChanged().switchMap(CommentStateMapper(this, 0))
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

    val likeStatus = commentState.distinctUntilChanged().map(CommentStateMapper(this, 1))
    val reactionSummary = commentState.distinctUntilChanged().map(CommentStateMapper(this, 2))
    val reactionDetails = commentState.distinctUntilChanged().map(CommentStateMapper(this, 3))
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

    fun addReaction(targetId: String, reaction: String, destination: TopicDestination) {
        // Runs in the view model's own coroutine scope, so the work stops when the view model is
        // cleared.
        viewModelScope.launch(
            block = CacheTargetLambda(reaction, targetId, TargetTypeEnum.COMMENT, destination, this, null) as suspend CoroutineScope.() -> Unit
        )
    }
}
