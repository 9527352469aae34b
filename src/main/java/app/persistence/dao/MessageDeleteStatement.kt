package app.persistence.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Removals from the `message` table: [mode] 0 one message (bind its id), 1 the messages of one
 * channel (bind the channel id), 2 every message.
 */
class MessageDeleteStatement(db: RoomDatabase, @JvmField val mode: Int) : SharedSQLiteStatement(db) {
    public override fun createQuery(): String = when (mode) {
        0 -> "DELETE FROM message WHERE id = ?"
        1 -> "DELETE FROM message WHERE channelId = ?"
        else -> "DELETE FROM message"
    }
}
