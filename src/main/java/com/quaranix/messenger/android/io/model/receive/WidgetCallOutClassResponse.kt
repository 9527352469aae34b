package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Holds one required string taken from the JSON key "alertClass".
 */
@JsonClass(generateAdapter = true)
@Keep
data class WidgetCallOutClassResponse (
    val alertClass: String
)
