package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.persistence.data.TimelineData

/**
 * The share of a timeline item that is relevant to the viewer (who shared it, where, with what
 * text), stored as JSON with the timeline item.
 */
@Keep
data class RelevantShareResponse(
    val id: String? = null,
    val author: SenderItemResponse? = null,
    val recipient: SenderItemResponse? = null,
    val data: TimelineData? = null,
    val unread: Boolean? = null,
    val stickyExpiry: Long? = null,
    val created: Long? = null,
)
