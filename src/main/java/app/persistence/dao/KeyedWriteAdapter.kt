package app.persistence.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Delete (mode 0) or update (any other mode) adapter for a table written by one of the shared
 * insert adapters: [insertSql] names the table and its columns, [bindRow] binds the columns in that
 * order, and the row is matched by [keyColumns], whose values [keysOf] reads from the entity.
 */
open class KeyedWriteAdapter(
    db: RoomDatabase,
    @JvmField val mode: Int,
    insertSql: String,
    private val keyColumns: List<String>,
    private val bindRow: (SupportSQLiteStatement, Any) -> Unit,
    private val keysOf: (Any) -> List<Any?>,
) : EntityDeletionOrUpdateAdapter<Any>(db) {

    private val table: String = Regex("INTO `([^`]+)`").find(insertSql)!!.groupValues[1]
    private val columns: List<String> =
        Regex("`([^`]+)`").findAll(insertSql.substringAfter("(").substringBefore(")")).map { it.groupValues[1] }.toList()

    public override fun createQuery(): String {
        val where = " WHERE " + keyColumns.joinToString(" AND ") { "`$it` = ?" }
        return if (mode == 0) {
            "DELETE FROM `$table`$where"
        } else {
            "UPDATE OR ABORT `$table` SET " + columns.joinToString(",") { "`$it` = ?" } + where
        }
    }

    public override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        val first = if (mode == 0) 1 else {
            bindRow(statement, entity)
            columns.size + 1
        }
        keysOf(entity).forEachIndexed { i, key ->
            val index = first + i
            when (key) {
                null -> statement.bindNull(index)
                is Boolean -> statement.bindLong(index, if (key) 1L else 0L)
                is Number -> statement.bindLong(index, key.toLong())
                else -> statement.bindString(index, key.toString())
            }
        }
    }

    companion object {
        /** Binds like [inserter]; every row value comes from the shared insert adapter. */
        @JvmStatic
        fun of(db: RoomDatabase, mode: Int, inserter: NotificationInsertAdapter, keys: List<String>, keysOf: (Any) -> List<Any?>) =
            KeyedWriteAdapter(db, mode, inserter.createQuery(), keys, inserter::bind, keysOf)

        @JvmStatic
        fun of(db: RoomDatabase, mode: Int, inserter: ArticleInsertAdapter, keys: List<String>, keysOf: (Any) -> List<Any?>) =
            KeyedWriteAdapter(db, mode, inserter.createQuery(), keys, inserter::bind, keysOf)
    }
}
