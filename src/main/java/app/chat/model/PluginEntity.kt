/*
 * Pairs a plugin manifest with its id and its enabled and restricted flags.
 */
package app.chat.model

import com.quaranix.messenger.android.io.model.receive.ManifestResponse

data class PluginEntity(
    val id: String,
    val manifest: ManifestResponse,
    val enabled: Boolean,
    val restricted: Boolean,
)
