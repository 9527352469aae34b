package app.sync

import app.chat.model.FileUpload

/**
 * The transfer state of one chat attachment as the chat shows it: nothing running ([Idle]), on
 * the server with its file id ([Success]), or failed with a message ([Failed]). Observers that
 * only tell socket-style events apart see it as a [SocketEvent].
 */
sealed class UploadState : SocketEvent() {

    object Idle : UploadState()

    data class Success(val fileId: String) : UploadState()

    data class Failed(val message: String) : UploadState()
}

/**
 * The chat's view of a stored upload: [Success] with the server's uid once it is uploaded,
 * [Failed] when the upload failed, [Idle] while it waits or runs.
 */
fun FileUpload.toUploadState(): UploadState = when (uploadState) {
    com.quaranix.messenger.android.io.model.UploadState.UPLOADED ->
        serverUid?.let { UploadState.Success(it) } ?: UploadState.Idle
    com.quaranix.messenger.android.io.model.UploadState.ERROR -> UploadState.Failed("Upload failed")
    else -> UploadState.Idle
}
