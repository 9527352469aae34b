package model.response

import kotlinx.serialization.Serializable
import model.request.PostRequest

/**
 * Only id, author, recipients, typeName, itemType and modified must be present when decoding;
 * recipients may be null but cannot be omitted.
 */
@Serializable
data class TimelineItemResponse(
    val id: String,
    val author: SenderItemResponse2,
    val recipients: List<SenderItemResponse2>?,
    val typeName: String,
    val itemType: ItemType,
    val created: Long = 0,
    val modified: Long,
    val data: PostRequest? = null,
    val stickyExpiry: Long? = null,
    val restricted: Boolean? = null,
    val unread: Boolean? = null,
    val parentPublic: Boolean? = null,
    val remoteReference: String? = "",
    val reportThresholdExceeded: Boolean? = false,
    val relevantShare: RelevantShareResponse? = null,
    val attachments: List<AttachmentResponse>? = null,
    val permissions: PermissionsResponse? = null,
    val subscriptionInfo: SubscriptionInfoResponse? = null,
    val linkPreviews: List<LinkPreviewResponse>? = null,
    val videoPreviews: List<VideoPreviewResponse>? = null,
    val praisedSenders: List<SenderItemResponse2>? = null
) {
    /**
     * Builds an item from post content alone: id and typeName are empty, itemType is OTHER,
     * modified is 0, and created falls back to its default of 0.
     */
    constructor(
        author: SenderItemResponse2,
        recipients: List<SenderItemResponse2>?,
        data: PostRequest?,
        stickyExpiry: Long?,
        restricted: Boolean?,
        unread: Boolean?,
        parentPublic: Boolean?,
        reportThresholdExceeded: Boolean?
    ) : this(
        id = "",
        author = author,
        recipients = recipients,
        typeName = "",
        itemType = ItemType.OTHER,
        modified = 0,
        data = data,
        stickyExpiry = stickyExpiry,
        restricted = restricted,
        unread = unread,
        parentPublic = parentPublic,
        reportThresholdExceeded = reportThresholdExceeded
    )
}
