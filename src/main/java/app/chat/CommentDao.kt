package app.chat

import androidx.room.RoomDatabase
import app.persistence.dao.int
import app.persistence.dao.queryFirst

/**
 * DAO of the memory database's `likesEntity` table: the likes stored per liked target (its id and
 * type), as the likes list loads them page by page.
 */
class CommentDao(@JvmField val database: RoomDatabase) {

    /** The number of likes stored for target [targetId] of type [targetType]. */
    fun count(targetId: String, targetType: String): Int = database.queryFirst(
        "SELECT COUNT(*) AS n FROM `likesEntity` WHERE `targetId` = ? AND `targetType` = ?",
        arrayOf(targetId, targetType),
    ) { it.int("n") } ?: 0
}
