package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.AppNavigation
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.Category
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse

/**
 * A page as stored locally: its identity, texts, images, apps and the user's subscription state.
 * The subscription flags default to false and adminIds and permissions to null.
 */
data class Page(
    val id: String?,
    val slug: String?,
    val typeName: String?,
    val created: Long?,
    val displayNameInitials: String?,
    val displayName: String?,
    val color: String?,
    val modified: Long?,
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
    val userSubscriptionsCount: Long?,
    val pageIsPublic: Boolean,
    val appNavigation: List<AppNavigation>?,
    val topApps: List<AppResponse>?,
    val subscribed: Boolean = false,
    val autoSubscribe: Boolean = false,
    val adminIds: List<String>? = null,
    val permissions: PermissionsResponse? = null,
    val localType: PageLocalType = PageLocalType.ALL,
) {
    companion object {
        /** Which local list a cached page belongs to: the user's subscribed pages or all pages. */
        enum class PageLocalType { SUBSCRIBED, ALL }

        /** No page: no id, no names, no images, not public. */
        @JvmField
        val EMPTY = Page(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, ImageUrls(), null, null, null, false, null, null)
    }
}
