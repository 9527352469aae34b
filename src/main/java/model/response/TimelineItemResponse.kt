/*
 * Describes one timeline entry from a response: its author, recipients, type, timestamps, post
 * data and optional extras such as attachments, previews, permissions and praise.
 * TimelineItemResponseSerializer picks child serializers from the companion table by element
 * index. It passes the values it read, plus a bit mask, into the internal constructor, which gives
 * each optional element that was not read its default. The public secondary constructor builds an
 * entry locally, with no id or type. The table order, the mask bits and the property order must
 * all agree.
 */
package model.response

import kotlinx.serialization.Serializable
import model.request.PostRequest
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import model.request.ShareDataSerializer

/**
 * Element index follows property order, so bit i of the mask is property i. 0x5F covers bits 0 to
 * 4 and bit 6, leaving out created (bit 5), which defaults to 0. For example, seen1 = 0x45F gives
 * the required fields plus unread (bit 10). Then created becomes 0, remoteReference "",
 * reportThresholdExceeded false, and every other optional element null.
 */
@Serializable
data class TimelineItemResponse2(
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
    val relevantShare: RelevantShareResponse2? = null,
    val attachments: List<AttachmentResponse2>? = null,
    val permissions: PermissionsResponse2? = null,
    val subscriptionInfo: SubscriptionInfoResponse2? = null,
    val linkPreviews: List<LinkPreviewResponse2>? = null,
    val videoPreviews: List<VideoPreviewResponse>? = null,
    val praisedSenders: List<SenderItemResponse2>? = null
) {
    /**
     * Used by [TimelineItemResponseSerializer]: bit i of [seen1] is set when element i was read,
     * and an element that was not read keeps its default. id, author, recipients, typeName,
     * itemType and modified are required. The lists come from the serializers in [serializers].
     */
    @Suppress("UNCHECKED_CAST")
    internal constructor(
        seen1: Int,
        id: String?,
        author: SenderItemResponse2?,
        recipients: List<*>?,
        typeName: String?,
        itemType: ItemType?,
        created: Long,
        modified: Long,
        data: PostRequest?,
        stickyExpiry: Long?,
        restricted: Boolean?,
        unread: Boolean?,
        parentPublic: Boolean?,
        remoteReference: String?,
        reportThresholdExceeded: Boolean?,
        relevantShare: RelevantShareResponse2?,
        attachments: List<*>?,
        permissions: PermissionsResponse2?,
        subscriptionInfo: SubscriptionInfoResponse2?,
        linkPreviews: List<*>?,
        videoPreviews: List<*>?,
        praisedSenders: List<*>?,
    ) : this(
        id = if ((seen1 and 0x5F) == 0x5F) id!! else missingElements(seen1, 0x5F, TimelineItemResponseSerializer.descriptor),
        author = author!!,
        recipients = recipients as List<SenderItemResponse2>?,
        typeName = typeName!!,
        itemType = itemType!!,
        created = if ((seen1 and 0x20) != 0) created else 0,
        modified = modified,
        data = if ((seen1 and 0x80) != 0) data else null,
        stickyExpiry = if ((seen1 and 0x100) != 0) stickyExpiry else null,
        restricted = if ((seen1 and 0x200) != 0) restricted else null,
        unread = if ((seen1 and 0x400) != 0) unread else null,
        parentPublic = if ((seen1 and 0x800) != 0) parentPublic else null,
        remoteReference = if ((seen1 and 0x1000) != 0) remoteReference else "",
        reportThresholdExceeded = if ((seen1 and 0x2000) != 0) reportThresholdExceeded else false,
        relevantShare = if ((seen1 and 0x4000) != 0) relevantShare else null,
        attachments = if ((seen1 and 0x8000) != 0) attachments as List<AttachmentResponse2>? else null,
        permissions = if ((seen1 and 0x10000) != 0) permissions else null,
        subscriptionInfo = if ((seen1 and 0x20000) != 0) subscriptionInfo else null,
        linkPreviews = if ((seen1 and 0x40000) != 0) linkPreviews as List<LinkPreviewResponse2>? else null,
        videoPreviews = if ((seen1 and 0x80000) != 0) videoPreviews as List<VideoPreviewResponse>? else null,
        praisedSenders = if ((seen1 and 0x100000) != 0) praisedSenders as List<SenderItemResponse2>? else null,
    )

    /**
     * Builds an entry with no server identity: id and typeName are empty, itemType is OTHER and
     * modified is 0. created, remoteReference and every element not passed here take the primary
     * constructor's defaults (0, "" or null).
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

    /**
     * The table has 21 entries, one per property in declaration order, so an index here equals a
     * bit position in the internal constructor's mask. For example, index 7, ShareDataSerializer,
     * decodes data (bit 0x80). The unchecked List casts in the internal constructor rely on the
     * list entries here producing the matching element types.
     */
    companion object {
        /** Child serializers by element index, for [TimelineItemResponseSerializer]. */
        internal val serializers = childSerializerTable(
            String.serializer(),
            SenderItemResponseSerializer,
            ListSerializer(SenderItemResponseSerializer),
            String.serializer(),
            ItemType.serializer(),
            Long.serializer(),
            Long.serializer(),
            ShareDataSerializer,
            Long.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            String.serializer(),
            Boolean.serializer(),
            RelevantShareResponseSerializer,
            ListSerializer(AttachmentResponseSerializer),
            PermissionsResponseSerializer,
            SubscriptionInfoSerializer,
            ListSerializer(LinkPreviewResponseSerializer),
            ListSerializer(VideoPreviewResponseSerializer),
            ListSerializer(SenderItemResponseSerializer),
        )
    }
}
