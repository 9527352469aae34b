package app.chat.model

import app.blog.SubscribableTarget
import app.sync.TopicDestination
import app.sync.LikeBlogArticleTopic
import app.sync.ReactionBlogArticleTopic
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.PodcastLanguagesResponse
import com.quaranix.messenger.android.io.persistence.data.NewsOriginalAuthor

/**
 * A blog (news) article as cached in the `news` table of the memory database. Only the id is
 * required: a screen that opens an article by id, sender and app builds one with the rest left at
 * the defaults and loads the details afterwards.
 */
data class NewsEntity(
    @get:JvmName("getIdValue") val id: String,
    @get:JvmName("getSenderIdValue") val senderId: String? = null,
    val appId: String? = null,
    val title: String? = null,
    val teaserText: String? = null,
    val teaserImageUrl: String? = null,
    val teaserImageWideUrl: String? = null,
    val showTeaserWithText: Boolean? = null,
    val senderName: String? = null,
    val senderType: String? = null,
    val typeName: String? = null,
    val created: Long? = null,
    val updated: Long? = null,
    val publishDate: Long? = null,
    val author: Sender? = null,
    val originalAuthor: NewsOriginalAuthor? = null,
    val senderAvatarImageUrl: String? = null,
    val publishAsAuthor: Boolean = false,
    val translations: Map<String, Any>? = null,
    val defaultLanguage: String? = null,
    val published: Boolean = false,
    val commentsEnabled: Boolean? = null,
    val commentsFrozen: Boolean? = null,
    @get:JvmName("getPermissionsValue") val permissions: PermissionsResponse? = null,
    val likeCountResponse: LikeCountResponse? = null,
    val commentCount: Int = 0,
    val subscriptionToken: String? = null,
    val personalFeedItem: Boolean = false,
    @get:JvmName("getSubscribedForNotificationsValue") val subscribedForNotifications: Boolean = false,
    val usedLanguage: String? = null,
    val isContentTranslatable: Boolean = false,
    val isTitleTranslatable: Boolean = false,
    val isTeaserTranslatable: Boolean = false,
    val isTranslationDisplayed: Boolean = false,
    val titleTranslation: String? = null,
    val teaserTranslation: String? = null,
    val teaserImageWideFileId: String? = null,
    val teaserImageWideSenderId: String? = null,
    val podcastLanguages: List<PodcastLanguagesResponse>? = null,
    /** The blog app's slug and its page's or workspace's, read off an article's URL. */
    val name: String? = null,
    val pageName: String? = null,
) : SubscribableTarget, java.io.Serializable {
    /** The interface reads the properties through these. */
    override fun getId(): String = id

    override fun getSenderId(): String? = senderId

    override fun getPermissions(): PermissionsResponse? = permissions

    override fun getSubscribedForNotifications(): Boolean = subscribedForNotifications

    /** Comments on this item are announced under its subscription token. */
    override fun getCommentSubscriptionToken(): String? = subscriptionToken

    override fun getRealTargetId(): String = id

    override fun getTargetType(): TargetTypeEnum = TargetTypeEnum.BLOG_ARTICLE

    /** The topic of its likes, or of its reactions when [reactions] is set (backends with reactions). */
    override fun subscriptionDestination(reactions: Boolean): TopicDestination =
        if (reactions) ReactionBlogArticleTopic.INSTANCE else LikeBlogArticleTopic.INSTANCE
}
