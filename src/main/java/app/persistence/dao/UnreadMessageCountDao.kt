package app.persistence.dao

import androidx.room.RoomDatabase
import app.chat.model.ChannelUnreadCount
import io.reactivex.rxjava3.core.Flowable

/**
 * DAO of the `unread_message_count` table: the number of unread messages per channel (and, for a
 * direct channel, its other member).
 */
class UnreadMessageCountDao(@JvmField val database: RoomDatabase) {

    /** Stores (or replaces) the count of one channel and contact. */
    fun insert(count: ChannelUnreadCount) {
        database.execute(
            "INSERT OR REPLACE INTO `unread_message_count` (`channelId`,`contactId`,`count`) VALUES (?,?,?)",
            count.channelId, count.contactId ?: "", count.unreadCount,
        )
    }

    /** The unread count of [channelId], summed over its rows. */
    fun getCount(channelId: String): Long = database.queryFirst(
        "SELECT TOTAL(`count`) AS n FROM `unread_message_count` WHERE `channelId` = ?", arrayOf(channelId),
    ) { it.long("n") } ?: 0L

    /** The number of channels with unread messages, again after every change. */
    fun observeUnreadChannelCount(): Flowable<Int> = database.observe(arrayOf("unread_message_count")) {
        database.queryFirst(
            "SELECT COUNT(DISTINCT `channelId`) AS n FROM `unread_message_count` WHERE `count` > 0", emptyArray(),
        ) { it.int("n") } ?: 0
    }

    fun deleteByChannelId(channelId: String): Int =
        database.execute("DELETE FROM `unread_message_count` WHERE `channelId` = ?", channelId)
}
