package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * title, excerpt and solbeNor are required; the rest may be null or absent.
 */
@Keep
@JsonClass(generateAdapter = true)
data class Teaser(
    val title: String,
    val excerpt: String,
    val intro: String?,
    val link: String?,
    val solbeNor: List<Any?>,
    val image: String?,
)
