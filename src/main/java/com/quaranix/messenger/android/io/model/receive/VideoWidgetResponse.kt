package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A widget of key "video": an embedded video. Read by Moshi through its Kotlin properties.
 */
@Keep
data class VideoWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: VideoWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * Settings of a "video" widget; every value may be missing.
 */
@Keep
data class VideoWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val _url: String? = null,
    val title: String? = null,
    val description: String? = null
) : WidgetSettingsResponse(_hideMobile)
