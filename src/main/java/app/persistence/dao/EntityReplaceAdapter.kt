package app.persistence.dao

import androidx.room.RoomDatabase
import app.chat.model.Sender

/**
 * Delete (mode 0) or update (any other mode) adapter for sender rows (pages, communities and users that post), matched by `id`; the
 * columns are those of the shared insert statement (table 8 of [NotificationInsertAdapter]).
 */
class EntityReplaceAdapter private constructor(db: RoomDatabase, mode: Int, inserter: NotificationInsertAdapter) : KeyedWriteAdapter(
    db, mode, inserter.createQuery(), listOf("id"), inserter::bind,
    { entity -> (entity as Sender).let { e -> listOf(e.id) } },
) {
    constructor(owner: EntityDao?, db: RoomDatabase, mode: Int) : this(db, mode, NotificationInsertAdapter(owner, db, 8))
}
