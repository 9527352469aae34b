package app.persistence.dao

import androidx.room.RoomDatabase

/**
 * Reads the threads of the `comment` table in the memory database: the replies of a comment are
 * the rows whose `parentId` is its id.
 */
class ThreadDao(@JvmField val database: RoomDatabase) {

    /** The ids of the replies to comment [parentId], oldest first. */
    fun getReplyIds(parentId: String): List<String> = database.queryList(
        "SELECT `id` FROM `comment` WHERE `parentId` = ? ORDER BY `created`", arrayOf(parentId),
    ) { it.string("id")!! }

    /** Stores the number of replies of comment [id]. */
    fun setSubCommentCount(id: String, count: Int): Int =
        database.execute("UPDATE `comment` SET `subCommentCount` = ? WHERE `id` = ?", count, id)

    /** Removes the replies to comment [parentId]. */
    fun deleteReplies(parentId: String): Int = database.execute("DELETE FROM `comment` WHERE `parentId` = ?", parentId)
}
