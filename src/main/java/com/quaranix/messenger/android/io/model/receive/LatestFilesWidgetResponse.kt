package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A widget of key "latestfiles": the latest files of one documents app. Read by Moshi through its Kotlin properties.
 */
@Keep
data class LatestFilesWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: LatestFilesWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * Settings of a "latestfiles" widget; every value may be missing.
 */
@Keep
data class LatestFilesWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val _app: WidgetAppResponse? = null,
    val filesCount: Int? = null,
    val title: String? = null
) : WidgetSettingsResponse(_hideMobile)
