@file:JvmName("PageQueries")

package app.persistence.dao

import androidx.room.RoomSQLiteQuery
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.messenger.android.io.persistence.data.Page.Companion.PageLocalType
import kotlinx.coroutines.flow.Flow

/**
 * The page list queries PageRepository needs beyond [PageDaoImpl]'s own: every stored page as a
 * stream, one stored list, and replacing a list. A page is stored once per list it was loaded for
 * (key id and localType); rows are read through [PageFlowFactory].
 */

/** Every stored page, each once, by name; emitted again whenever the page table changes. */
@Suppress("UNCHECKED_CAST")
fun PageDaoImpl.observePages(): Flow<List<Page>> = createFlow(
    db, arrayOf("page"),
    PageFlowFactory(this, RoomSQLiteQuery.acquire("SELECT * FROM page GROUP BY id ORDER BY name COLLATE NOCASE", 0), 1),
) as Flow<List<Page>>

/** The stored list [localType], by name. */
@Suppress("UNCHECKED_CAST")
fun PageDaoImpl.pagesOf(localType: PageLocalType): List<Page> {
    val query = RoomSQLiteQuery.acquire("SELECT * FROM page WHERE localType = ? ORDER BY name COLLATE NOCASE", 1)
    query.bindString(1, localType.name)
    return PageFlowFactory(this, query, 1).call() as List<Page>
}

/** Replaces the stored list [localType] by [pages] (stored under that list), in one transaction. */
fun PageDaoImpl.replaceList(localType: PageLocalType, pages: List<Page>) {
    db.inTransaction {
        db.execute("DELETE FROM page WHERE localType = ?", localType.name)
        upsertAll(pages.map { it.copy(localType = localType) })
    }
}
