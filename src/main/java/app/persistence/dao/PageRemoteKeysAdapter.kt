package app.persistence.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Removals from the `page` table: [mode] 0 the pages stored for one list (bind its local type),
 * any other mode every page.
 */
class PageRemoteKeysAdapter(db: RoomDatabase, @JvmField val mode: Int) : SharedSQLiteStatement(db) {
    public override fun createQuery(): String =
        if (mode == 0) "DELETE FROM page WHERE localType = ?" else "DELETE FROM page"
}
