package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * One target-audience segment of a story: its id, kind ("ALL", "DIRECT", "GROUP" or "PAGE") and
 * display name.
 */
@Keep
@JsonClass(generateAdapter = true)
data class SegmentsItemResponse(
    val id: String,
    val type: String,
    val name: String
)
