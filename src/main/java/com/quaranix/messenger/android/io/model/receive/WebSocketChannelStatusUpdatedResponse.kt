/*
 * Model for a channel status update pushed over the web socket; its content object is required and
 * has no default.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class WebSocketChannelStatusUpdatedResponse(
    var content: WebSocketChannelStatusUpdatedContentResponse
) : WebSocketBaseResponse()
