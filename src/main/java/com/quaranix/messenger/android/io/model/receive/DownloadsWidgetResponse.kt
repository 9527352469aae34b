package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A widget of key "downloads": a list of files to download. Read by Moshi through its Kotlin properties.
 */
@Keep
data class DownloadsWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: DownloadsWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * Settings of a "downloads" widget; every value may be missing.
 */
@Keep
data class DownloadsWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val title: String? = null,
    val _files: List<WidgetAppResponse>? = null
) : WidgetSettingsResponse(_hideMobile)
