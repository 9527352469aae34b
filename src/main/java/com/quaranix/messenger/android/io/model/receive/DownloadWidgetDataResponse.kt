/*
 * Wraps one required list of WidgetAppResponse items, held under accessibleFiles.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class DownloadWidgetDataResponse(
    val accessibleFiles: List<WidgetAppResponse>,
)
