package app.persistence.dao

import android.database.Cursor
import androidx.paging.DataSource
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetDataSource
import app.chat.model.Contact
import app.chat.model.jsonParse

/**
 * The user directory (`contact` table) as the chat, search and profile code use it: rows are
 * written through [ContactDao], single columns through the [ContactUpdateQuery] statements, and
 * read as [Contact]s, one by one or as paged search results.
 */
class ContactDao2(@JvmField val database: RoomDatabase) {
    private val writer = ContactDao(database)
    private val avatarUpdate = ContactUpdateQuery(database, 0)
    private val coverUpdate = ContactUpdateQuery(database, 1)
    private val interactionsUpdate = ContactUpdateQuery(database, 2)
    private val messagingPermissionUpdate = ContactUpdateQuery(database, 3)

    /** The contact columns in the order of [Contact]'s constructor (that of the contact update statement). */
    private val columns: List<String> by lazy {
        val update = ContactDeleteOrUpdateAdapter(null, database, 1).createQuery()
        Regex("`(\\w+)` = \\?").findAll(update.substringAfter(" SET ").substringBefore(" WHERE "))
            .map { it.groupValues[1] }.toList()
    }

    /** Inserts [contact], or rewrites its row when one with the same id is stored. */
    fun upsert(contact: Contact): Contact = writer.upsert(contact) as Contact

    /** Writes [contacts] the upsert way, in one transaction. */
    fun upsertAll(contacts: List<Contact>) = writer.upsertAll(contacts)

    /** Inserts [contacts]; a stored contact is kept (its id in the result is -1). */
    fun insertAll(contacts: List<Contact>): List<*> = writer.insertAll(contacts)

    fun updateAvatar(avatar: String?, id: String?): Int = run(avatarUpdate, avatar, id)

    fun updateCover(cover: String?, id: String?): Int = run(coverUpdate, cover, id)

    /** Counts one more interaction with contact [id] (search ranks by it). */
    fun incrementInteractions(id: String): Int = run(interactionsUpdate, id)

    fun updateMessagingPermission(id: String, hasMessagingPermission: Boolean): Int =
        run(messagingPermissionUpdate, hasMessagingPermission, id)

    fun getById(id: String): Contact? =
        database.queryFirst("SELECT * FROM contact WHERE id = ?", arrayOf(id), ::read)

    /**
     * Contacts matching [whereClause] (an SQL condition on the contact columns), ordered by
     * [orderPrefix] (empty, or order terms ending in ", ") and then by name, as a paged source.
     */
    fun searchContacts(whereClause: String, orderPrefix: String): DataSource.Factory<Int, Contact> =
        pagedQuery(whereClause, orderPrefix)

    /** The same as [searchContacts], under the name the search screen uses. */
    fun queryContacts(whereClause: String, orderPrefix: String): DataSource.Factory<Int, Contact> =
        pagedQuery(whereClause, orderPrefix)

    private fun pagedQuery(whereClause: String, orderPrefix: String) = object : DataSource.Factory<Int, Contact>() {
        override fun create(): DataSource<Int, Contact> {
            val where = whereClause.ifBlank { "1" }
            val sql = "SELECT * FROM contact WHERE $where ORDER BY ${orderPrefix}displayName COLLATE NOCASE"
            val query = RoomSQLiteQuery.acquire(sql, 0)
            return object : LimitOffsetDataSource<Contact>(database, query, false, "contact") {
                override fun convertRows(cursor: Cursor): List<Contact> {
                    val rows = ArrayList<Contact>(cursor.count)
                    while (cursor.moveToNext()) rows.add(read(cursor))
                    return rows
                }
            }
        }
    }

    private fun run(statement: ContactUpdateQuery, vararg args: Any?): Int {
        val compiled = statement.acquire()
        try {
            args.forEachIndexed { i, arg ->
                when (arg) {
                    null -> compiled.bindNull(i + 1)
                    is Boolean -> compiled.bindLong(i + 1, if (arg) 1L else 0L)
                    else -> compiled.bindString(i + 1, arg.toString())
                }
            }
            return database.inTransaction { compiled.executeUpdateDelete() }
        } finally {
            statement.release(compiled)
        }
    }

    internal fun read(c: Cursor): Contact {
        fun s(i: Int) = c.string(columns[i])
        fun b(i: Int) = c.bool(columns[i]) ?: false
        return Contact(
            s(0)!!, c.long(columns[1]) ?: 0L, s(2), s(3), s(4) ?: "", b(5), b(6), s(7), s(8), s(9), s(10), s(11),
            s(12), s(13), s(14), s(15), s(16), s(17), s(18), s(19), s(20), s(21), s(22), s(23), s(24), s(25), s(26),
            s(27), s(28), s(29) ?: "", s(30), s(31), s(32), b(33), s(34), c.long(columns[35]) ?: 0L, s(36).jsonParse(),
            s(37), s(38), s(39), b(40),
        )
    }
}
