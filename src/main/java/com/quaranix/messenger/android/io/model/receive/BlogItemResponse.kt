package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.persistence.data.NewsOriginalAuthor
import com.quaranix.messenger.android.io.persistence.data.TeaserImage
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One blog article in a news feed page. JSON "_permissions" is [permissions]; [commentCount] is
 * not read from JSON and starts at 0.
 */
@Keep
@JsonClass(generateAdapter = true)
data class BlogItemResponse(
    val id: String,
    val appId: String,
    val senderId: String,
    val created: Long,
    val title: String,
    val teaserText: String,
    val modified: Long,
    val publishDate: Long?,
    val showTeaserWithText: Boolean,
    val senderName: String? = null,
    val typeName: String? = null,
    val published: Boolean,
    val teaserImageUrl: String? = null,
    val teaserImage: TeaserImage? = null,
    val teaserImageWide: TeaserImage? = null,
    val teaserImageWideUrl: String? = null,
    val author: SenderItemResponse?,
    val originalAuthor: NewsOriginalAuthor? = null,
    val senderAvatarImageUrl: String? = null,
    val publishAsAuthor: Boolean = false,
    val commentsEnabled: Boolean? = null,
    val commentsFrozen: Boolean? = null,
    @Json(name = "_permissions") val permissions: PermissionsResponse? = null,
    val likeCountResponse: LikeCountResponse? = null,
    @Transient val commentCount: Int = 0,
    val displayName: String? = null,
    val defaultLanguage: String? = null,
    val usedLanguage: String? = null,
)
