package app.persistence.dao

import androidx.room.RoomDatabase
import app.chat.model.MessagesSyncMarker

/**
 * Delete (mode 0) or update (any other mode) adapter for messages_syncmarker rows (the message sync range of each channel), matched by `channelId`; the
 * columns are those of the shared insert statement (table 0 of [NotificationInsertAdapter]).
 */
class SyncMarkerAdapter private constructor(db: RoomDatabase, mode: Int, inserter: NotificationInsertAdapter) : KeyedWriteAdapter(
    db, mode, inserter.createQuery(), listOf("channelId"), inserter::bind,
    { entity -> (entity as MessagesSyncMarker).let { e -> listOf(e.channelId) } },
) {
    constructor(db: RoomDatabase, mode: Int) : this(db, mode, NotificationInsertAdapter(null, db, 0))
}
