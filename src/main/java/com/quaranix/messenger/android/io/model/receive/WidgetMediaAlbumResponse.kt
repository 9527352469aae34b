/*
 * Holds an album's optional title, description and location, read by Moshi codegen.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class WidgetMediaAlbumResponse(
    val title: String?,
    val description: String?,
    val location: String?,
)
