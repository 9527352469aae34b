package app.persistence.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import com.quaranix.messenger.android.io.model.receive.AttachmentStorage
import com.quaranix.messenger.android.io.persistence.data.Attachment

/**
 * DAO of the chat `attachment` table; the files of a message are linked through
 * `message_attachment`.
 */
class AttachmentDao(@JvmField val database: RoomDatabase) {

    /** Stores [attachment], replacing a stored row with the same id. */
    fun insert(attachment: Attachment) {
        val a = attachment
        database.execute(
            "INSERT OR REPLACE INTO `attachment` (`id`,`serverId`,`channelId`,`name`,`originalMimeType`,`contentType`,`length`,`created`,`modified`,`downloadUrl`,`localUri`,`fileId`,`storage`,`storageAvailable`,`webViewLink`,`width`,`height`,`displayName`,`orientation`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
            a.id, a.serverId, a.channelId, a.name, a.originalMimeType, a.contentType, a.length, a.created, a.modified,
            a.downloadUrl, a.localUri, a.fileId, a.storage?.name, a.storageAvailable, a.webViewLink, a.width, a.height,
            a.displayName, a.orientation,
        )
    }

    fun getById(id: String): Attachment? =
        database.queryFirst("SELECT * FROM `attachment` WHERE `id` = ?", arrayOf(id), ::read)

    /** The attachments of one message, through its `message_attachment` links. */
    fun getByMessageId(messageId: String): List<Attachment> = database.queryList(
        "SELECT a.* FROM `attachment` a INNER JOIN `message_attachment` m ON m.`attachmentId` = a.`id` WHERE m.`messageId` = ?",
        arrayOf(messageId), ::read,
    )

    /** Every attachment that has a local file recorded. */
    fun getAttachmentsWithLocalUri(): List<Attachment> =
        database.queryList("SELECT * FROM `attachment` WHERE `localUri` IS NOT NULL", emptyArray(), ::read)

    /** Forgets the local file of attachment [id]. */
    fun onRemoveLocal(id: String): Int =
        database.execute("UPDATE `attachment` SET `localUri` = NULL WHERE `id` = ?", id)

    /** Records the local file of attachment [id]. */
    fun setLocalUri(id: String, localUri: String?): Int =
        database.execute("UPDATE `attachment` SET `localUri` = ? WHERE `id` = ?", localUri, id)

    /** Sets the server id and download url of attachment [id] once its upload is known to the server. */
    fun updateServerIdAndUrl(serverId: String, url: String, id: String): Int =
        database.execute("UPDATE `attachment` SET `serverId` = ?, `downloadUrl` = ? WHERE `id` = ?", serverId, url, id)

    /** Records the web link of attachment [id] (a file kept in an external storage). */
    fun updateWebViewLink(webViewLink: String?, id: String): Int =
        database.execute("UPDATE `attachment` SET `webViewLink` = ? WHERE `id` = ?", webViewLink, id)

    fun deleteAttachment(id: String): Int = database.execute("DELETE FROM `attachment` WHERE `id` = ?", id)

    private fun read(c: Cursor) = Attachment(
        c.string("id")!!, c.string("serverId"), c.string("channelId"), c.string("name"), c.string("originalMimeType"),
        c.string("contentType"), c.long("length"), c.long("created"), c.long("modified"), c.string("downloadUrl"),
        c.string("localUri"), c.string("fileId"), c.string("storage")?.let(AttachmentStorage::valueOf), c.bool("storageAvailable"), c.string("webViewLink"),
        c.int("width"), c.int("height"), c.string("displayName"), c.int("orientation"),
    )
}
