/*
 * Maps one page of a paged feed response: counts, position flags, optional sort entries, and blog
 * items read from the JSON content array.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class BlogNewsFeedResponse(
    val totalElements: Int,
    val totalPages: Int,
    val last: Boolean,
    val first: Boolean,
    val size: Int,
    val number: Int,
    val numberOfElements: Int,
    val sort: List<SortEntity>?,
    @Json(name = "content") val blogItems: List<BlogItemResponse>,
)
