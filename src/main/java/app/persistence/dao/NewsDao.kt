package app.persistence.dao

import app.persistence.base.BaseDao
import app.prefs.Converters
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import app.chat.model.NewsEntity

/**
 * DAO of the `news` table (blog articles) in the memory database. Writes go through the shared insert adapter (tableId 2) and [UpdateByKeyAdapter], each in
 * its own transaction.
 */
class NewsDao(@JvmField val database: RoomDatabase) : BaseDao(), SubscriptionFlagDao {
    @JvmField
    val converters = Converters()
    @JvmField
    val insertAdapter = NotificationInsertAdapter(this, database, 2)
    /**
     * Stores an article's title translation (bind the translation, the article id and whether it
     * is the personal-feed copy); [UpdateTask] of kind 0 runs it.
     */
    @JvmField
    val markReadStatement = object : SharedSQLiteStatement(database) {
        public override fun createQuery() = "UPDATE news SET titleTranslation = ? WHERE id = ? AND personalFeedItem = ?"
    }

    /** The same for the teaser translation; [UpdateTask] of any other kind runs it. */
    @JvmField
    val markSeenStatement = object : SharedSQLiteStatement(database) {
        public override fun createQuery() = "UPDATE news SET teaserTranslation = ? WHERE id = ? AND personalFeedItem = ?"
    }

    @JvmField
    val updateAdapter = UpdateByKeyAdapter(database, insertAdapter, listOf("id", "personalFeedItem")) { e -> (e as NewsEntity).let { listOf(it.id, it.personalFeedItem) } }

    override fun insert(item: Any): Long = inTransaction { insertAdapter.insertAndReturnId(item) }

    override fun insertAll(items: List<*>): List<*> = inTransaction { insertAdapter.insertAndReturnIdsList(items.filterNotNull()) }

    override fun update(item: Any) = inTransaction { updateAdapter.handle(item); Unit }

    override fun updateAll(items: ArrayList<*>) = inTransaction { updateAdapter.handleMultiple(items.filterNotNull()); Unit }

    override fun upsert(item: Any): Any = inTransaction { super.upsert(item) }

    override fun upsertAll(items: List<*>) = inTransaction { super.upsertAll(items) }

    override fun setSubscribedById(id: String, subscribed: Boolean): Int = database.setSubscribed("news", "id", id, subscribed)

    /** Marks the rows with [ids] subscribed for notifications. */
    fun subscribeNewsByIds(ids: List<String>): Int = database.markSubscribed("news", "id", ids)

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
