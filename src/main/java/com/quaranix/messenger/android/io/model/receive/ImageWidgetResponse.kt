package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A widget of key "image": one image, optionally linked. Read by Moshi through its Kotlin properties.
 */
@Keep
data class ImageWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: ImageWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * Settings of a "image" widget; every value may be missing.
 */
@Keep
data class ImageWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val _image: WidgetImageResponse? = null,
    val _url: String? = null,
    val description: String? = null
) : WidgetSettingsResponse(_hideMobile)
