/*
 * Gives the active bookmarks of the memory database as a paged DataSource.Factory. Each create
 * builds a LimitOffsetDataSource on a new query. That source watches the bookmarkItems table: a
 * change to the table invalidates it, and the pager then calls create again for a fresh source.
 */
package app.persistence.dao

import android.database.Cursor
import androidx.paging.DataSource
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetDataSource

/** Reads of the memory database's `bookmarkItems` table (the user's saved bookmarks). */
class BookmarkDao(@JvmField val database: RoomDatabase) {

    /**
     * The saved bookmarks not removed, in the order they were stored, as a paged source that
     * follows every change of the table.
     */
    fun getActiveBookmarks(): DataSource.Factory<Int, BookmarkItemEntity> {
        val db = database
        return object : DataSource.Factory<Int, BookmarkItemEntity>() {
            override fun create(): DataSource<Int, BookmarkItemEntity> {
                // The query takes no arguments, so it is acquired with 0 bindings.
                val query = RoomSQLiteQuery.acquire("SELECT * FROM `bookmarkItems` WHERE `wasDeleted` = 0", 0)
                // The table name is what the source watches for changes. false means the count and
                // page queries are not run inside one transaction.
                return object : LimitOffsetDataSource<BookmarkItemEntity>(db, query, false, "bookmarkItems") {
                    override fun convertRows(cursor: Cursor): List<BookmarkItemEntity> {
                        // Column positions are looked up once per page rather than once per row;
                        // getColumnIndexOrThrow throws when a column is missing.
                        val idColumn = cursor.getColumnIndexOrThrow("idBookmark")
                        val deletedColumn = cursor.getColumnIndexOrThrow("wasDeleted")
                        val targetIdColumn = cursor.getColumnIndexOrThrow("targetId")
                        val targetTypeColumn = cursor.getColumnIndexOrThrow("targetType")
                        val titleColumn = cursor.getColumnIndexOrThrow("title")
                        val rows = ArrayList<BookmarkItemEntity>(cursor.count)
                        while (cursor.moveToNext()) {
                            // A wasDeleted value of 0 means false and any other value means true;
                            // the string columns keep nulls as they are.
                            rows.add(
                                BookmarkItemEntity(
                                    cursor.getString(idColumn), cursor.getInt(deletedColumn) != 0,
                                    cursor.getString(targetIdColumn), cursor.getString(targetTypeColumn),
                                    cursor.getString(titleColumn)
                                )
                            )
                        }
                        return rows
                    }
                }
            }
        }
    }
}
