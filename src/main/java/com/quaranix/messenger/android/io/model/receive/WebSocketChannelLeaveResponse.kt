package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * Sent on the user's messaging topic when the user left (or was removed from) a channel.
 */
@Keep
class WebSocketChannelLeaveResponse(var content: NestedContent) : WebSocketBaseResponse() {
    val channelId: String
        get() = content.channelId

    @Keep
    class NestedContent(var channelId: String)
}
