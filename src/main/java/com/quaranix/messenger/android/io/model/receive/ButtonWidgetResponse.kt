package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A widget of key "button": a link button. Read by Moshi through its Kotlin properties.
 */
@Keep
data class ButtonWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: ButtonWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * Settings of a "button" widget; every value may be missing.
 */
@Keep
data class ButtonWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val text: String? = null,
    val _url: String? = null,
    val _button: WidgetButtonClassResponse? = null
) : WidgetSettingsResponse(_hideMobile)
