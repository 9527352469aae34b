package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * Processing state of an uploaded file's preview, as the preview-status endpoints and the
 * `item.preview.status` web socket topic send it.
 */
@Keep
enum class PreviewStatus {
    PROCESSING,
    SUCCESS,
    FAILED,
    CANNOT_PROCESS
}
