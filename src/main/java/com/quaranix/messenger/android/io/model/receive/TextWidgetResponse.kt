/*
 * Describes a text widget by id, key, slot and priority, overriding the WidgetResponse fields and
 * narrowing settings to TextWidgetSettingsResponse.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class TextWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: TextWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)
