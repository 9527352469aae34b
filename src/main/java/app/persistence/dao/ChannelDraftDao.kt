package app.persistence.dao

import androidx.room.RoomDatabase
import app.chat.model.ChannelDraft
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * DAO of the `channel_draft` table: the unsent text typed in each channel.
 */
class ChannelDraftDao(@JvmField val database: RoomDatabase) {

    /** Stores [draft], replacing the channel's previous one. */
    fun insert(draft: ChannelDraft) {
        database.execute("INSERT OR REPLACE INTO `channel_draft` (`channelId`,`draft`) VALUES (?,?)", draft.channelId, draft.draft)
    }

    fun getByChannelId(channelId: String): ChannelDraft? =
        database.queryFirst("SELECT * FROM `channel_draft` WHERE `channelId` = ?", arrayOf(channelId), ::read)

    /** The draft of [channelId] (null when there is none), again after every change. */
    fun observeByChannelId(channelId: String): Flow<ChannelDraft?> =
        createFlow(database, arrayOf("channel_draft")) {
            database.queryList("SELECT * FROM `channel_draft` WHERE `channelId` = ?", arrayOf(channelId), ::read)
        }.map { it.firstOrNull() }

    fun deleteByChannelId(channelId: String): Int =
        database.execute("DELETE FROM `channel_draft` WHERE `channelId` = ?", channelId)

    private fun read(c: android.database.Cursor) = ChannelDraft(c.string("channelId")!!, c.string("draft"))
}
