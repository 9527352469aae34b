package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The manifest of an installed plugin, kept with the plugin's row: its [entryPoints] (a widget's
 * settings name one by id) and the web origins its pages are served from ([allowedOrigins]).
 */
@Keep
data class ManifestResponse(
    val entryPoints: List<PluginEntryPointResponse>? = null,
    val allowedOrigins: List<String>? = null,
)

/**
 * One entry point of a plugin: the page at [url] that a plugin widget shows in a frame of
 * [aspectRatio] ("16:9", or a height in pixels).
 */
@Keep
data class PluginEntryPointResponse(
    val id: String,
    val url: String? = null,
    val aspectRatio: String? = null,
)
