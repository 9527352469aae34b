package app.persistence.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import app.chat.model.AttachmentFileUpload
import app.chat.model.AttachmentUpload
import app.chat.model.FileUpload
import app.prefs.Converters
import com.quaranix.messenger.android.io.model.UploadState

/**
 * DAO of the `file_upload` table: files picked for a chat message, copied and uploaded in the
 * background; `attachment_upload` links each upload to its channel and, once the message is
 * saved, to its attachment.
 */
class FileUploadDao(@JvmField val database: RoomDatabase) {

    /** Inserts [upload], or rewrites its row when one with the same id is stored; returns it. */
    fun upsert(upload: FileUpload): FileUpload {
        database.execute(
            "INSERT OR REPLACE INTO `file_upload` (`id`,`serverUid`,`localUri`,`filename`,`contentType`,`length`,`created`,`uploaded`,`uploadState`,`sendOriginalFile`) VALUES (?,?,?,?,?,?,?,?,?,?)",
            upload.id, upload.serverUid, upload.localUri, upload.filename, upload.contentType, upload.length,
            upload.created, upload.uploaded, upload.uploadState?.name, upload.sendOriginalFile,
        )
        return upload
    }

    /** Rewrites the stored row of [upload] ([FileUploadEntityAdapter]); returns the number of rows changed. */
    fun update(upload: FileUpload): Int {
        val adapter = FileUploadEntityAdapter(this, database, 1)
        return database.inTransaction { adapter.handle(upload) }
    }

    fun getById(id: String): FileUpload? =
        database.queryFirst("SELECT * FROM `file_upload` WHERE `id` = ?", arrayOf(id), ::read)

    /** The uploads of [channelId] not yet assigned to a message attachment, with their links. */
    fun getPendingUploads(channelId: String): List<AttachmentFileUpload> = database.queryList(
        "SELECT u.`id` AS linkId, u.`attachmentId` AS linkAttachmentId, u.`channelId` AS linkChannelId, f.* " +
            "FROM `attachment_upload` u INNER JOIN `file_upload` f ON f.`id` = u.`id` " +
            "WHERE u.`channelId` = ? AND u.`attachmentId` IS NULL ORDER BY f.`created`",
        arrayOf(channelId),
    ) { c ->
        AttachmentFileUpload(
            AttachmentUpload(c.string("linkId")!!, c.string("linkAttachmentId"), c.string("linkChannelId")!!),
            read(c),
        )
    }

    /**
     * Links upload [uploadId], while it has no attachment, to attachment [attachmentId] (the
     * statement [AttachmentUploadDao] holds); returns the number of links changed.
     */
    fun assignAttachment(attachmentId: String, uploadId: String?): Int =
        database.execute((database as CoyoDatabase).attachmentUploadDao().attachIdStatement, attachmentId, uploadId)

    fun delete(id: String): Int = database.execute("DELETE FROM `file_upload` WHERE `id` = ?", id)

    /**
     * The stored uploads that have not reached the server (any state but UPLOADED), oldest first,
     * without the profile image uploads ("AVATARIMAGE", "COVERIMAGE"), which run on their own.
     */
    fun getUnfinished(): List<FileUpload> = database.queryList(
        "SELECT * FROM `file_upload` WHERE (`uploadState` IS NULL OR `uploadState` != ?) AND `id` NOT IN (?, ?) ORDER BY `created`",
        arrayOf(UploadState.UPLOADED.name, "AVATARIMAGE", "COVERIMAGE"),
        ::read,
    )

    private fun read(c: Cursor) = FileUpload(
        c.string("id"), c.string("serverUid"), c.string("localUri"), c.string("filename"), c.string("contentType"),
        c.long("length"), c.long("created") ?: 0L, c.long("uploaded"),
        Converters.toUploadState(c.string("uploadState")), c.bool("sendOriginalFile") ?: false,
    )
}
