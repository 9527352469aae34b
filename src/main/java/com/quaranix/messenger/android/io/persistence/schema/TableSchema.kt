package com.quaranix.messenger.android.io.persistence.schema

import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * One column of a table: its SQLite type (TEXT, INTEGER, REAL or BLOB), whether it is NOT NULL,
 * its 1-based place in the primary key (0 when not part of it) and its SQL default, if any.
 */
class ColumnSchema(
    val name: String,
    val type: String,
    val notNull: Boolean,
    val primaryKeyPosition: Int = 0,
    val defaultValue: String? = null,
    val autoIncrement: Boolean = false,
) {
    internal fun definition(): String = buildString {
        append('`').append(name).append("` ").append(type)
        if (autoIncrement) append(" PRIMARY KEY AUTOINCREMENT")
        if (notNull) append(" NOT NULL")
        if (defaultValue != null) append(" DEFAULT ").append(defaultValue)
    }

    internal fun toColumnInfo(): TableInfo.Column =
        TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, TableInfo.CREATED_FROM_ENTITY)
}

/**
 * One table: the CREATE statement and the TableInfo that an opened database must show for it are
 * both made from the same column list, so creating and validating can't drift apart.
 */
class TableSchema(val name: String, val columns: List<ColumnSchema>) {

    fun createSql(): String {
        val keys = columns.filter { it.primaryKeyPosition > 0 && !it.autoIncrement }
            .sortedBy { it.primaryKeyPosition }
        val parts = columns.map { it.definition() }.toMutableList()
        if (keys.isNotEmpty()) {
            parts += keys.joinToString(",", prefix = "PRIMARY KEY(", postfix = ")") { "`${it.name}`" }
        }
        return "CREATE TABLE IF NOT EXISTS `$name` (${parts.joinToString(", ")})"
    }

    fun dropSql(): String = "DROP TABLE IF EXISTS `$name`"

    fun expectedInfo(): TableInfo =
        TableInfo(name, columns.associateTo(LinkedHashMap()) { it.name to it.toColumnInfo() }, HashSet(0), HashSet(0))

    /**
     * Null when the table in [db] has these columns, otherwise the message Room shows for a
     * schema that doesn't match.
     */
    fun mismatch(db: SupportSQLiteDatabase): String? {
        val expected = expectedInfo()
        val found = TableInfo.read(db, name)
        return if (expected == found) null else "$name.\n Expected:\n$expected\n Found:\n$found"
    }
}

/**
 * Builds a table's columns in the order Room writes them; [text], [integer] and [real] add a
 * column of that type, nullable unless notNull is set.
 */
class TableSchemaBuilder(private val name: String) {
    private val columns = ArrayList<ColumnSchema>()
    private var keyCount = 0

    private fun add(column: String, type: String, notNull: Boolean, key: Boolean, default: String?) {
        val position = if (key) ++keyCount else 0
        columns += ColumnSchema(column, type, notNull || key, position, default)
    }

    fun text(column: String, notNull: Boolean = false, key: Boolean = false, default: String? = null) =
        add(column, "TEXT", notNull, key, default)

    fun integer(column: String, notNull: Boolean = false, key: Boolean = false, default: String? = null) =
        add(column, "INTEGER", notNull, key, default)

    fun real(column: String, notNull: Boolean = false) = add(column, "REAL", notNull, false, null)

    /** An INTEGER key that SQLite numbers itself (an insert binds 0 or null for it). */
    fun autoIncrementKey(column: String) {
        columns += ColumnSchema(column, "INTEGER", true, ++keyCount, null, autoIncrement = true)
    }

    fun build(): TableSchema = TableSchema(name, columns.toList())
}

fun table(name: String, block: TableSchemaBuilder.() -> Unit): TableSchema =
    TableSchemaBuilder(name).apply(block).build()
