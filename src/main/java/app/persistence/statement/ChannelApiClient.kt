package app.persistence.statement

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Shared statement of the DAOs that hold one table-wide statement; [kind] selects it:
 * 7 empties `messages_syncmarker` (the message sync ranges, dropped at sign-out), 9 removes the
 * widgets of one parent (page, community or app; bind the parent id).
 */
class ChannelApiClient(
    @JvmField val owner: Any?,
    db: RoomDatabase,
    @JvmField val kind: Int,
) : SharedSQLiteStatement(db) {
    public override fun createQuery(): String = when (kind) {
        7 -> "DELETE FROM messages_syncmarker"
        9 -> "DELETE FROM widget WHERE parentId = ?"
        else -> throw IllegalArgumentException("No statement of kind $kind")
    }
}
