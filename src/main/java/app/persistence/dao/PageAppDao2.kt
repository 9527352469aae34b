package app.persistence.dao

import androidx.room.RoomDatabase

/**
 * DAO of the `permissions` table in the memory database: what the user may do with each item
 * (edit, like, share, comment, delete, act as sender, see the original author, make sticky).
 */
class PageAppDao2(@JvmField val database: RoomDatabase) {

    /** Whether the user may comment on item [id]; false when nothing is stored for it. */
    fun canComment(id: String): Boolean = database.queryFirst(
        "SELECT `comment` FROM `permissions` WHERE `id` = ?", arrayOf(id),
    ) { it.bool("comment") } ?: false

    /** Whether the user may edit item [id]; false when nothing is stored for it. */
    fun canEdit(id: String): Boolean = database.queryFirst(
        "SELECT `edit` FROM `permissions` WHERE `id` = ?", arrayOf(id),
    ) { it.bool("edit") } ?: false

    fun deleteById(id: String): Int = database.execute("DELETE FROM `permissions` WHERE `id` = ?", id)
}
