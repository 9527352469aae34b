package app.persistence.dao

import android.database.Cursor
import androidx.paging.DataSource
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetDataSource
import app.chat.model.Contact
import app.chat.model.NewColleague

/**
 * DAO of the `newColleagues` table: users who joined recently, newest first, and whether the user
 * has seen them.
 */
class NewColleaguesDao(@JvmField val database: RoomDatabase) {

    /** Stores [colleagues], keeping the stored row (and its seen flag) of one already known. */
    internal fun insertAll(colleagues: List<NewColleague>) {
        database.inTransaction { NotificationInsertAdapter(null, database, 1).insert(colleagues) }
    }

    /** Every stored colleague, newest first. */
    internal fun getAll(): List<NewColleague> = database.queryList(
        "SELECT * FROM `newColleagues` ORDER BY `joinedTs` DESC", emptyArray(),
    ) { c ->
        NewColleague(
            c.string("id")!!, c.long("joinedTs") ?: 0L, c.string("firstName"), c.string("lastName"), c.string("email"),
            c.string("color"), c.string("avatar"), c.string("displayName"), c.string("displayNameInitials") ?: "",
            c.bool("userHasSeen") ?: false,
        )
    }

    /** How many stored colleagues the user has not seen. */
    fun countUnseen(): Int = database.queryFirst(
        "SELECT COUNT(*) AS n FROM `newColleagues` WHERE `userHasSeen` = 0", emptyArray(),
    ) { it.int("n") } ?: 0

    /**
     * The active contacts who joined within the week before [now] (epoch ms), unseen ones first,
     * then the newest first, as a paged source that follows changes of either table.
     */
    fun getRecentColleagues(now: Long): DataSource.Factory<Int, Contact> {
        val contacts = ContactDao2(database)
        return object : DataSource.Factory<Int, Contact>() {
            override fun create(): DataSource<Int, Contact> {
                val query = RoomSQLiteQuery.acquire(
                    "SELECT c.* FROM newColleagues AS n JOIN contact AS c ON (n.id = c.id) WHERE ? - n.joinedTs < 604800000 AND c.active = 1 ORDER BY n.userHasSeen ASC, n.joinedTs DESC",
                    1,
                )
                query.bindLong(1, now)
                return object : LimitOffsetDataSource<Contact>(database, query, false, "newColleagues", "contact") {
                    override fun convertRows(cursor: Cursor): List<Contact> {
                        val rows = ArrayList<Contact>(cursor.count)
                        while (cursor.moveToNext()) rows.add(contacts.read(cursor))
                        return rows
                    }
                }
            }
        }
    }

    /** Marks every stored colleague seen. */
    fun markAllSeen(): Int = database.execute("UPDATE `newColleagues` SET `userHasSeen` = 1 WHERE `userHasSeen` = 0")
}
