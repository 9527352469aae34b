package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * One app of a sender (page or workspace): its key (e.g. "timeline", "blog"), where it lives and
 * the current user's rights and the app's settings.
 */
@Keep
data class AppResponse(
    val id: String? = null,
    val name: String? = null,
    val key: String? = null,
    val slug: String? = null,
    val senderId: String? = null,
    val enabled: Boolean = false,
    val senderType: String? = null,
    val senderSlug: String? = null,
    val displayName: String? = null,
    val rootFolderId: String? = null,
    val isActive: Boolean = false,
    val permissions: AppPermissionResponse? = null,
    val settings: AppSettingsResponse? = null,
) : java.io.Serializable
