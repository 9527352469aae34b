package app.persistence.dao

import app.persistence.base.BaseDao
import app.prefs.Converters
import androidx.room.RoomDatabase
import com.quaranix.messenger.android.io.persistence.data.WikiArticle

/**
 * DAO of the `wiki_articles` table in the memory database. Writes go through the shared insert adapter (tableId 15) and [UpdateByKeyAdapter], each in
 * its own transaction.
 */
class WikiArticleDao(@JvmField val database: RoomDatabase) : BaseDao(), SubscriptionFlagDao {
    @JvmField
    val converters = Converters()
    @JvmField
    val insertAdapter = NotificationInsertAdapter(this, database, 15)
    @JvmField
    val updateAdapter = UpdateByKeyAdapter(database, insertAdapter, listOf("id")) { e -> listOf((e as WikiArticle).id) }

    override fun insert(item: Any): Long = inTransaction { insertAdapter.insertAndReturnId(item) }

    override fun insertAll(items: List<*>): List<*> = inTransaction { insertAdapter.insertAndReturnIdsList(items.filterNotNull()) }

    override fun update(item: Any) = inTransaction { updateAdapter.handle(item); Unit }

    override fun updateAll(items: ArrayList<*>) = inTransaction { updateAdapter.handleMultiple(items.filterNotNull()); Unit }

    override fun upsert(item: Any): Any = inTransaction { super.upsert(item) }

    override fun upsertAll(items: List<*>) = inTransaction { super.upsertAll(items) }

    override fun setSubscribedById(id: String, subscribed: Boolean): Int = database.setSubscribed("wiki_articles", "id", id, subscribed)

    /** Marks the rows with [ids] subscribed for notifications. */
    fun setSubscribedByIds(ids: List<String>): Int = database.markSubscribed("wiki_articles", "id", ids)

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
