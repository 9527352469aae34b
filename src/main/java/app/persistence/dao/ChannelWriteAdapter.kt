package app.persistence.dao

import androidx.room.RoomDatabase
import app.chat.model.MessageAttachment

/**
 * Delete (mode 0) or update (any other mode) adapter for message_attachment links, matched by `messageId` and `attachmentId`; the
 * columns are those of the shared insert statement (table 28 of [ArticleInsertAdapter]).
 */
class ChannelWriteAdapter private constructor(db: RoomDatabase, mode: Int, inserter: ArticleInsertAdapter) : KeyedWriteAdapter(
    db, mode, inserter.createQuery(), listOf("messageId", "attachmentId"), inserter::bind,
    { entity -> (entity as MessageAttachment).let { e -> listOf(e.messageId, e.attachmentId) } },
) {
    constructor(db: RoomDatabase, mode: Int) : this(db, mode, ArticleInsertAdapter(null, db, 28))
}
