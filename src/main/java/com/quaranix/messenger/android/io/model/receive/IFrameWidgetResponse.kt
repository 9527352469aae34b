package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A widget of key "iframe": an embedded web page. Read by Moshi through its Kotlin properties.
 */
@Keep
data class IFrameWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: IFrameWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * Settings of a "iframe" widget; every value may be missing.
 */
@Keep
data class IFrameWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val _url: String? = null,
    val height: Int? = null
) : WidgetSettingsResponse(_hideMobile)
