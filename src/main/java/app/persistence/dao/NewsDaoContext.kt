package app.persistence.dao

import android.database.Cursor
import androidx.paging.DataSource
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetDataSource
import app.chat.model.NewsEntity

/**
 * The articles that [query] (a SELECT over the `news` table) finds, as pages for a paged list; a
 * change of the table invalidates the pages. [kind] tells the queries apart (0 the personal feed,
 * 1 one app's articles).
 */
class NewsDaoContext(
    private val newsDao: NewsDao,
    private val query: RoomSQLiteQuery,
    val kind: Int,
) : DataSource.Factory<Int, NewsEntity>() {

    override fun create(): DataSource<Int, NewsEntity> =
        object : LimitOffsetDataSource<NewsEntity>(newsDao.database, query, false, "news") {
            override fun convertRows(cursor: Cursor): List<NewsEntity> {
                val rows = ArrayList<NewsEntity>(cursor.count)
                while (cursor.moveToNext()) rows.add(readNews(cursor))
                return rows
            }
        }
}
