package app.persistence.dao

import androidx.room.RoomDatabase

/**
 * DAO of the `latest_blog_article` table in the memory database: the articles each "latest blog
 * articles" widget shows, keyed by article and widget.
 */
class SyncDirection(@JvmField val database: RoomDatabase) {

    /** The article ids shown by widget [widgetId], newest first. */
    fun getArticleIds(widgetId: String): List<String> = database.queryList(
        "SELECT `articleId` FROM `latest_blog_article` WHERE `widgetId` = ? ORDER BY `publishDate` DESC", arrayOf(widgetId),
    ) { it.string("articleId")!! }

    /** Removes the rows of widget [widgetId]. */
    fun deleteByWidgetId(widgetId: String): Int =
        database.execute("DELETE FROM `latest_blog_article` WHERE `widgetId` = ?", widgetId)
}
