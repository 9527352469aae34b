package app.sync

import app.chat.model.ChannelUnreadCount
import app.persistence.dao.UnreadMessageCountDao

/**
 * The unread message counts of the channels (table unread_message_count), as the web socket
 * keeps them when the server reports a channel update.
 */
class UnreadCountStore(private val dao: UnreadMessageCountDao) {

    /** Removes every stored count of the channel; returns how many rows went. */
    fun deepRemove(channelId: String): Int = dao.deleteByChannelId(channelId)

    /** Stores the counts (one per unread entry of a channel). */
    fun saveUnreadMessage(counts: List<ChannelUnreadCount>) = counts.forEach(dao::insert)
}
