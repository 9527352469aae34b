package app.persistence.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Statements on the `message_attachment` links: [mode] 0 removes the links of one message, any
 * other mode those of one attachment (bind the message or attachment id).
 */
class ChannelRemoteKeysWriter(db: RoomDatabase, @JvmField val mode: Int) : SharedSQLiteStatement(db) {
    public override fun createQuery(): String =
        if (mode == 0) "DELETE FROM message_attachment WHERE messageId = ?"
        else "DELETE FROM message_attachment WHERE attachmentId = ?"
}
