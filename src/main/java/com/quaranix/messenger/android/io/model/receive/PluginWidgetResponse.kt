package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A widget of key "plugin": a plugin's content; also every widget whose key the app does not know. Read by Moshi through its Kotlin properties.
 */
@Keep
data class PluginWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: PluginWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * Settings of a "plugin" widget; every value may be missing.
 */
@Keep
data class PluginWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val _entryPointId: String? = null,
    val _srcId: String? = null,
    val _data: Map<String, Any?>? = null
) : WidgetSettingsResponse(_hideMobile)
