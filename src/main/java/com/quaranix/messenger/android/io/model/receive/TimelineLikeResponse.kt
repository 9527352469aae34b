package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Body of a like event: who reacted on which item, the new count, whether it was a like or an
 * unlike, and the reactions by count. The last four fields may be absent.
 */
@Keep
@JsonClass(generateAdapter = true)
data class TimelineLikeResponse(
    val target: WebSocketResponse.Target,
    val sender: SenderItemResponse,
    val count: Int = 0,
    val created: Boolean = false,
    val senderReaction: String? = null,
    val allReactionsByCount: List<SocialReactionCount>? = null
)
