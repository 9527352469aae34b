/*
 * Holds a reaction type with its count, both nullable; SocialReactionCountJsonAdapter converts it
 * to and from JSON.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
@Keep
data class SocialReactionCount(
    @Json(name = "count")
    val count: Int?,

    @Json(name = "reactionType")
    val reactionType: String?
) : Serializable
