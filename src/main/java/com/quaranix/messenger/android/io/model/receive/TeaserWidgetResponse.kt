package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A widget of key "teaser": a slider of teaser slides. Read by Moshi through its Kotlin properties.
 */
@Keep
data class TeaserWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: TeaserWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)

/**
 * Settings of a "teaser" widget; every value may be missing.
 */
@Keep
data class TeaserWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val format: String? = null,
    val imageHeight: Int? = null,
    val autoPlayDelay: Double? = null,
    val slides: List<TeaserSlideResponse>? = null
) : WidgetSettingsResponse(_hideMobile)
