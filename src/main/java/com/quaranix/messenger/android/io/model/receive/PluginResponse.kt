package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/** An installed plugin as the server describes it: its [manifest] and whether it may be used. */
@Keep
data class PluginResponse(
    val id: String,
    val manifest: ManifestResponse? = null,
    val enabled: Boolean = false,
    val restricted: Boolean = false,
)
