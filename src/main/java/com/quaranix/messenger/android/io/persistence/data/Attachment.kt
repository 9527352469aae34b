package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.AttachmentStorage

/**
 * A chat attachment as stored locally. serverId stays null until the server knows the file;
 * localUri is set once the file is on the device.
 */
data class Attachment(
    val id: String,
    val serverId: String?,
    val channelId: String?,
    val name: String?,
    val originalMimeType: String?,
    val contentType: String? = null,
    val length: Long? = null,
    val created: Long? = null,
    val modified: Long? = null,
    val downloadUrl: String?,
    val localUri: String? = null,
    val fileId: String? = null,
    val storage: AttachmentStorage? = null,
    val storageAvailable: Boolean? = null,
    val webViewLink: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val displayName: String? = null,
    val orientation: Int? = null
) {
    /** The id of the file on the server (null until it is uploaded). */
    val fileServerId: String?
        get() = serverId

    /** The file's name as shown to the user. */
    val fileName: String?
        get() = name

    /** The file's own mime type, else the one the server serves it with. */
    val mimeType: String?
        get() = originalMimeType ?: contentType

    /** The local file as a plain path: [localUri] without a `file:` scheme. */
    val localPath: String?
        get() = localUri?.removePrefix("file://")

    /**
     * True when the file lies in the server's own blob storage (or no storage is given), so it
     * can be downloaded; false for files in an external storage, which are opened by a web link.
     */
    /** The name shown for the file: its display name, else its file name. */
    val title: String?
        get() = displayName ?: name

    /**
     * The link of the file's preview on the server (its download path, which the preview URL
     * builder completes with the tenant host, size and format); null for a file not on the server.
     */
    val previewUrl: String?
        get() = downloadUrl?.takeIf { it.isNotBlank() }

    /** Whether the file is a picture, which is shown (and opened) as its preview image. */
    fun canPreview(): Boolean = mimeType?.startsWith("image/") == true

    fun isInternal(): Boolean =
        storage == null || storage == AttachmentStorage.LOCAL_BLOB_STORAGE

    companion object {
        /**
         * Placeholder with an empty id and every other field null.
         */
        @JvmField
        val EMPTY = Attachment("", null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null)
    }
}
