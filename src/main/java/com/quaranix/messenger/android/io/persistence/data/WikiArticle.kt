package com.quaranix.messenger.android.io.persistence.data

import app.blog.SubscribableTarget
import app.sync.TopicDestination
import app.sync.LikeWikiArticleTopic
import app.sync.ReactionWikiArticleTopic
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import app.chat.model.Sender
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.WikiArticleTranslationResponse

/**
 * A wiki article as cached in the `wiki_articles` table of the memory database. [parentId] is the
 * parent article (null for a top-level one), [wikiArticles] the number of child articles.
 */
data class WikiArticle(
    @get:JvmName("getIdValue") val id: String,
    val appId: String? = null,
    @get:JvmName("getSenderIdValue") val senderId: String? = null,
    val author: Sender? = null,
    val title: String? = null,
    val created: Long? = null,
    val modified: Long? = null,
    val displayName: String? = null,
    val typeName: String? = null,
    val itemType: String? = null,
    val parentPublic: Boolean = false,
    val sortOrder: Int? = null,
    val wikiArticles: Int? = null,
    val parentId: String? = null,
    val shareCount: Int = 0,
    val revisionNumber: Int = 0,
    val translations: List<WikiArticleTranslationResponse> = emptyList(),
    val defaultLanguage: String? = null,
    val subscriptionToken: String? = null,
    val commentCount: Int = 0,
    val likeCount: LikeCountResponse? = null,
    @get:JvmName("getPermissionsValue") val permissions: PermissionsResponse? = null,
    @get:JvmName("getSubscribedForNotificationsValue") val subscribedForNotifications: Boolean = false,
    val teaserImageWideUrl: String? = null,
    val showTeaserWithText: Boolean? = null,
) : SubscribableTarget {
    /** The interface reads the properties through these. */
    override fun getId(): String = id

    override fun getSenderId(): String? = senderId

    override fun getPermissions(): PermissionsResponse? = permissions

    override fun getSubscribedForNotifications(): Boolean = subscribedForNotifications

    /** Comments on this item are announced under its subscription token. */
    override fun getCommentSubscriptionToken(): String? = subscriptionToken

    override fun getRealTargetId(): String = id

    override fun getTargetType(): TargetTypeEnum = TargetTypeEnum.WIKI_ARTICLE

    /** The topic of its likes, or of its reactions when [reactions] is set (backends with reactions). */
    override fun subscriptionDestination(reactions: Boolean): TopicDestination =
        if (reactions) ReactionWikiArticleTopic.INSTANCE else LikeWikiArticleTopic.INSTANCE
}
