package app.repository

import app.analytics.AnalyticsTracker
import app.base2.FeatureFlags
import app.chat.CommentRepository
import app.data.ArticleResult
import app.data.ArticleSuccess
import app.persistence.dao.createFlow
import app.error.ErrorHandler
import app.prefs.SharedPrefsStorage
import com.quaranix.messenger.android.feature.home.timeline.reportitem.ReportRequestBody
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.send.PostCommentRequest
import com.quaranix.messenger.android.io.model.send.ReportItemRequest
import com.quaranix.messenger.android.io.model.send.SendMessageRequest
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.catch
import retrofit2.HttpException
import retrofit2.Response

/**
 * The comments of timeline items and articles on the server, and the reports that users send about
 * items and other users.
 */
class CommentService(
    private val api: CoyoApiInterface,
    val commentRepository: CommentRepository,
    private val errorHandler: ErrorHandler,
    val sharedPrefsStorage: SharedPrefsStorage,
    val eventTracker: AnalyticsTracker,
    val featureManager: FeatureFlags,
) {

    /**
     * Reports item [targetId] of type [targetType] to the moderators with the user's message (not
     * anonymously). The server's answer, or null when it could not be reached (the error goes to the
     * error handler).
     */
    suspend fun reportItem(targetId: String, targetType: TargetTypeEnum, body: ReportRequestBody): Response<Unit>? =
        withContext(Dispatchers.IO) {
            try {
                api.reportItem(ReportItemRequest(targetId, targetType, body.message, false))
            } catch (e: CancellationException) {
                throw e
            } catch (e: IOException) {
                errorHandler.handleError(e)
                null
            }
        }

    /**
     * Loads the next [pageSize] comments on [targetIds] from position [offset] (the number already
     * stored) and stores them. A refused request goes to the error handler; a network failure too.
     */
    suspend fun fetchComments(targetIds: List<String>, offset: Int, pageSize: Int) {
        withContext(Dispatchers.IO) {
            try {
                val response = api.getComments(targetIds, offset, pageSize)
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    commentRepository.insertComments(body.content.orEmpty())
                } else {
                    errorHandler.handleError(HttpException(response))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: IOException) {
                errorHandler.handleError(e)
            }
        }
    }

    /** Loads the first page of comments on [attachmentIds] (targets of [targetType], as [authorId] sees them) and stores it. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun loadComments(targetType: TargetTypeEnum, authorId: String, attachmentIds: List<String>, isFromReply: Boolean) = fetchComments(attachmentIds, 0, 20)

    /**
     * The comments on each of [ids] (targets of [type], as [userId] sees them), by id: a page whose
     * totalElements counts them. An id the server refused is left out.
     */
    suspend fun fetchContent(type: TargetTypeEnum, userId: String, ids: List<String>): Response<Map<String, ContentResponse<CommentResponse>>> =
        withContext(Dispatchers.IO) { Response.success(ids.mapNotNull { id -> api.getComments(listOf(id), 0, 0).body()?.let { id to it } }.toMap()) }

    /** The like count of comment [commentId] as the user sees it, loaded from the server and stored. */
    fun observeLikes(commentId: String): Flow<LikeCountResponse?> = flow {
        val likes = api.getLikeCounts(TargetTypeEnum.COMMENT.value, listOf(commentId), sharedPrefsStorage.getUserId()).body()?.get(commentId)
        likes?.let { commentRepository.updateLikeCount(commentId, it) }
        emit(likes)
    }.catch { if (it is IOException) errorHandler.handleError(it) else throw it }.flowOn(Dispatchers.IO)

    /** Writes [message] with [attachments] as [senderId]'s comment on [targetId] of [targetType]; the server's answer. */
    suspend fun createComment(targetType: TargetTypeEnum, senderId: String, targetId: String, message: String, attachments: List<SendMessageRequest.Attachment>): Response<CommentResponse> =
        withContext(Dispatchers.IO) { api.postComment(PostCommentRequest(senderId, message, targetId, targetType.value, attachments)) }

    /** The stored comment [commentId] as it changes (an [ArticleSuccess] of the comment, or of null while none is stored). */
    fun observeComments(commentId: String): Flow<ArticleResult> =
        createFlow(commentRepository.commentDao.database, arrayOf("comment")) { commentRepository.getComment(commentId) }.map { ArticleSuccess(it) }

    /** Deletes comment [commentId] on the server; whether the server deleted it. */
    suspend fun deleteComment(commentId: String): Boolean = withContext(Dispatchers.IO) {
        try {
            val response = api.deleteComment(commentId)
            if (!response.isSuccessful) errorHandler.handleError(HttpException(response))
            response.isSuccessful
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            errorHandler.handleError(e)
            false
        }
    }
}
