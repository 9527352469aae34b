/*
 * Stores and reads the video thumbnail rows. Inserts go through insertAdapter, and updates go
 * through updateAdapter, which binds the insert adapter's columns and matches the row by its `id`.
 * Each write method runs its adapter call inside database.inTransaction.
 */
package app.persistence.dao

import androidx.room.RoomDatabase
import app.chat.model.VideoPreviewData
import app.persistence.base.BaseDao

/**
 * DAO of the `video_preview_data` table in the memory database: the thumbnail of each video link.
 */
class VideoPreviewDataDao(@JvmField val database: RoomDatabase) : BaseDao() {
    @JvmField
    val insertAdapter = NotificationInsertAdapter(this, database, 13)
    /**
     * The key is read by casting the entity, so update and updateAll accept only VideoPreviewData
     * items; any other type fails with a ClassCastException.
     */
    @JvmField
    val updateAdapter = UpdateByKeyAdapter(database, insertAdapter, listOf("id")) { e -> listOf((e as VideoPreviewData).id) }

    override fun insert(item: Any): Long = database.inTransaction { insertAdapter.insertAndReturnId(item) }

    /**
     * filterNotNull drops null items before inserting, so the returned ids cover only the non-null
     * items.
     */
    override fun insertAll(items: List<*>): List<*> = database.inTransaction { insertAdapter.insertAndReturnIdsList(items.filterNotNull()) }

    override fun update(item: Any) = database.inTransaction { updateAdapter.handle(item); Unit }

    override fun updateAll(items: ArrayList<*>) = database.inTransaction { updateAdapter.handleMultiple(items.filterNotNull()); Unit }

    override fun upsert(item: Any): Any = database.inTransaction { super.upsert(item) }

    /** The thumbnail url stored for video [id], or null. */
    fun getThumbnailUrl(id: String): String? = database.queryFirst(
        "SELECT `thumbnailUrl` FROM `video_preview_data` WHERE `id` = ?", arrayOf(id),
    ) { it.string("thumbnailUrl") }
}
