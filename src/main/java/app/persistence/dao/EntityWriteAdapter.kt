package app.persistence.dao

import androidx.room.RoomDatabase
import app.chat.model.Message

/**
 * Delete (mode 0) or update (any other mode) adapter for message rows, matched by `id`; the
 * columns are those of the shared insert statement (table 29 of [ArticleInsertAdapter]).
 */
class EntityWriteAdapter private constructor(db: RoomDatabase, mode: Int, inserter: ArticleInsertAdapter) : KeyedWriteAdapter(
    db, mode, inserter.createQuery(), listOf("id"), inserter::bind,
    { entity -> (entity as Message).let { e -> listOf(e.id) } },
) {
    constructor(owner: ChannelMessageDao?, db: RoomDatabase, mode: Int) : this(db, mode, ArticleInsertAdapter(owner, db, 29))
}
