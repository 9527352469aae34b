/*
 * Holds a media widget's settings: an optional _hideMobile flag passed to WidgetSettingsResponse,
 * a required album, and a required media file list.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MediaWidgetSettingsResponse(
    override val _hideMobile: Boolean?,
    val album: WidgetMediaAlbumResponse,
    val _media: List<WidgetMediaFileResponse>,
) : WidgetSettingsResponse(
    _hideMobile = _hideMobile,
)
