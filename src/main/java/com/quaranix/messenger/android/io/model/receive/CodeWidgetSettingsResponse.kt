package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * Settings of a code widget; only whether it is hidden on mobile is read.
 */
@Keep
data class CodeWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
) : WidgetSettingsResponse(_hideMobile)
