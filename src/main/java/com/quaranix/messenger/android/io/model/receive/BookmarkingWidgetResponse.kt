/*
 * Bookmarking widget data: it overrides all five WidgetResponse properties and passes them up to
 * that class, with settings typed as BookmarkingWidgetSettingsResponse.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class BookmarkingWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: BookmarkingWidgetSettingsResponse
) : WidgetResponse(id, key, slot, priority, settings)
