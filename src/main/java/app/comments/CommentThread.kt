package app.comments

import androidx.lifecycle.liveData
import com.quaranix.messenger.android.io.persistence.data.Comment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A comment with no id and no text: the comment of a thread before it has loaded. */
val EMPTY_COMMENT = Comment(
    id = null, targetId = null, targetType = null, senderId = null, created = 0L, modified = 0L,
    message = null, edited = null, removed = false, isReported = null, permissions = null,
    subCommentCount = null, likeCountResponse = null, subscriptionToken = null, parentId = null,
    subscribedForNotifications = false, translatedMessage = null, isTranslationDisplayed = false,
    isTranslatable = false,
)

/**
 * The derived states of the thread's comment, by [kind]: 0 the comment as stored (live data,
 * for switchMap), 1 whether the user liked it, 2 its like and reaction counts, 3 its reactions
 * with their counts.
 */
class CommentStateMapper<T, R>(private val viewModel: CommentsViewModel2, private val kind: Int) : (T) -> R {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: T): R {
        val comment = value as Comment?
        return when (kind) {
            0 -> liveData(Dispatchers.IO) {
                val id = comment?.id
                val stored = if (id != null) viewModel.commentDaoWrapper.getComment(id) else null
                emit(stored ?: comment ?: EMPTY_COMMENT)
            }
            1 -> comment?.likeCountResponse?.likedBySender == true
            2 -> comment?.likeCountResponse
            else -> comment?.likeCountResponse?.allReactionsByCount.orEmpty()
        } as R
    }
}

/**
 * Fetches the replies of the thread's comment ([CommentsViewModel2.commentId]) once it is stored,
 * and keeps the view model's comment in step with the stored one ([ObserveCommentsTask]).
 */
class LoadCommentTask(private val viewModel: CommentsViewModel2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val stored = withContext(Dispatchers.IO) { viewModel.commentDaoWrapper.getComment(viewModel.commentId) }
        if (stored == null) return
        // its replies as the server has them (the first commit's refresh of the thread's comment)
        CommentActionFunction(viewModel, 0).invoke(stored)
        // the comment itself, as stored and each time it changes
        ObserveCommentsTask(viewModel)()
    }
}
