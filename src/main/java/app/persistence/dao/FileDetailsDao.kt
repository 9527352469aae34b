package app.persistence.dao

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.prefs.Converters
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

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

    /** The stored like count of file [id], or null when the file or its count is not stored. */
    suspend fun getLikeCountResponse(id: String): LikeCountResponse? = withContext(Dispatchers.IO) {
        val query = RoomSQLiteQuery.acquire("SELECT likeCountResponse FROM file_details WHERE id = ?", 1)
        query.bindString(1, id)
        FileDetailsCallable(this@FileDetailsDao, query, 2).call() as LikeCountResponse?
    }

    /** Stores [likes] as the like count of file [id]; returns the rows changed. */
    suspend fun updateLikeCountById(id: String, likes: LikeCountResponse): Int = withContext(Dispatchers.IO) {
        database.storeLikeCount(TargetTypeEnum.FILE, id, likes)
    }

    /**
     * Stores [file] (replacing the row with its id, keeping its subscription flag) and returns it
     * as stored.
     */
    suspend fun upsertAndReturn(file: FileDetails): FileDetails = withContext(Dispatchers.IO) {
        upsertFiles(listOf(file))
        getFile(file.id) ?: file
    }
}
