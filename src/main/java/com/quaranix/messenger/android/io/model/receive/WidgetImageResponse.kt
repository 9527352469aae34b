/*
 * Carries a widget image's required id and senderId strings received as JSON.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class WidgetImageResponse (
    val id: String,
    val senderId: String
)
