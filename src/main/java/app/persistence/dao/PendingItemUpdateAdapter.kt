package app.persistence.dao

import androidx.room.RoomDatabase
import app.chat.model.PendingItemEntity

/**
 * Delete (mode 0) or update (any other mode) adapter for time_tracking rows (app sessions), matched by `id`; the
 * columns are those of the shared insert statement (table 9 of [NotificationInsertAdapter]).
 */
class PendingItemUpdateAdapter private constructor(db: RoomDatabase, mode: Int, inserter: NotificationInsertAdapter) : KeyedWriteAdapter(
    db, mode, inserter.createQuery(), listOf("id"), inserter::bind,
    { entity -> (entity as PendingItemEntity).let { e -> listOf(e.id) } },
) {
    constructor(db: RoomDatabase, mode: Int) : this(db, mode, NotificationInsertAdapter(null, db, 9))
}
