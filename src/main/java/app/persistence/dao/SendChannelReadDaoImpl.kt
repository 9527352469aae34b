package app.persistence.dao

import androidx.room.RoomDatabase

/** [SendChannelReadDao] over the `send_channel_read` table. */
class SendChannelReadDaoImpl(@JvmField val database: RoomDatabase) : SendChannelReadDao {

    override fun insert(channelId: String, lastReadId: String?) {
        database.execute(
            "INSERT OR REPLACE INTO `send_channel_read` (`channelId`,`lastReadId`) VALUES (?,?)", channelId, lastReadId,
        )
    }

    override fun getAll(): Map<String, String?> =
        database.queryList("SELECT * FROM `send_channel_read`", emptyArray()) { it.string("channelId")!! to it.string("lastReadId") }
            .toMap()

    override fun delete(channelId: String): Int =
        database.execute("DELETE FROM `send_channel_read` WHERE `channelId` = ?", channelId)
}
