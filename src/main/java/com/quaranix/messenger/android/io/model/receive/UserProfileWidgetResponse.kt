package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A widget of key "userprofile": a user's profile card. Read by Moshi through its Kotlin properties.
 */
@Keep
data class UserProfileWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: UserProfileWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * Settings of a "userprofile" widget; every value may be missing.
 */
@Keep
data class UserProfileWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val _selectedUser: String? = null,
    val _showInfo: Boolean? = null
) : WidgetSettingsResponse(_hideMobile)
