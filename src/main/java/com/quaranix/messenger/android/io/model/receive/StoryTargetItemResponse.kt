/*
 * Holds one decoded target entry: a required contentId plus optional segments and memberOf lists,
 * with one shared empty instance in EMPTY.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class StoryTargetItemResponse(
    val contentId: String,
    @Json(name = "segments")
    val segments: List<SegmentsItemResponse>?,
    val memberOf: List<String>?
) {
    companion object {
        /**
         * Built on first access and reused afterwards; its lists are empty rather than null.
         */
        val EMPTY: StoryTargetItemResponse by lazy {
            StoryTargetItemResponse(
                "",
                emptyList(),
                emptyList()
            )
        }
    }
}
