/*
 * Holds one decoded media widget, with id, key, slot, priority and media settings, each overriding
 * and also passed to the WidgetResponse base constructor.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MediaWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: MediaWidgetSettingsResponse,
) : WidgetResponse(
    id = id,
    key = key,
    slot = slot,
    priority = priority,
    settings = settings
)
