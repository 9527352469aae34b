package app.persistence.dao

import androidx.room.RoomDatabase

/**
 * Reads the `wiki_article_widget` table in the memory database by widget: the wiki articles each
 * "latest wiki articles" widget shows (rows written by [WikiWidgetDao]).
 */
class RecordDao(@JvmField val database: RoomDatabase) {

    /** The article ids shown by widget [widgetId], newest change first. */
    fun getArticleIds(widgetId: String): List<String> = database.queryList(
        "SELECT `articleId` FROM `wiki_article_widget` WHERE `widgetId` = ? ORDER BY `modified` DESC", arrayOf(widgetId),
    ) { it.string("articleId")!! }

    /** Removes the rows of widget [widgetId]. */
    fun deleteByWidgetId(widgetId: String): Int =
        database.execute("DELETE FROM `wiki_article_widget` WHERE `widgetId` = ?", widgetId)
}
