package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.persistence.data.TimelineData
import com.squareup.moshi.JsonClass

/**
 * Body of a timeline-item-updated event: the item's id, author, target and new data; modified is 0
 * when the frame does not carry it.
 */
@Keep
@JsonClass(generateAdapter = true)
data class WebSocketTimelineItemUpdatedResponse(
    val id: String,
    val author: SenderItemResponse,
    val target: Target,
    val data: TimelineData,
    val modified: Long = 0L
)
