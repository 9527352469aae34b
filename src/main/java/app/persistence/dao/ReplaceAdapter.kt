package app.persistence.dao

import androidx.room.RoomDatabase
import com.quaranix.messenger.android.io.persistence.data.Attachment

/**
 * Delete (mode 0) or update (any other mode) adapter for attachment rows of the memory database, matched by `id`; the
 * columns are those of the shared insert statement (table 23 of [ArticleInsertAdapter]).
 */
class ReplaceAdapter private constructor(db: RoomDatabase, mode: Int, inserter: ArticleInsertAdapter) : KeyedWriteAdapter(
    db, mode, inserter.createQuery(), listOf("id"), inserter::bind,
    { entity -> (entity as Attachment).let { e -> listOf(e.id) } },
) {
    constructor(owner: AttachmentDao3?, db: RoomDatabase, mode: Int) : this(db, mode, ArticleInsertAdapter(owner, db, 23))
}
