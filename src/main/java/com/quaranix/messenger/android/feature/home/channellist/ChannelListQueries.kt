package com.quaranix.messenger.android.feature.home.channellist

import android.database.Cursor
import android.database.CursorWrapper
import androidx.paging.DataSource
import androidx.room.paging.LimitOffsetDataSource
import androidx.sqlite.db.SupportSQLiteQuery
import app.attachments.model.ChannelListItemModelRoom
import app.attachments.model.GroupChannelListItemModel
import app.attachments.model.SingleChannelListItemModel
import app.chat.model.Channel
import app.chat.model.ChannelItem
import app.chat.model.ChannelPinned
import app.chat.model.ChannelUnreadCount
import app.chat.model.Contact
import app.chat.model.Message
import app.persistence.dao.ChannelDao
import app.persistence.dao.ContactDao2
import app.persistence.dao.bool
import app.persistence.dao.int
import app.persistence.dao.long
import app.persistence.dao.readMessage
import app.persistence.dao.string
import app.prefs.Converters
import com.quaranix.messenger.android.io.persistence.data.ChannelType

/** The tables the chat list reads; a change of any of them reloads the list. */
private val channelListTables = arrayOf("channel", "channel_contact", "message", "unread_message_count", "contact", "channel_pin")

/**
 * The chat list ([ChannelListViewModel]'s query, whose columns carry a table prefix: channel_*,
 * message_*, contact_*, unread_message_count_*, message_contact_*, channel_pin_*) as a paged
 * source of rows; the joined parts a chat lacks (no message yet, no pin) are null.
 */
fun ChannelDao.pagedChannels(query: SupportSQLiteQuery): DataSource.Factory<Int, ChannelListItemModelRoom> {
    val database = this.database
    val contacts = ContactDao2(database)
    return object : DataSource.Factory<Int, ChannelListItemModelRoom>() {
        override fun create(): DataSource<Int, ChannelListItemModelRoom> =
            object : LimitOffsetDataSource<ChannelListItemModelRoom>(database, query, false, *channelListTables) {
                override fun convertRows(cursor: Cursor): List<ChannelListItemModelRoom> {
                    val rows = ArrayList<ChannelListItemModelRoom>(cursor.count)
                    while (cursor.moveToNext()) rows.add(readChannelListRow(cursor, contacts))
                    return rows
                }
            }
    }
}

/**
 * The row as the list shows it: a group chat's row, or a one-to-one chat's row with its chat
 * partner; the parts a chat lacks take their empty defaults.
 */
fun ChannelListItemModelRoom.toPreview(): ChannelItem {
    val model = if (channel.type == ChannelType.GROUP) {
        GroupChannelListItemModel().also {
            it.channel = channel
            it.lastMessage = lastMessage ?: Message.DEFAULT
            it.meUnreadMessageCount = meUnreadMessageCount ?: ChannelUnreadCount.DEFAULT
            it.channelPinned = channelPinned ?: ChannelPinned.EMPTY
            it.lastMessageContact = lastMessageContact ?: Contact.EMPTY
        }
    } else {
        SingleChannelListItemModel(
            channel,
            lastMessage ?: Message.DEFAULT,
            meUnreadMessageCount ?: ChannelUnreadCount.DEFAULT,
            channelPinned ?: ChannelPinned.EMPTY,
            contact ?: Contact.EMPTY,
            lastMessageContact ?: Contact.EMPTY,
        )
    }
    return ChannelItem(model)
}

private fun readChannelListRow(c: Cursor, contacts: ContactDao2): ChannelListItemModelRoom {
    val channel = Prefixed(c, "channel_")
    val message = Prefixed(c, "message_")
    val contact = Prefixed(c, "contact_")
    val messageContact = Prefixed(c, "message_contact_")
    val unread = Prefixed(c, "unread_message_count_")
    val pin = Prefixed(c, "channel_pin_")
    return ChannelListItemModelRoom(
        Channel(
            channel.string("id")!!,
            channel.string("type")?.let { ChannelType.valueOf(it) },
            channel.string("name"),
            channel.long("updated"),
            channel.long("updatedId") ?: 0L,
            channel.string("message"),
            Converters.toStringList(channel.string("admins")),
            channel.bool("deleted"),
            channel.bool("muted"),
        ),
        if (message.string("id") == null) null else readMessage(message),
        if (unread.string("channelId") == null) null
        else ChannelUnreadCount(unread.long("count") ?: 0L, unread.string("channelId"), unread.string("contactId")),
        if (contact.string("id") == null) null else contacts.read(contact),
        if (messageContact.string("id") == null) null else contacts.read(messageContact),
        if (pin.string("channelId") == null) null else ChannelPinned(pin.string("channelId")!!, pin.int("pinned") ?: 0),
    )
}

/** The row's columns of one joined table, by their names without the [prefix]. */
private class Prefixed(cursor: Cursor, private val prefix: String) : CursorWrapper(cursor) {
    override fun getColumnIndexOrThrow(columnName: String): Int = super.getColumnIndexOrThrow(prefix + columnName)
    override fun getColumnIndex(columnName: String): Int = super.getColumnIndex(prefix + columnName)
}
