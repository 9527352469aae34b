package com.quaranix.messenger.android.io.model

/**
 * How far a queued file upload got: WAITING → QUEUED → COPIED → UPLOADING → UPLOADED, or ERROR.
 */
enum class UploadState {
    WAITING,
    QUEUED,
    COPIED,
    UPLOADING,
    UPLOADED,
    ERROR
}
