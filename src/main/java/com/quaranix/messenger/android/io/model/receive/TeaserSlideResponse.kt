/*
 * Holds one teaser slide; every field is nullable, so each may be absent or null in JSON.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class TeaserSlideResponse(
    val _url: String?,
    val _image: String?,
    val _newTab: Boolean?,
    val headline: String?
)
