package app.persistence.dao

import androidx.room.RoomDatabase

/**
 * DAO of the `page_apps` table in the memory database: which app ids belong to which page or
 * community (sender); removals go through [PageAppDeleteStatement].
 */
class PageAppsDao(@JvmField val database: RoomDatabase) {

    /** Records app [id] of sender [senderId]. */
    fun insert(id: String, senderId: String?) {
        database.execute("INSERT OR REPLACE INTO `page_apps` (`id`,`senderId`) VALUES (?,?)", id, senderId)
    }

    /** The app ids of sender [senderId]. */
    fun getAppIds(senderId: String): List<String> =
        database.queryList("SELECT `id` FROM `page_apps` WHERE `senderId` = ?", arrayOf(senderId)) { it.string("id")!! }

    fun deleteBySenderId(senderId: String): Int = database.execute("DELETE FROM `page_apps` WHERE `senderId` = ?", senderId)
}
