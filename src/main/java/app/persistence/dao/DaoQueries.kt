@file:JvmName("DaoQueries")

package app.persistence.dao

import android.database.Cursor
import app.chat.model.AttachmentUpload
import app.chat.model.FileUpload
import app.chat.model.Message
import app.chat.model.MessageAttachmentUploadFileUpload
import app.chat.model.SyncingState
import app.prefs.Converters
import com.quaranix.messenger.android.io.adapter.NotificationTypeAdapter
import io.reactivex.rxjava3.core.Flowable

/**
 * The queries of the chat and notification DAOs that their callers name beyond the row writes of
 * the DAO classes: messages by server id and state, a message's position, upload links by message
 * or attachment, and the age-based notification clean-up.
 */

private val notificationTypes = NotificationTypeAdapter()

internal fun readMessage(c: Cursor) = Message(
    c.string("id")!!,
    c.string("serverId"),
    c.string("channelId")!!,
    c.string("message"),
    c.string("notificationType")?.let(notificationTypes::fromJson),
    c.string("notificationArg1"),
    c.string("notificationArg2"),
    c.long("created") ?: 0L,
    c.string("contact"),
    c.long("updatedId") ?: 0L,
    SyncingState.valueOf(c.string("syncingState")!!),
    c.bool("hasAttachments"),
    c.bool("deleted") ?: false,
)

/** The stored message with server id [serverId], or null. */
fun ChannelMessageDao.getByServerId(serverId: String): Message? =
    database.queryFirst("SELECT * FROM message WHERE serverId = ?", arrayOf(serverId), ::readMessage)

/** Inserts [messages]; returns their row ids, -1 for a message whose id was already stored. */
@Suppress("UNCHECKED_CAST")
fun ChannelMessageDao.insertAndReturnIdList(messages: List<Message>): List<Long> = insertAll(messages) as List<Long>

/**
 * The position of message [messageId] in its channel, newest first (0 for the newest), again
 * after every change of the messages.
 */
fun ChannelMessageDao.getMessagePosition(channelId: String, messageId: String): Flowable<Int> =
    database.observe(arrayOf("message")) {
        database.queryFirst(
            "SELECT COUNT(*) AS n FROM message WHERE channelId = ? AND created > (SELECT created FROM message WHERE id = ?)",
            arrayOf(channelId, messageId),
        ) { it.int("n") } ?: 0
    }

/**
 * The messages in [state], each with every upload linked to its attachments (one row per message
 * and upload; a message without uploads comes once, with none).
 */
fun ChannelMessageDao.getMessagesAndUploads(state: SyncingState): List<MessageAttachmentUploadFileUpload> {
    return database.inTransaction {
        database.queryList("SELECT * FROM message WHERE syncingState = ? ORDER BY created", arrayOf(state.name), ::readMessage)
            .flatMap { message ->
                val uploads = database.queryList(
                    "SELECT au.id AS linkId, au.attachmentId AS linkAttachmentId, au.channelId AS linkChannelId, f.* " +
                        "FROM message_attachment ma " +
                        "INNER JOIN attachment_upload au ON au.attachmentId = ma.attachmentId " +
                        "LEFT JOIN file_upload f ON f.id = au.id WHERE ma.messageId = ?",
                    arrayOf(message.id),
                ) { c ->
                    val link = AttachmentUpload(c.string("linkId")!!, c.string("linkAttachmentId"), c.string("linkChannelId")!!)
                    val file = c.string("id")?.let {
                        FileUpload(
                            it, c.string("serverUid"), c.string("localUri"), c.string("filename"), c.string("contentType"),
                            c.long("length"), c.long("created") ?: 0L, c.long("uploaded"),
                            Converters.toUploadState(c.string("uploadState")), c.bool("sendOriginalFile") ?: false,
                        )
                    }
                    MessageAttachmentUploadFileUpload(message, link, file)
                }
                uploads.ifEmpty { listOf(MessageAttachmentUploadFileUpload(message, null, null)) }
            }
    }
}

private fun runStatement(dao: androidx.room.RoomDatabase, statement: androidx.room.SharedSQLiteStatement, vararg args: Any?): Int {
    val compiled = statement.acquire()
    try {
        args.forEachIndexed { i, arg ->
            when (arg) {
                null -> compiled.bindNull(i + 1)
                is Number -> compiled.bindLong(i + 1, arg.toLong())
                else -> compiled.bindString(i + 1, arg.toString())
            }
        }
        return dao.inTransaction { compiled.executeUpdateDelete() }
    } finally {
        statement.release(compiled)
    }
}

/** Removes the upload links of the attachments of message [messageId]. */
fun AttachmentUploadDao.deleteByMessageId(messageId: String): Int =
    runStatement(database, AttachmentUploadStatement(database, 1), messageId)

/** Unlinks upload [uploadId] from its attachment (the upload stays). */
fun AttachmentUploadDao.deleteUploadIdFromAttachment(uploadId: String): Int =
    runStatement(database, detachStatement, uploadId)

/** Removes the message links of attachment [attachmentId]. */
fun ChannelDaoImpl.deleteByAttachmentId(attachmentId: String): Int =
    runStatement(db, channelRemoteKeysWriter, attachmentId)

/** Removes the message links of message [messageId]. */
fun ChannelDaoImpl.deleteByMessageId(messageId: String): Int =
    runStatement(db, channelDeleteAdapter, messageId)

/** Removes the notifications of type [typeName] created at or after [since] (epoch milliseconds). */
fun NotificationDao.deleteNotificationsByTypeNameAndDelta(typeName: String, since: Long): Int =
    runStatement(database, deleteByTypeQuery, typeName, since)

/**
 * Removes the notifications of type [typeName] on targets of kind [entityTypeName] created at or
 * after [since] (epoch milliseconds).
 */
fun NotificationDao.deleteNotificationsByEntityTypeNameAndTypeNameAndDelta(entityTypeName: String, typeName: String, since: Long): Int =
    runStatement(database, deleteByTargetQuery, entityTypeName, typeName, since)

/** Stores [notification], replacing the stored row with the same id. */
fun NotificationDao.insertOrUpdate(notification: Any): Any = upsert(notification)

/** Records the web link of attachment [id] in the memory database's `attachment` table. */
fun AttachmentDao3.updateWebViewLink(webViewLink: String?, id: String): Int =
    database.execute("UPDATE `attachment` SET `webViewLink` = ? WHERE `id` = ?", webViewLink, id)

/** Stores whether the user may message contact [id]. */
fun ContactDao.updateMessagingPermission(id: String, hasMessagingPermission: Boolean): Int =
    runStatement(database, ContactUpdateQuery(database, 3), if (hasMessagingPermission) 1 else 0, id)
