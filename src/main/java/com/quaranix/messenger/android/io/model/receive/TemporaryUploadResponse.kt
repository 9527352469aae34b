package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * Answer to a temporary file upload: [uid] names the stored file, and a message later refers to
 * the file by it.
 */
@Keep
data class TemporaryUploadResponse(
    val uid: String
)
