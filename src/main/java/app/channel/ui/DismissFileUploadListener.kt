package app.channel.ui

import app.chat.model.FileUpload

/** Receives taps on a pending upload in an upload strip (to cancel, retry or remove it). */
interface DismissFileUploadListener {
    fun onUploadClick(upload: FileUpload)
}
