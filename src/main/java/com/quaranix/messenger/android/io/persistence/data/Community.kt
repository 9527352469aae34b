package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.AppNavigation
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.Category
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse

/**
 * One community as the communities lists store it (`communities` table of the memory database),
 * once per list it was loaded for ([localType]); times are epoch milliseconds.
 */
data class Community(
    @JvmField val id: String?,
    @JvmField val slug: String?,
    @JvmField val typeName: String?,
    @JvmField val created: Long?,
    @JvmField val displayNameInitials: String?,
    @JvmField val displayName: String?,
    @JvmField val color: String?,
    @JvmField val modified: Long?,
    @JvmField val publishDate: Long?,
    @JvmField val name: String?,
    @JvmField val description: String?,
    @JvmField val usedLanguage: String?,
    @JvmField val defaultLanguage: String?,
    @JvmField val published: Boolean?,
    @JvmField val categories: ArrayList<Category>?,
    @JvmField val imageUrls: ImageUrls,
    @JvmField val visibility: String?,
    @JvmField val membershipStatus: MembershipStatus?,
    @JvmField val communityIsPublic: Boolean,
    @JvmField val appNavigation: ArrayList<AppNavigation>?,
    @JvmField val topApps: ArrayList<AppResponse>?,
    @JvmField val subscribed: Boolean,
    @JvmField val memberCount: Int,
    @JvmField val permissions: PermissionsResponse?,
    @JvmField val localType: CommunityLocalType?,
)
