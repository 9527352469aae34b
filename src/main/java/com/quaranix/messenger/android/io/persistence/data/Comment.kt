package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

/**
 * One comment or reply as stored in the memory database's `comment` table: on which item
 * ([targetId], [targetType]) and by whom, its text and its optional translation; times are epoch
 * milliseconds, [parentId] is set on replies.
 */
data class Comment(
    val id: String?,
    val targetId: String?,
    val targetType: TargetTypeEnum?,
    val senderId: String?,
    val created: Long,
    val modified: Long,
    val message: String?,
    val edited: Boolean?,
    val removed: Boolean,
    val isReported: Boolean?,
    val permissions: PermissionsResponse?,
    val subCommentCount: Int?,
    val likeCountResponse: LikeCountResponse?,
    val subscriptionToken: String?,
    val parentId: String?,
    val subscribedForNotifications: Boolean,
    val translatedMessage: String?,
    val isTranslationDisplayed: Boolean,
    val isTranslatable: Boolean,
) {
    /** The target type as stored in the `targetTypeName` column. */
    val targetTypeName: String? get() = targetType?.name
}
