/*
 * One page of saved bookmarks, with the total count, a last-page flag and paging details, all
 * required.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SavedBookmarksResponse(
    val content: List<SavedBookmarksContentResponse>,
    val totalElements: Long,
    val last: Boolean,
    val pageable: PageableResponse,
)
