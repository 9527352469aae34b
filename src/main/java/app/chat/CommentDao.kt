package app.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.room.RoomDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.persistence.dao.execute
import app.persistence.dao.TimelineItemUpdateQuery
import app.persistence.dao.int
import app.persistence.dao.queryFirst
import app.persistence.dao.overwriteTimelineItem
import app.persistence.dao.readTimelineItem
import app.chat.model.TimelineEntry
import app.chat.model.TimelineItem
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import com.quaranix.messenger.android.io.persistence.data.TimelineData

/**
 * DAO of the memory database's `likesEntity` table: the likes stored per liked target (its id and
 * type), as the likes list loads them page by page; and the stored timeline items as the details
 * screen reads and changes them (their comment count, a reported item).
 */
class CommentDao(@JvmField val database: RoomDatabase) {

    /** The number of likes stored for target [targetId] of type [targetType]. */
    fun count(targetId: String, targetType: String): Int = database.queryFirst(
        "SELECT COUNT(*) AS n FROM `likesEntity` WHERE `targetId` = ? AND `targetType` = ?",
        arrayOf(targetId, targetType),
    ) { it.int("n") } ?: 0

    /** Stores [count] as the comment count of the timeline item [id] (or of the item that shares article [id]). */
    suspend fun updateTotalElements(count: Int, id: String): Int = withContext(Dispatchers.IO) {
        database.execute("UPDATE `timelineItems` SET `commentCount` = ? WHERE `id` = ? OR `articleId` = ?", count, id, id)
    }

    private val items get() = (database as CoyoMemoryDatabase).pollDao()

    /** The stored timeline item [id], or null. */
    suspend fun getItem(id: String): TimelineEntry? = withContext(Dispatchers.IO) {
        database.queryFirst("SELECT * FROM `timelineItems` WHERE `id` = ?", arrayOf(id)) { TimelineEntry(readTimelineItem(it, items.converters)) }
    }

    /** Writes [item] over its stored rows. */
    suspend fun update(item: TimelineItem) = withContext(Dispatchers.IO) { items.overwriteTimelineItem(item) }

    /** The stored timeline item [id] with its files, again after every change of the stored items (null: none stored). */
    fun getTimelineItem(id: String): LiveData<TimelineEntry?> = database.invalidationTracker.createLiveData<TimelineEntry?>(arrayOf("timelineItems"), false) {
        database.queryFirst("SELECT * FROM `timelineItems` WHERE `id` = ?", arrayOf(id)) { readTimelineItem(it, items.converters).let { item -> TimelineEntry(item, item.attachments.orEmpty()) } }
    }

    /** The like count of the stored timeline item [id] (none stored: no likes), again after every change. */
    fun getLikeCount(id: String?): LiveData<LikeCountResponse> = getTimelineItem(id.orEmpty()).map { it?.item?.likeCountResponse ?: LikeCountResponse() }

    /** Stores [data] as the data of the timeline item [id] (its update announced by the server). */
    suspend fun updateData(id: String?, data: TimelineData?): Int = if (id == null || data == null) 0 else withContext(Dispatchers.IO) {
        database.execute(TimelineItemUpdateQuery(database, 3), items.converters.timelineDataAdapter.toJson(data), id)
    }
}
