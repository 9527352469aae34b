/*
 * Holds the list of widget rows for a layout, read by Moshi codegen.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class WidgetLayoutSettingsResponse(
    val rows: List<WidgetRowResponse>,
)
