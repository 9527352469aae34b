/*
 * Maps a TimelineItemResponse2 field by field into the TimelineItemResponse shape and inserts it
 * through the view model's timeline interactor under the view model's sender id. It then sets
 * isSendingState to true. Nested sections such as the relevant share, attachments, permissions,
 * and link and video previews are rebuilt one to one, and null optional sections stay null. submit
 * is a suspend function, so it must run in a coroutine, and the flag changes only after the insert
 * returns.
 */
package app.kudos.ui

import androidx.lifecycle.p1_2
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.receive.AttachmentMetadata
import com.quaranix.messenger.android.io.model.receive.AttachmentResponse
import com.quaranix.messenger.android.io.model.receive.AttachmentStorage
import com.quaranix.messenger.android.io.model.receive.ImageMetaData
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.RelevantShareResponse
import com.quaranix.messenger.android.io.model.receive.SubscriptionInfoResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.model.receive.VideoPreviewResponse
import model.response.TimelineItemResponse2

// Converts the stored timeline item into a response, saves it and marks the post as sent.
internal class TimelinePostSubmitter(
    private val viewModel: CreatePollOrKudosViewModel,
    private val sourceData: TimelineItemResponse2
) {
    suspend fun submit() {
        // Arguments are positional, so their order must match the TimelineItemResponse
        // constructor. An unknown type id falls back to TimelineItemType.OTHER, and the two fixed
        // values near the end pass null and LikeCountResponse.EMPTY whatever the source holds.
        val convertedItem = TimelineItemResponse(
            sourceData.id,
            p1_2.o0(sourceData.author),
            sourceData.recipients?.map { p1_2.o0(it) },
            sourceData.text,
            TimelineItemType.map[sourceData.type.id] ?: TimelineItemType.OTHER,
            sourceData.created,
            sourceData.modified,
            sourceData.data?.let { p1_2.p0(it) },
            sourceData.stickyExpiry,
            sourceData.sticky,
            sourceData.unread,
            sourceData.edited,
            sourceData.webLink,
            sourceData.restricted,
            sourceData.relevantShare?.let {
                // The shared item's recipient is optional and maps to null when absent, while its
                // author and data are converted unconditionally.
                RelevantShareResponse(
                    it.id,
                    p1_2.o0(it.author),
                    it.recipient?.let { recipient -> p1_2.o0(recipient) },
                    p1_2.p0(it.data),
                    it.unread,
                    it.created,
                    it.modified
                )
            },
            sourceData.attachments?.map {
                // A null storage is looked up by the name UNKNOWN; Enum.valueOf throws
                // IllegalArgumentException for a name with no matching constant, which ends the
                // whole submit.
                AttachmentResponse(
                    it.id,
                    it.name,
                    it.contentType,
                    it.length,
                    it.created,
                    it.modified,
                    it.fileId,
                    it.senderId,
                    it.previewUrl,
                    AttachmentStorage.valueOf(it.storage?.name ?: "UNKNOWN"),
                    it.deleted,
                    it.metadata?.let { metaData ->
                        AttachmentMetadata(
                            metaData.image?.let { imageMetaData ->
                                ImageMetaData(
                                    imageMetaData.width,
                                    imageMetaData.height,
                                    imageMetaData.orientation,
                                )
                            }
                        )
                    }
                )
            },
            sourceData.permissions?.let {
                // Permission flags are passed in the same order they are read; swapping two
                // Boolean arguments would still compile, so an order mistake shows up only at
                // runtime.
                PermissionsResponse(
                    it.canEdit,
                    it.canDelete,
                    it.canLike,
                    it.canComment,
                    it.canShare,
                    it.canSticky,
                    it.canSubscribe,
                    it.canTranslate,
                    it.canReport,
                    it.canMarkUnread,
                    it.canManage
                )
            },
            sourceData.subscriptionInfo?.let { SubscriptionInfoResponse(it.id) },
            sourceData.linkPreviews?.map {
                // All fifteen preview fields map across by position, so neighbours of the same
                // type, such as the url strings, could be swapped without a compile error.
                LinkPreviewResponse(
                    it.url,
                    it.title,
                    it.description,
                    it.imageUrl,
                    it.iconUrl,
                    it.internal,
                    it.type,
                    it.videoUrl,
                    it.siteName,
                    it.targetId,
                    it.targetType,
                    it.entityId,
                    it.entityType,
                    it.imageId,
                    it.position
                )
            },
            sourceData.videoPreviews?.map {
                VideoPreviewResponse(
                    it.url,
                    it.title,
                    it.status,
                    it.description,
                    it.width,
                    it.height,
                    it.thumbnailUrl,
                    it.provider,
                    it.embedUrl,
                    it.type
                )
            },
            null,
            LikeCountResponse.EMPTY,
            sourceData.likedBy?.map { p1_2.o0(it) }
        )
        viewModel.timelineInteractor.insertTimelineItem(viewModel.senderId, convertedItem)
        // Set only after insertTimelineItem returns; if the insert throws, the flag keeps its
        // previous value.
        viewModel.isSendingState.value = true
    }
}
