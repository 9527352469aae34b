package app.persistence.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Statements on the `time_tracking` sessions: [mode] 0 removes one session (bind its id), any
 * other mode closes the open sessions (end 0) at an end time (bind it).
 */
class PendingItemDeleteAdapter(db: RoomDatabase, @JvmField val mode: Int) : SharedSQLiteStatement(db) {
    public override fun createQuery(): String =
        if (mode == 0) "DELETE FROM time_tracking WHERE id = ?" else "UPDATE time_tracking SET endTime = ? WHERE endTime = 0"
}
