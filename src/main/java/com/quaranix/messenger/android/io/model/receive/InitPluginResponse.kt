package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The server's answer when a plugin page starts in a plugin widget: the [token] that tells the
 * plugin who the user is and which widget it runs in.
 */
@Keep
data class InitPluginResponse(
    val token: String? = null,
)
