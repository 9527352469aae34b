package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.persistence.data.NewsOriginalAuthor
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One blog article with its details. JSON "parentPublic" is [isPublic], "published" is
 * [isPublished] and "_permissions" is [permissionsResponse].
 */
@Keep
@JsonClass(generateAdapter = true)
data class BlogItemDetailResponse(
    val id: String,
    @Json(name = "parentPublic") val isPublic: Boolean,
    @Json(name = "published") val isPublished: Boolean? = null,
    val subscriptionInfo: SubscriptionInfoResponse? = null,
    @Json(name = "_permissions") val permissionsResponse: PermissionsResponse? = null,
    val appId: String,
    val senderId: String,
    val created: Long,
    val modified: Long,
    val title: String,
    val typeName: String?,
    val teaserText: String? = null,
    val teaserImage: FileResponse? = null,
    val teaserImageWide: FileResponse? = null,
    val publishDate: Long? = null,
    val showTeaserWithText: Boolean? = null,
    val author: SenderItemResponse? = null,
    val originalAuthor: NewsOriginalAuthor? = null,
    val publishAsAuthor: Boolean? = null,
    val defaultLanguage: String? = null,
    val podcastLanguages: List<PodcastLanguagesResponse>?,
    val usedLanguage: String? = null,
    val commentsEnabled: Boolean? = null,
    val commentsFrozen: Boolean? = null,
    val translations: Map<String, Any>? = null,
    val likeCountResponse: LikeCountResponse? = null,
    val commentCount: Int = 0,
    val isContentTranslatable: Boolean = false,
    val isTitleTranslatable: Boolean = false,
    val isTeaserTranslatable: Boolean = false,
)
