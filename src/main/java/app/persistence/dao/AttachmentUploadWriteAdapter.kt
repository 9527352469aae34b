package app.persistence.dao

import androidx.room.RoomDatabase
import app.chat.model.AttachmentUpload

/**
 * Delete (mode 0) or update (any other mode) adapter for `attachment_upload` links, matched by
 * `id`; the columns are those of the shared insert statement (table 11 of [ArticleInsertAdapter]).
 */
class AttachmentUploadWriteAdapter private constructor(db: RoomDatabase, mode: Int, inserter: ArticleInsertAdapter) :
    KeyedWriteAdapter(
        db, mode, inserter.createQuery(), listOf("id"), inserter::bind,
        { entity -> listOf((entity as AttachmentUpload).id) },
    ) {
    constructor(db: RoomDatabase, mode: Int) : this(db, mode, ArticleInsertAdapter(null, db, 11))
}
