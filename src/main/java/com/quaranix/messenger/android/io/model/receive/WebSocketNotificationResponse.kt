/*
 * Model for a notification event from the web socket, wrapping a required content object whose
 * notification may itself be null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WebSocketNotificationResponse(
    val content: WebSocketNotificationContentResponse
) : WebSocketBaseResponse()
