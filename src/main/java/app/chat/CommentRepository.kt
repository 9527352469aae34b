/*
 * Stores comments received from the server in the in-memory database. Each response becomes a
 * comment row, a sender row and its attachment rows, and all three are written in one transaction
 * so a failure leaves none of them. The other methods hand single reads, deletes, counts, like
 * counts and translation updates straight to the comment DAO, and updateLikeCount serves the
 * LikeCountWriter interface.
 */
package app.chat

import app.chat.model.Sender
import app.likes.LikeCountWriter

import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.Comment
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class CommentRepository(
    private val database: CoyoMemoryDatabase
) : LikeCountWriter {
    private val senderDao = database.senderDao()
    val commentDao = database.commentDao()
    private val attachmentDao = database.attachmentDao()

    fun insertComments(commentResponses: List<CommentResponse>) {
        val commentEntities = commentResponses.map { it.toComment() }

        // Attachments are grouped by comment id, and a comment without an attachment list maps to
        // an empty list. For a repeated comment id, only the last response's list is kept.
        val attachmentsMap = commentResponses.associate {
            Pair(
                first = it.id,
                second = it.attachments?.map { response ->
                    response.toAttachment(it.id, response.id)
                } ?: emptyList()
            )
        }

        // Each comment gets exactly one sender, Sender.EMPTY when it has no author, so this list
        // lines up with the comments.
        val senders = commentResponses.map { it.author?.toSender() ?: Sender.EMPTY }

        // The finally block ends the transaction even when an insert throws. If
        // setTransactionSuccessful has not run by then, all the writes are rolled back.
        database.beginTransaction()
        try {
            insertRows(commentEntities, senders, attachmentsMap)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    fun saveComments(comments: List<CommentResponse>) {
        database.beginTransaction()
        try {
            // insertComments opens its own transaction, which nests inside this one, and nothing
            // is committed until this outer transaction ends successfully.
            insertComments(comments)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    fun insertRows(
        comments: List<Comment>,
        senders: List<Sender>,
        attachments: Map<String, List<Attachment>>
    ) {
        senderDao.insertAll(senders)
        commentDao.insertAll(comments)
        attachments.keys.forEach {
            attachments[it]?.let { list -> attachmentDao.insertAll(list) }
        }
    }

    override fun updateLikeCount(id: String, likes: LikeCountResponse): Int {
        return commentDao.updateLikeCount(id, likes)
    }

    fun countComments(targetId: String): Int {
        return commentDao.deleteByTargetId(targetId)
    }

    fun deleteComment(commentId: String) {
        commentDao.deleteById(commentId)
    }

    fun getComment(commentId: String): Comment? {
        return commentDao.getById(commentId)
    }

    fun getCommentCount(targetId: String, targetType: TargetTypeEnum): Int {
        return commentDao.countByTarget(targetId, targetType)
    }

    suspend fun getLikeCount(commentId: String): LikeCountResponse? {
        return commentDao.getLikeCount(commentId)
    }

    fun updateTranslatedMessage(id: String, messageTranslated: String) {
        commentDao.updateTranslatedMessage(id, messageTranslated)
    }

    fun updateTranslationDisplayed(id: String, isTranslationDisplayed: Boolean) {
        commentDao.updateTranslationDisplayed(id, isTranslationDisplayed)
    }
}
