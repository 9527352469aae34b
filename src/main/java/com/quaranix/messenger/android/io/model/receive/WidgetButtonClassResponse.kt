/*
 * Carries the single required btnClass string read from a widget button JSON object.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class WidgetButtonClassResponse (
    val btnClass: String
)
