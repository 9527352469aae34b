package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Parts of an outgoing message or comment; [Attachment] names an uploaded file by the key the
 * upload returned.
 */
class SendMessageRequest {

    @Keep
    @JsonClass(generateAdapter = true)
    data class Attachment(
        val key: String,
        val name: String,
        val type: String
    )
}
