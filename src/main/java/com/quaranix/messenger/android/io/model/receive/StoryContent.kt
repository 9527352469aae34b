/*
 * Pairs a content string with its language; both fields are non-null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class StoryContent(
    val language: String,
    val content: String
)
