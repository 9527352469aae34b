package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.persistence.data.TimelineData
import com.squareup.moshi.JsonClass

/**
 * The timeline item a target points at: author, recipients, type, data and its attachments and
 * previews. remoteReference may be absent.
 */
@Keep
@JsonClass(generateAdapter = true)
data class TargetDataResponse(
    val id: String,
    val created: Long,
    val author: SenderItemResponse,
    val data: TimelineData,
    val recipients: List<SenderItemResponse>?,
    val itemType: TimelineItemType,
    val attachments: List<AttachmentResponse>?,
    val linkPreviews: List<LinkPreviewResponse>?,
    val videoPreviews: List<VideoPreviewResponse>?,
    val remoteReference: String? = null
)
