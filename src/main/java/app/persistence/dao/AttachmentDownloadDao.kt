package app.persistence.dao

import androidx.room.RoomDatabase

/**
 * DAO of the `attachment_download` table: the WorkManager job that downloads an attachment and its
 * last known state, keyed by attachment id.
 */
class AttachmentDownloadDao(@JvmField val database: RoomDatabase) {

    /** Records (or replaces) the download job of [attachmentId]. */
    fun insert(attachmentId: String, workId: String?, state: String?) {
        database.execute(
            "INSERT OR REPLACE INTO `attachment_download` (`attachmentId`,`workId`,`state`) VALUES (?,?,?)",
            attachmentId, workId, state,
        )
    }

    /** The id of the job downloading [attachmentId], or null. */
    fun getWorkId(attachmentId: String): String? = database.queryFirst(
        "SELECT `workId` FROM `attachment_download` WHERE `attachmentId` = ?", arrayOf(attachmentId),
    ) { it.string("workId") }

    fun updateState(attachmentId: String, state: String?): Int =
        database.execute("UPDATE `attachment_download` SET `state` = ? WHERE `attachmentId` = ?", state, attachmentId)

    fun delete(attachmentId: String): Int =
        database.execute("DELETE FROM `attachment_download` WHERE `attachmentId` = ?", attachmentId)
}
