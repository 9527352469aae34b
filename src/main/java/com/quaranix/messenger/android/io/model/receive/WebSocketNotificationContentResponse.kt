/*
 * Holds the optional notification carried inside a web socket notification event; as a data class
 * it compares by that single field.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WebSocketNotificationContentResponse(
    val notification: NotificationResponse?
)
