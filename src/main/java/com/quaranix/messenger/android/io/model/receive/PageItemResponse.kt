package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * One page as the server lists it; PageWithSubscriptionInfo turns it into the stored Page.
 */
@Keep
@JsonClass(generateAdapter = true)
data class PageItemResponse(
    val id: String,
    val slug: String,
    val typeName: String,
    val created: Long,
    val displayNameInitials: String?,
    val displayName: String?,
    val color: String?,
    val modified: Long,
    val publishDate: Long?,
    val name: String?,
    val description: String?,
    val usedLanguage: String?,
    val defaultLanguage: String?,
    val published: Boolean?,
    val categories: List<Category>?,
    val imageUrls: ImageUrls,
    val visibility: String?,
    val autoSubscribeType: String?,
    val userSubscriptionsCount: Long,
    val `public`: Boolean,
    val appNavigation: List<AppNavigation>?,
    val topApps: List<AppResponse>?,
    val adminIds: List<String>?,
    val permissions: PermissionsResponse?
)
