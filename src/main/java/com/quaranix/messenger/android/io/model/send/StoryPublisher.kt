package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Who publishes a story; type tells a user ("user") from a page.
 */
@Keep
@JsonClass(generateAdapter = true)
data class StoryPublisher(
    val type: String
)
