package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * Settings of an app: whether it is public, and the folder and sender it opens at.
 */
@Keep
data class AppSettingsResponse(
    val isPublic: Boolean,
    val folderId: String?,
    val senderId: String?,
) : java.io.Serializable
