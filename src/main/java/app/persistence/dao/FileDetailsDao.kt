package app.persistence.dao

import androidx.room.RoomDatabase
import app.prefs.Converters

/**
 * DAO of the `file_details` table in the memory database: the files shown in file lists and file
 * widgets; reads go through [FileDetailsCallable].
 */
class FileDetailsDao(@JvmField val database: RoomDatabase) : SubscriptionFlagDao {
    @JvmField
    val converters = Converters()

    override fun setSubscribedById(id: String, subscribed: Boolean): Int =
        database.setSubscribed("file_details", "id", id, subscribed)

    /** Marks the files with [ids] subscribed for notifications. */
    fun setSubscribedByIds(ids: List<String>): Int = database.markSubscribed("file_details", "id", ids)

    /** Removes the files of folder [parentId]. */
    fun deleteByParentId(parentId: String): Int =
        database.execute("DELETE FROM `file_details` WHERE `parentId` = ?", parentId)
}
