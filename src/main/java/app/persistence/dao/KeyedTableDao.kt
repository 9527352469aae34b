package app.persistence.dao

import app.persistence.base.BaseDao
import app.prefs.Converters
import androidx.room.RoomDatabase

/**
 * Base of the memory database's table DAOs whose rows are written through the shared insert
 * adapter (by [tableId]) and updated by their key columns ([UpdateByKeyAdapter]); each write runs
 * in its own transaction.
 */
abstract class KeyedTableDao(
    @JvmField val database: RoomDatabase,
    tableId: Int,
    keyColumns: List<String>,
    keysOf: (Any) -> List<Any?>,
) : BaseDao() {
    @JvmField
    val converters = Converters()
    @JvmField
    val insertAdapter = NotificationInsertAdapter(this, database, tableId)
    @JvmField
    val updateAdapter = UpdateByKeyAdapter(database, insertAdapter, keyColumns, keysOf)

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
