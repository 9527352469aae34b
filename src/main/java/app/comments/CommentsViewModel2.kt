package app.comments

import androidx.lifecycle.p1_2
import androidx.lifecycle.t0_2
import androidx.lifecycle.u0_2
import app.base2.FeatureManager
import app.chat.AttachmentDaoWrapper
import app.chat.CommentDaoWrapper
import app.chat.ContactRepository
import app.coroutines.CoroutineContextProvider
import app.data.JitTranslationRepository
import app.repository.LikeRepository
import app.repository.SocialReactionsRepository
import app.data.TranslationsRepository
import app.error.ErrorHandler
import app.home.AttachmentUploadViewModel
import app.prefs.SharedPrefsStorage
import app.repository.CommentService
import app.sync.FileUploader
import app.sync.TopicDestination
import app.sync.WebSocketSubscriptionManager
import app.sync.WebSocketTopicSubscription
import app.util.ContactUtils
import app.analytics.FileHelper
import app.util.MixpanelManager
import app.util.Uniqizer
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.data.Comment
import kotlinx.coroutines.launch

class CommentsViewModel(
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
    val attachmentDaoWrapper: AttachmentDaoWrapper,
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
    val comment: t0_2<Comment> = t0_2<Comment>().apply { m(Comment.EMPTY) }
    /**
     * The three derived streams below read from this one state rather than from the comment
     * directly.
     */
    private val commentState = p1_2.c0(p1_2.M(comment), CommentStateMapper(this, 0))
    /**
     * Keeps each observer together with its subscription so it can be detached from that same
     * subscription's live data in resetJob.
     */
    val observers = LinkedHashMap<WebSocketTopicSubscription, u0_2<Any?>>()
    val locked = t0_2(locked)
    val pending = t0_2(pending)
    val uploadState = t0_2<Any?>()

    /**
     * The load starts as soon as the view model is built; this block must come after the fields
     * above are set, because the task reads them.
     */
    init {
        launch(block = LoadCommentTask(this))
    }

    val likeStatus = p1_2.n0(p1_2.M(commentState), CommentStateMapper(this, 1))
    val reactionSummary = p1_2.n0(p1_2.M(commentState), CommentStateMapper(this, 2))
    val reactionDetails = p1_2.n0(p1_2.M(commentState), CommentStateMapper(this, 3))
    val replyTarget = t0_2<CommentResponse?>()
    val commentingLockedMessage = liveText(R.string.shared_commenting_locked)
    val errorMessage = liveText(R.string.shared_something_went_wrong)

    override fun resetJob() {
        super.resetJob()
        // Each stored observer is removed from its subscription's live data; a key whose observer
        // is null is skipped.
        val it = observers.keys.iterator()
        while (it.hasNext()) {
            val webSocketTopicSubscription = it.next()
            val observer = observers[webSocketTopicSubscription]
            if (observer != null) {
                webSocketSubscriptionManager.getSubscriptionLiveData(webSocketTopicSubscription).k(observer)
            }
        }
        // The map is cleared only after every observer has been removed, so no removal is missed
        // while iterating.
        observers.clear()
    }

    fun addReaction(targetId: String, reaction: String, destination: TopicDestination) {
        // Runs in the view model's own coroutine scope, so the work stops when the view model is
        // cleared.
        p1_2.Z(this).launch(
            block = CacheTargetLambda(reaction, targetId, TargetTypeEnum.COMMENT, destination, this)
        )
    }
}
