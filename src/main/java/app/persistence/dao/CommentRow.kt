package app.persistence.dao

import androidx.room.RoomDatabase

/**
 * DAO of the `RemoteKey` table in the memory database: for each paged list (its label) the key of
 * the next page to load, or null when the last page is in.
 */
class CommentRow(@JvmField val database: RoomDatabase) {

    /** Stores [nextKey] as the next page key of list [label]. */
    fun insert(label: String, nextKey: String?) {
        database.execute("INSERT OR REPLACE INTO `RemoteKey` (`label`,`nextKey`) VALUES (?,?)", label, nextKey)
    }

    /** The next page key of list [label], or null. */
    fun getNextKey(label: String): String? =
        database.queryFirst("SELECT `nextKey` FROM `RemoteKey` WHERE `label` = ?", arrayOf(label)) { it.string("nextKey") }

    fun deleteByLabel(label: String): Int = database.execute("DELETE FROM `RemoteKey` WHERE `label` = ?", label)
}
