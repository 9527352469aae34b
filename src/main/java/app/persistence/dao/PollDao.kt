package app.persistence.dao

import app.persistence.base.BaseDao
import app.prefs.Converters
import androidx.room.RoomDatabase
import app.chat.model.TimelineItem

/**
 * DAO of the `timelineItems` table (timeline items) in the memory database. Writes go through the shared insert adapter (tableId 10) and [UpdateByKeyAdapter], each in
 * its own transaction.
 */
class PollDao(@JvmField val database: RoomDatabase) : BaseDao(), SubscriptionFlagDao {
    @JvmField
    val converters = Converters()
    @JvmField
    val insertAdapter = NotificationInsertAdapter(this, database, 10)
    @JvmField
    val updateAdapter = UpdateByKeyAdapter(database, insertAdapter, listOf("internalId")) { e -> listOf((e as TimelineItem).internalId) }

    override fun insert(item: Any): Long = inTransaction { insertAdapter.insertAndReturnId(item) }

    override fun insertAll(items: List<*>): List<*> = inTransaction { insertAdapter.insertAndReturnIdsList(items.filterNotNull()) }

    override fun update(item: Any) = inTransaction { updateAdapter.handle(item); Unit }

    override fun updateAll(items: ArrayList<*>) = inTransaction { updateAdapter.handleMultiple(items.filterNotNull()); Unit }

    override fun upsert(item: Any): Any = inTransaction { super.upsert(item) }

    override fun upsertAll(items: List<*>) = inTransaction { super.upsertAll(items) }

    override fun setSubscribedById(id: String, subscribed: Boolean): Int = database.setSubscribed("timelineItems", "id", id, subscribed)

    /** Marks the rows with [ids] subscribed for notifications. */
    fun setSubscribedByIds(ids: List<String>): Int = database.markSubscribed("timelineItems", "id", ids)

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
