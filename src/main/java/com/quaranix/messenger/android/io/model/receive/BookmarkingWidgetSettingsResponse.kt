package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * Settings of a bookmarking widget; only whether it is hidden on mobile is read.
 */
@Keep
data class BookmarkingWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
) : WidgetSettingsResponse(_hideMobile)
