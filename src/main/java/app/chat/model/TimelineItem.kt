package app.chat.model

import app.blog.SubscribableTarget
import app.sync.TopicDestination
import app.sync.LikeTimelineItemTopic
import app.sync.ReactionTimelineItemTopic
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.RelevantShareResponse
import com.quaranix.messenger.android.io.model.receive.StoryTargetItemResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.model.receive.VideoPreviewResponse
import com.quaranix.messenger.android.io.persistence.data.TimelineData

/**
 * A timeline post as cached in the `timelineItems` table. [internalId] is the local row id (null
 * lets SQLite assign one); [id] is the server id; [timelineSenderId] names the timeline (sender)
 * the item was loaded for.
 */
data class TimelineItem(
    val internalId: Int? = null,
    @get:JvmName("getIdValue") val id: String? = null,
    val data: TimelineData = TimelineData(),
    val timelineSenderId: String? = null,
    val author: Sender? = null,
    val recipient: Sender? = null,
    val itemType: TimelineItemType = TimelineItemType.POST,
    val created: Long = 0L,
    val stickyExpiry: Long? = null,
    val restricted: Boolean? = null,
    val unread: Boolean? = null,
    val parentPublic: Boolean? = null,
    val remoteReference: String? = null,
    val reportThresholdExceeded: Boolean? = null,
    val likeCountResponse: LikeCountResponse? = null,
    val relevantShareResponse: RelevantShareResponse? = null,
    val commentCount: Int? = null,
    val linkPreviews: List<LinkPreviewResponse>? = null,
    val videoPreviews: List<VideoPreviewResponse>? = null,
    @get:JvmName("getPermissionsValue") val permissions: PermissionsResponse? = null,
    val subscriptionToken: String? = null,
    val articleId: String? = null,
    val savedBookmark: Boolean = false,
    val bookMarkId: String? = null,
    val isPostConfirmed: Boolean = true,
    val storyTarget: StoryTargetItemResponse? = null,
    @get:JvmName("getSubscribedForNotificationsValue") val subscribedForNotifications: Boolean = false,
    val isTranslatable: Boolean = false,
    val praisedSenders: List<Sender>? = null,
) : SubscribableTarget {
    /** The files attached to the item (held in its [data]). */
    val attachments: List<com.quaranix.messenger.android.io.persistence.data.Attachment>?
        get() = data.attachments

    /** The interface reads the properties through these. */
    override fun getId(): String? = id

    override fun getPermissions(): PermissionsResponse? = permissions

    override fun getSubscribedForNotifications(): Boolean = subscribedForNotifications

    /** Comments on this item are announced under its subscription token. */
    override fun getCommentSubscriptionToken(): String? = subscriptionToken

    override fun getRealTargetId(): String = id ?: ""

    override fun getTargetType(): TargetTypeEnum = TargetTypeEnum.TIMELINE_ITEM

    /** The topic of its likes, or of its reactions when [reactions] is set (backends with reactions). */
    override fun subscriptionDestination(reactions: Boolean): TopicDestination =
        if (reactions) ReactionTimelineItemTopic.INSTANCE else LikeTimelineItemTopic.INSTANCE

    /** The sender whose timeline holds the item. */
    override fun getSenderId(): String? = timelineSenderId
}
