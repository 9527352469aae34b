/*
 * Holds a named layout, its settings and lists of widgets grouped by string key, for Moshi
 * codegen.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class WidgetLayoutResponse(
    val name: String,
    val settings: WidgetLayoutSettingsResponse,
    val widgets: Map<String, List<WidgetResponse>>,
)
