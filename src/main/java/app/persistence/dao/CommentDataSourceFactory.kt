/*
 * Turns the rows of a prepared comment query into pages for a paged list, each comment paired with
 * its author and its files. Every data source that create builds runs the same query through a
 * limit/offset source that watches the comment, sender and attachment tables, so a write to any of
 * them invalidates the loaded pages. For each row, convertRows reads the comment from the comment_
 * columns and the author from the sender_ columns. It then runs one extra attachment query keyed
 * by the comment's id, so loading a page costs one more query per comment.
 */
package app.persistence.dao

import android.database.Cursor
import androidx.paging.DataSource
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetDataSource
import app.chat.CommentAttachmentSender
import app.chat.model.Sender
import app.prefs.Converters
import com.quaranix.messenger.android.io.model.receive.AttachmentStorage
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.Comment

/**
 * The comments that [query] finds, as pages for a paged list, each with its author and its files.
 * [kind] 0: the query selects the `comment` columns as `comment_<column>` and the `sender`
 * columns as `sender_<column>` (comment LEFT JOIN sender); the files are the `attachment` rows
 * whose channelId is the comment's id. A change of any of the three tables invalidates the pages.
 */
class CommentDataSourceFactory(
    private val dao: CommentDao,
    private val query: RoomSQLiteQuery,
    val kind: Int,
) : DataSource.Factory<Int, CommentAttachmentSender>() {

    /**
     * Decodes the text columns that hold permissions, like counts and image URLs back into their
     * model types.
     */
    private val converters = Converters()

    override fun create(): DataSource<Int, CommentAttachmentSender> =
        object : LimitOffsetDataSource<CommentAttachmentSender>(dao.database, query, false, "comment", "sender", "attachment") {
            // The cursor holds only the rows of the page being loaded, and the list is sized to
            // that count up front.
            override fun convertRows(cursor: Cursor): List<CommentAttachmentSender> {
                val rows = ArrayList<CommentAttachmentSender>(cursor.count)
                while (cursor.moveToNext()) {
                    // The comment is read first because its id is the key of the attachment
                    // lookup.
                    val comment = readComment(cursor)
                    rows.add(CommentAttachmentSender(comment, readSender(cursor), attachmentsOf(comment.id)))
                }
                return rows
            }
        }

    /**
     * Where the model needs a value, a missing number becomes 0 and a missing flag becomes false.
     * A targetTypeName that matches no TargetTypeEnum constant makes valueOf throw, which stops
     * the page load.
     */
    private fun readComment(c: Cursor) = Comment(
        id = c.string("comment_id"),
        targetId = c.string("comment_targetId"),
        targetType = c.string("comment_targetTypeName")?.let { TargetTypeEnum.valueOf(it) },
        senderId = c.string("comment_senderId"),
        created = c.long("comment_created") ?: 0L,
        modified = c.long("comment_modified") ?: 0L,
        message = c.string("comment_message"),
        edited = c.bool("comment_edited"),
        removed = c.bool("comment_removed") ?: false,
        isReported = c.bool("comment_isReported"),
        permissions = converters.toPermissions(c.string("comment_permissions")),
        subCommentCount = c.int("comment_subCommentCount"),
        likeCountResponse = converters.toLikeCount(c.string("comment_likeCountResponse")),
        subscriptionToken = c.string("comment_subscriptionToken"),
        parentId = null,
        subscribedForNotifications = c.bool("comment_subscribedForNotifications") ?: false,
        translatedMessage = c.string("comment_translatedMessage"),
        isTranslationDisplayed = c.bool("comment_isTranslationDisplayed") ?: false,
        isTranslatable = c.bool("comment_isTranslatable") ?: false,
    )

    /** The joined author, or null when the comment's sender is not stored. */
    private fun readSender(c: Cursor): Sender? {
        // Because sender is LEFT JOINed, a comment whose author is not stored has a null
        // sender_id, and no Sender is built from the other null columns.
        val id = c.string("sender_id") ?: return null
        return Sender(
            id = id,
            slug = c.string("sender_slug"),
            created = c.long("sender_created") ?: 0L,
            modified = c.long("sender_modified") ?: 0L,
            displayName = c.string("sender_displayName"),
            displayNameInitials = c.string("sender_displayNameInitials"),
            color = c.string("sender_color"),
            senderIsPublic = c.bool("sender_senderIsPublic") ?: false,
            imageUrls = converters.toImageUrls(c.string("sender_imageUrls")),
            typeName = c.string("sender_typeName"),
            externalWorkspaceMember = c.bool("sender_externalWorkspaceMember"),
        )
    }

    private fun attachmentsOf(commentId: String?): List<Attachment> {
        // A comment without an id gets no files, and the database is not queried.
        if (commentId == null) return emptyList()
        // A file belongs to a comment when the attachment's channelId holds the comment's id.
        return dao.database.queryList("SELECT * FROM `attachment` WHERE `channelId` = ?", arrayOf(commentId)) { c ->
            Attachment(
                c.string("id")!!, c.string("serverId"), c.string("channelId"), c.string("name"), c.string("originalMimeType"),
                c.string("contentType"), c.long("length"), c.long("created"), c.long("modified"), c.string("downloadUrl"),
                c.string("localUri"), c.string("fileId"), c.string("storage")?.let(AttachmentStorage::valueOf), c.bool("storageAvailable"),
                c.string("webViewLink"), c.int("width"), c.int("height"), c.string("displayName"), c.int("orientation"),
            )
        }
    }
}
