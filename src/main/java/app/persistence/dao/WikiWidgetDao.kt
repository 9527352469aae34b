package app.persistence.dao

import app.persistence.base.BaseDao
import app.prefs.Converters
import androidx.room.RoomDatabase
import com.quaranix.messenger.android.io.persistence.data.WikiArticleWidget

/**
 * DAO of the `wiki_article_widget` table (articles shown by wiki widgets) in the memory database. Writes go through the shared insert adapter (tableId 16) and [UpdateByKeyAdapter], each in
 * its own transaction.
 */
class WikiWidgetDao(@JvmField val database: RoomDatabase) : BaseDao() {
    @JvmField
    val converters = Converters()
    @JvmField
    val insertAdapter = NotificationInsertAdapter(this, database, 16)
    @JvmField
    val updateAdapter = UpdateByKeyAdapter(database, insertAdapter, listOf("articleId", "widgetId")) { e -> listOf((e as WikiArticleWidget).articleId, e.widgetId) }

    override fun insert(item: Any): Long = inTransaction { insertAdapter.insertAndReturnId(item) }

    override fun insertAll(items: List<*>): List<*> = inTransaction { insertAdapter.insertAndReturnIdsList(items.filterNotNull()) }

    override fun update(item: Any) = inTransaction { updateAdapter.handle(item); Unit }

    override fun updateAll(items: ArrayList<*>) = inTransaction { updateAdapter.handleMultiple(items.filterNotNull()); Unit }

    override fun upsert(item: Any): Any = inTransaction { super.upsert(item) }

    override fun upsertAll(items: List<*>) = inTransaction { super.upsertAll(items) }

    private inline fun <R> inTransaction(block: () -> R): R {
        database.beginTransaction()
        try {
            val result = block()
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    }
}
