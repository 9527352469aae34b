package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * Frame of the preview-status topic; a missing content means the preview is still processing.
 */
@Keep
data class WebSocketPreviewStatusResponse(
    val content: PreviewStatusResponse?
) : WebSocketBaseResponse()
