package app.persistence.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Removals from the memory database's `attachment` table: [kind] 5 removes one attachment (bind
 * its id), any other kind every attachment.
 */
class DeleteAdapter(@JvmField val owner: Any?, db: RoomDatabase, @JvmField val kind: Int) : SharedSQLiteStatement(db) {
    public override fun createQuery(): String =
        if (kind == 5) "DELETE FROM attachment WHERE id = ?" else "DELETE FROM attachment"
}
