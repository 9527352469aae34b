package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * Body of the attachment and image preview-status endpoints.
 */
@Keep
data class PreviewStatusResponse(
    val status: PreviewStatus
)
