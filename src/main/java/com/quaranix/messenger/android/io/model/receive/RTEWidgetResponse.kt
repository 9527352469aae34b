package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A widget of key "rte": rich text (HTML). Read by Moshi through its Kotlin properties.
 */
@Keep
data class RTEWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: RTEWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * Settings of a "rte" widget; every value may be missing.
 */
@Keep
data class RTEWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val html_content: String? = null
) : WidgetSettingsResponse(_hideMobile)
