/*
 * Model for a newly created message pushed over the web socket; content defaults to null when it
 * is absent.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class WebSocketMessageCreatedResponse(
    var content: MessageResponse? = null
) : WebSocketBaseResponse()
