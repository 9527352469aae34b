/*
 * Pairs an optional URL string with an optional ThumbNail.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoData(val url: String?, val thumbnail: ThumbNail?)
