package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Body of a channel-status-updated event: the channel whose status changed.
 */
@Keep
@JsonClass(generateAdapter = true)
data class WebSocketChannelStatusUpdatedContentResponse(
    val channelId: String
)
