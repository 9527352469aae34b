package app.persistence.dao

import androidx.room.RoomDatabase
import app.chat.model.PluginEntity

/**
 * Delete (mode 0) or update (any other mode) adapter for plugins rows, matched by `id`; the
 * columns are those of the shared insert statement (table 6 of [NotificationInsertAdapter]).
 */
class PluginDeleteUpdateAdapter private constructor(db: RoomDatabase, mode: Int, inserter: NotificationInsertAdapter) : KeyedWriteAdapter(
    db, mode, inserter.createQuery(), listOf("id"), inserter::bind,
    { entity -> (entity as PluginEntity).let { e -> listOf(e.id) } },
) {
    constructor(owner: MemoryEntityDao?, db: RoomDatabase, mode: Int) : this(db, mode, NotificationInsertAdapter(owner, db, 6))
}
