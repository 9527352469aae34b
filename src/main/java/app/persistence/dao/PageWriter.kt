package app.persistence.dao

import androidx.room.RoomDatabase
import com.quaranix.messenger.android.io.persistence.data.Page

/**
 * Delete (mode 0) or update (any other mode) adapter for page rows, one per page and list it was loaded for, matched by `id` and `localType`; the
 * columns are those of the shared insert statement (table 4 of [NotificationInsertAdapter]).
 */
class PageWriter private constructor(db: RoomDatabase, mode: Int, inserter: NotificationInsertAdapter) : KeyedWriteAdapter(
    db, mode, inserter.createQuery(), listOf("id", "localType"), inserter::bind,
    { entity -> (entity as Page).let { e -> listOf(e.id, e.localType.name) } },
) {
    constructor(owner: PageDaoImpl?, db: RoomDatabase, mode: Int) : this(db, mode, NotificationInsertAdapter(owner, db, 4))
}
