package app.persistence.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Update adapter for a table written by [NotificationInsertAdapter]: it sets every column of the
 * insert statement from the entity (bound by the insert adapter, in the same order) and matches
 * the row by [keyColumns], whose values [keysOf] reads from the entity.
 */
class UpdateByKeyAdapter(
    db: RoomDatabase,
    private val inserter: NotificationInsertAdapter,
    private val keyColumns: List<String>,
    private val keysOf: (Any) -> List<Any?>,
) : EntityDeletionOrUpdateAdapter<Any>(db) {

    private val insertSql: String = inserter.createQuery()
    private val table: String = Regex("INTO `([^`]+)`").find(insertSql)!!.groupValues[1]
    private val columns: List<String> =
        Regex("`([^`]+)`").findAll(insertSql.substringAfter("(").substringBefore(")")).map { it.groupValues[1] }.toList()

    public override fun createQuery(): String =
        "UPDATE OR ABORT `$table` SET " + columns.joinToString(",") { "`$it` = ?" } +
            " WHERE " + keyColumns.joinToString(" AND ") { "`$it` = ?" }

    public override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        inserter.bind(statement, entity)
        keysOf(entity).forEachIndexed { i, key ->
            val index = columns.size + 1 + i
            when (key) {
                null -> statement.bindNull(index)
                is Boolean -> statement.bindLong(index, if (key) 1L else 0L)
                is Number -> statement.bindLong(index, key.toLong())
                else -> statement.bindString(index, key.toString())
            }
        }
    }
}
