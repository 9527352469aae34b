package app.comments

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.room.RoomSQLiteQuery
import app.blog.CommentListItem
import app.chat.model.Sender
import app.persistence.dao.CommentDataSourceFactory
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.data.Comment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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

/** Loads the thread's comment ([CommentsViewModel2.commentId]) from the stored comments into the view model. */
class LoadCommentTask(private val viewModel: CommentsViewModel2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val stored = withContext(Dispatchers.IO) { viewModel.commentDaoWrapper.getComment(viewModel.commentId) }
        if (stored != null) viewModel.comment.postValue(stored)
    }
}

private const val COMMENT_COLUMNS =
    "SELECT comment.id AS comment_id, comment.targetId AS comment_targetId, comment.targetTypeName AS comment_targetTypeName, comment.senderId AS comment_senderId, comment.created AS comment_created, comment.modified AS comment_modified, comment.message AS comment_message, comment.edited AS comment_edited, comment.removed AS comment_removed, comment.isReported AS comment_isReported, comment.permissions AS comment_permissions, comment.subCommentCount AS comment_subCommentCount, comment.likeCountResponse AS comment_likeCountResponse,comment.subscriptionToken AS comment_subscriptionToken, comment.subscribedForNotifications AS comment_subscribedForNotifications, comment.translatedMessage AS comment_translatedMessage, comment.isTranslationDisplayed AS comment_isTranslationDisplayed, comment.isTranslatable AS comment_isTranslatable , sender.id AS sender_id, sender.slug AS sender_slug, sender.created AS sender_created, sender.modified AS sender_modified, sender.displayName AS sender_displayName, sender.displayNameInitials AS sender_displayNameInitials, sender.color AS sender_color, sender.senderIsPublic AS sender_senderIsPublic, sender.imageUrls AS sender_imageUrls, sender.typeName AS sender_typeName, sender.externalWorkspaceMember AS sender_externalWorkspaceMember FROM comment LEFT JOIN sender ON comment.senderId = sender.id"

/** The thread's comment itself, as a list of one row (none while it is not stored). */
internal fun CommentsViewModel2.threadHead(): LiveData<PagedList<CommentListItem>> {
    val query = RoomSQLiteQuery.acquire("$COMMENT_COLUMNS WHERE comment.id = ?", 1)
    query.bindString(1, commentId)
    return pagedComments(query, null)
}

/**
 * The replies to the thread's comment (comments whose target is that comment), oldest first;
 * when the end of the stored replies is reached, the next 20 are fetched from the server.
 */
internal fun CommentsViewModel2.threadReplies(): LiveData<PagedList<CommentListItem>> {
    val query = RoomSQLiteQuery.acquire(
        "$COMMENT_COLUMNS WHERE comment.targetTypeName = ? AND comment.targetId = ? ORDER BY comment.created ASC",
        2
    )
    query.bindString(1, TargetTypeEnum.COMMENT.name)
    query.bindString(2, commentId)
    val viewModel = this
    val fetchMore = object : PagedList.BoundaryCallback<CommentListItem>() {
        override fun onZeroItemsLoaded() {
            viewModel.launch { commentsInteractor.fetchComments(listOf(commentId), 0, REPLIES_PAGE_SIZE) }
        }

        override fun onItemAtEndLoaded(itemAtEnd: CommentListItem) {
            viewModel.launch {
                val stored = withContext(Dispatchers.IO) { commentDaoWrapper.countComments(commentId) }
                commentsInteractor.fetchComments(listOf(commentId), stored, REPLIES_PAGE_SIZE)
            }
        }
    }
    return pagedComments(query, fetchMore)
}

private const val REPLIES_PAGE_SIZE = 20

private fun CommentsViewModel2.pagedComments(
    query: RoomSQLiteQuery,
    boundaryCallback: PagedList.BoundaryCallback<CommentListItem>?,
): LiveData<PagedList<CommentListItem>> {
    val factory = CommentDataSourceFactory(commentDaoWrapper.commentDao, query, 0).map { row ->
        CommentListItem(row.comment, row.sender ?: Sender.EMPTY, ArrayList(), row.attachments)
    }
    val config = PagedList.Config.Builder().setPageSize(REPLIES_PAGE_SIZE).build()
    val builder = LivePagedListBuilder(factory, config)
        .setFetchExecutor(ArchTaskExecutor.getIOThreadExecutor())
    if (boundaryCallback != null) builder.setBoundaryCallback(boundaryCallback)
    return builder.build()
}
