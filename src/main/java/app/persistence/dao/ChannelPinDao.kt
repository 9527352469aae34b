package app.persistence.dao

import androidx.room.RoomDatabase
import app.chat.model.ChannelPinned

/**
 * DAO of the `channel_pin` table: whether each channel is pinned (1) or not (0).
 */
class ChannelPinDao(@JvmField val database: RoomDatabase) {

    fun insert(pinned: ChannelPinned) {
        database.execute("INSERT OR REPLACE INTO `channel_pin` (`channelId`,`pinned`) VALUES (?,?)", pinned.channelId, pinned.pinned)
    }

    /** The pin state of [channelId]; [ChannelPinned.EMPTY] when none is stored. */
    fun getByChannelId(channelId: String): ChannelPinned = database.queryFirst(
        "SELECT * FROM `channel_pin` WHERE `channelId` = ?", arrayOf(channelId),
    ) { ChannelPinned(it.string("channelId")!!, it.int("pinned") ?: 0) } ?: ChannelPinned.EMPTY

    fun deleteByChannelId(channelId: String): Int =
        database.execute("DELETE FROM `channel_pin` WHERE `channelId` = ?", channelId)
}
