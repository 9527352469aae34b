/*
 * Model for a channel update pushed over the web socket, where the channel sits one level down
 * under content.messageChannel.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class WebSocketChannelUpdatedResponse(var content: NestedContent) : WebSocketBaseResponse() {
    /**
     * Read through content on every access, so it follows any later reassignment of content or its
     * messageChannel.
     */
    val channelResponse: com.quaranix.messenger.android.io.model.receive.ChannelResponse
        get() = content.messageChannel

    @Keep
    @JsonClass(generateAdapter = true)
    class NestedContent(var messageChannel: com.quaranix.messenger.android.io.model.receive.ChannelResponse)
}
