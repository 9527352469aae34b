/*
 * Message body made of a clientMessageId string plus a nested MessageData whose only field is
 * message; all fields are required.
 */
package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CreateMessageRequest constructor(
    val clientMessageId: String,
    val messageData: MessageData,
) {
    @JsonClass(generateAdapter = true)
    class MessageData(
        val message: String,
    )

    companion object
}
