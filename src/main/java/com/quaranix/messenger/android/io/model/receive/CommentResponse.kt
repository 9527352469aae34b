package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.persistence.data.Comment

/**
 * A comment (or, with [parentId], a reply) as the server sends it: on which item ([targetId],
 * [targetType]), by whom ([author]), its text, attachments, like count and the current user's
 * permissions on it. Times are epoch milliseconds.
 */
@Keep
data class CommentResponse(
    val id: String,
    val targetId: String? = null,
    val targetType: TargetTypeEnum? = null,
    val subjectId: String? = null,
    val author: SenderItemResponse? = null,
    val created: Long = 0L,
    val modified: Long = 0L,
    val message: String? = null,
    val edited: Boolean? = null,
    val removed: Boolean = false,
    val isReported: Boolean? = null,
    val permissions: PermissionsResponse? = null,
    val subCommentCount: Int? = null,
    val likeCount: LikeCountResponse? = null,
    val subscriptionToken: String? = null,
    val parentId: String? = null,
    val subscribedForNotifications: Boolean = false,
    val isTranslatable: Boolean = false,
    val attachments: List<AttachmentResponse>? = null,
) {
    /** The stored comment, without a translation yet; its sender is the author. */
    fun toComment(): Comment = Comment(
        id, targetId, targetType, author?.id, created, modified, message, edited, removed, isReported,
        permissions, subCommentCount, likeCount, subscriptionToken, parentId, subscribedForNotifications,
        null, false, isTranslatable,
    )
}
