package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import app.blog.SubscribableTarget
import app.sync.LikeCommentTopic
import app.sync.ReactionCommentTopic
import app.sync.TopicDestination

/**
 * One comment or reply as stored in the memory database's `comment` table: on which item
 * ([targetId], [targetType]) and by whom, its text and its optional translation; times are epoch
 * milliseconds, [parentId] is set on replies.
 */
data class Comment(
    @get:JvmName("getIdValue") val id: String?,
    val targetId: String?,
    @get:JvmName("getTargetTypeValue") val targetType: TargetTypeEnum?,
    @get:JvmName("getSenderIdValue") val senderId: String?,
    val created: Long,
    val modified: Long,
    val message: String?,
    val edited: Boolean?,
    val removed: Boolean,
    val isReported: Boolean?,
    @get:JvmName("getPermissionsValue") val permissions: PermissionsResponse?,
    val subCommentCount: Int?,
    val likeCountResponse: LikeCountResponse?,
    val subscriptionToken: String?,
    val parentId: String?,
    @get:JvmName("getSubscribedForNotificationsValue") val subscribedForNotifications: Boolean,
    val translatedMessage: String?,
    val isTranslationDisplayed: Boolean,
    val isTranslatable: Boolean,
) : SubscribableTarget {
    /** The target type as stored in the `targetTypeName` column. */
    val targetTypeName: String? get() = targetType?.name

    /** A comment is the target of its replies: the interface reads the properties through these. */
    override fun getId(): String? = id

    override fun getTargetType(): TargetTypeEnum? = targetType

    override fun getSenderId(): String? = senderId

    override fun getPermissions(): PermissionsResponse? = permissions

    override fun getSubscribedForNotifications(): Boolean = subscribedForNotifications

    /** Replies to this comment are announced under its subscription token. */
    override fun getCommentSubscriptionToken(): String? = subscriptionToken

    override fun getRealTargetId(): String? = id

    /** The topic of its likes, or of its reactions when [reactions] is set (backends with reactions). */
    override fun subscriptionDestination(reactions: Boolean): TopicDestination =
        if (reactions) ReactionCommentTopic.INSTANCE else LikeCommentTopic.INSTANCE
}
