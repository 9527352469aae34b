package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * Settings the server shows before login; the app only reads the password rule.
 */
@Keep
data class PublicSettingsResponse(
    val passwordPattern: String? = null,
)
