package app.chat.model

import com.quaranix.messenger.android.io.model.UploadState

/**
 * A file queued for upload: where it lies on the device, what it is, and how far the upload got.
 * serverUid and uploaded stay null until the server has the file.
 */
data class FileUpload(
    val id: String?,
    val serverUid: String?,
    val localUri: String?,
    val filename: String?,
    val contentType: String?,
    val length: Long?,
    val created: Long,
    val uploaded: Long?,
    val uploadState: UploadState?,
    val sendOriginalFile: Boolean
) {
    /**
     * A file just picked on the device: not on the server yet, size unknown, WAITING to be
     * copied and uploaded.
     */
    constructor(
        id: String,
        localUri: String,
        filename: String?,
        contentType: String?,
        created: Long,
        sendOriginalFile: Boolean = false
    ) : this(id, null, localUri, filename, contentType, null, created, null, UploadState.WAITING, sendOriginalFile)

    /**
     * True for the user's own avatar or cover image, which the profile screen uploads under the
     * fixed ids "AVATARIMAGE" and "COVERIMAGE".
     */
    fun isAvatar(): Boolean = id == "AVATARIMAGE" || id == "COVERIMAGE"

    companion object {
        /**
         * Placeholder for "no upload": empty id and uri, created at 0.
         */
        @JvmField
        val DEFAULT = FileUpload("", "", null, null, 0L)
    }
}
