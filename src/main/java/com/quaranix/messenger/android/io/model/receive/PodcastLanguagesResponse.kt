package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * One language a blog article's audio version is offered in; default marks the one to fall back
 * to.
 */
@Keep
@JsonClass(generateAdapter = true)
data class PodcastLanguagesResponse(
    val language: String,
    val default: Boolean
) : java.io.Serializable
