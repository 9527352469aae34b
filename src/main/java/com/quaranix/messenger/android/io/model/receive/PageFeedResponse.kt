/*
 * Holds one page of a paged feed as read from JSON: paging counters and flags, an optional sort
 * list, and the items found under the "content" key.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PageFeedResponse(
    val totalElements: Int,
    val totalPages: Int,
    val last: Boolean,
    val first: Boolean,
    val size: Int,
    val number: Int,
    val numberOfElements: Int,
    val sort: List<SortEntity>?,
    @Json(name = "content") val blogItems: List<PageItemResponse>,
)
