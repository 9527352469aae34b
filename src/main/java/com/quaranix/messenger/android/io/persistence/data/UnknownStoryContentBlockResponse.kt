/*
 * Keeps only a type string; the base receives an empty string, an UnKnownBlockDataResponse with
 * empty data, and null.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnknownStoryContentBlockResponse(override val type: String) : StoryContentBlockResponse("",
        UnKnownBlockDataResponse(""), null)
