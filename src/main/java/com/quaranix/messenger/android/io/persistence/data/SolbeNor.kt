/*
 * Holds a media entry's url, type, thumbnail, focal point and dimension, all optional, and is
 * marked for Moshi adapter lookup.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SolbeNor(
    val url: String?,
    val type: SolbeNorType?,
    val thumbnail: ThumbNail?,
    val focalPoint: FocalPoint?,
    val dimension: Dimension?
) {
    @Keep
    enum class SolbeNorType(val type: String) {
        VIDEO("video"),
        IMAGE("image")
    }
}
