package app.persistence.dao

import androidx.room.RoomDatabase
import com.quaranix.messenger.android.io.persistence.data.WikiArticleWidget

/**
 * DAO of the `wiki_article_widget` table (articles shown by wiki widgets) in the memory database. Writes go through the shared insert adapter (tableId 16) and [UpdateByKeyAdapter], each in
 * its own transaction.
 */
class WikiWidgetDao(database: RoomDatabase) : KeyedTableDao(
    database, 16, listOf("articleId", "widgetId"),
    { e -> listOf((e as WikiArticleWidget).articleId, e.widgetId) },
)
