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
)
