package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A widget of key "callout": a highlighted text box. Read by Moshi through its Kotlin properties.
 */
@Keep
data class CalloutWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: CalloutWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * Settings of a "callout" widget; every value may be missing.
 */
@Keep
data class CalloutWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val md_text: String? = null,
    val callout: WidgetCallOutClassResponse? = null
) : WidgetSettingsResponse(_hideMobile)
