@file:JvmName("ChatQueries")

package app.persistence.dao

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetDataSource
import app.chat.model.Contact
import app.chat.model.MessageContactAttachment
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * The chat queries that the message, channel and contact repositories need beyond the DAO
 * classes: a channel's messages with their senders and attachments as a paged
 * source, deleting a channel's messages, and contacts by id or slug.
 */

/**
 * The rows of channel [channelId]'s message list: one row per attachment of a message, plus one
 * for its text when it has any (with no attachment). Unsent messages (no server id) come first,
 * then the newest first. [CHANNEL_MATCH] narrows them to messages whose text holds a search text.
 */
private const val CHANNEL_MESSAGE_ROWS =
    "SELECT message.*, contact.id AS contact_id, attachment.id AS attachment_id " +
        "FROM message LEFT JOIN contact ON message.contact = contact.id " +
        "LEFT JOIN (SELECT message_attachment.* FROM message_attachment " +
        "UNION ALL SELECT message.id, NULL FROM message WHERE (message.message IS NOT NULL AND message.message != '')" +
        ") extended_message_attachment ON (extended_message_attachment.messageId = message.id) " +
        "LEFT JOIN attachment ON (attachment.id = extended_message_attachment.attachmentId) " +
        "WHERE message.channelId = ? %s" +
        "ORDER BY CASE WHEN message.serverId IS NULL THEN 0 ELSE 1 END, message.created DESC, attachment.created DESC"

private const val CHANNEL_MATCH = "AND message.message LIKE ? ESCAPE '\\' "

private val channelMessageTables = arrayOf("message", "contact", "message_attachment", "attachment")

/**
 * Channel [channelId]'s messages (those whose text holds [text], when given), each with its sender
 * and one attachment (see [CHANNEL_MESSAGE_ROWS]), as a paged source that is invalidated by every change of the messages,
 * contacts, attachments or their links.
 */
fun ChannelMessageDao.channelMessages(channelId: String, text: String = ""): DataSource.Factory<Int, MessageContactAttachment> {
    val dao = this
    val contacts = ContactDao2(database)
    val attachments = AttachmentDao(database)
    return object : DataSource.Factory<Int, MessageContactAttachment>() {
        override fun create(): DataSource<Int, MessageContactAttachment> {
            val query = if (text.isBlank()) {
                RoomSQLiteQuery.acquire(CHANNEL_MESSAGE_ROWS.format(""), 1)
            } else {
                RoomSQLiteQuery.acquire(CHANNEL_MESSAGE_ROWS.format(CHANNEL_MATCH), 2).apply {
                    // the text as typed, anywhere in the message (LIKE ignores the case of ASCII letters)
                    val escaped = text.trim().replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_")
                    bindString(2, "%$escaped%")
                }
            }
            query.bindString(1, channelId)
            return object : LimitOffsetDataSource<MessageContactAttachment>(dao.database, query, false, *channelMessageTables) {
                override fun convertRows(cursor: Cursor): List<MessageContactAttachment> {
                    val rows = ArrayList<MessageContactAttachment>(cursor.count)
                    while (cursor.moveToNext()) {
                        rows.add(
                            MessageContactAttachment(
                                readMessage(cursor),
                                cursor.string("contact_id")?.let(contacts::getById),
                                cursor.string("attachment_id")?.let(attachments::getById),
                            )
                        )
                    }
                    return rows
                }
            }
        }
    }
}

/**
 * Deletes the messages of channel [channelId] and their attachment links, in one transaction;
 * returns the number of messages deleted.
 */
fun ChannelMessageDao.deleteByChannelId(channelId: String): Int = database.inTransaction {
    database.execute(
        "DELETE FROM message_attachment WHERE messageId IN (SELECT id FROM message WHERE channelId = ?)",
        channelId,
    )
    database.execute(clearQuery, channelId)
}

/** The id of the active contact whose id or slug is [idOrSlug], or null. */
private fun RoomDatabase.activeContactId(idOrSlug: String): String? =
    queryFirst(
        "SELECT id FROM contact WHERE (id = ? OR slug = ?) AND active = 1 LIMIT 1",
        arrayOf(idOrSlug, idOrSlug),
    ) { it.string("id") }

/** The stored active contact whose id or slug is [idOrSlug], or null. */
fun ContactDao2.findActiveContact(idOrSlug: String): Contact? =
    database.activeContactId(idOrSlug)?.let(::getById)

/**
 * The active contact whose id or slug is [idOrSlug] as LiveData, read again after every change of
 * the contact table; null while no such contact is stored.
 */
fun ContactDao2.observeActiveContact(idOrSlug: String): LiveData<Contact?> =
    database.invalidationTracker.createLiveData(
        arrayOf("contact"), false, Callable<Contact?> { findActiveContact(idOrSlug) },
    )

/** The stored channel [channelId] as a list (empty while it is not stored), again after every change. */
fun ChannelDao.channelFlow(channelId: String): Flow<List<app.chat.model.Channel>> =
    createFlow(database, arrayOf("channel"), Callable { listOfNotNull(getById(channelId)) })

/**
 * The stored contacts of channel [channelId]'s members: those whose membership is active and not
 * removed, and in a direct chat (SINGLE) also the partner (any member other than the signed-in
 * user [userId]) after they left, so the chat still shows whom it is held with.
 */
fun ContactDao2.channelMembers(channelId: String, userId: String): List<Contact> =
    database.queryList(
        "SELECT channel_contact.contactId AS contactId FROM channel_contact " +
            "JOIN channel ON channel.id = channel_contact.channelId " +
            "WHERE channel_contact.channelId = ? AND ((channel_contact.active = 1 AND channel_contact.deleted = 0) " +
            "OR (channel.type = 'SINGLE' AND channel_contact.contactId != ?))",
        arrayOf(channelId, userId),
    ) { it.string("contactId") }
        .mapNotNull { id -> id?.let(::getById) }
