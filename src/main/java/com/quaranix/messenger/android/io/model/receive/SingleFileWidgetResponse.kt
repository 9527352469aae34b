package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A widget of key "singlefile": one file. Read by Moshi through its Kotlin properties.
 */
@Keep
data class SingleFileWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: SingleFileWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * Settings of a "singlefile" widget; every value may be missing.
 */
@Keep
data class SingleFileWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val _hideDate: Boolean? = null,
    val _hideSender: Boolean? = null,
    val _hidePreview: Boolean? = null,
    val _hideDownload: Boolean? = null,
    val _fileId: String? = null,
    val _senderId: String? = null,
    val title: String? = null
) : WidgetSettingsResponse(_hideMobile)
