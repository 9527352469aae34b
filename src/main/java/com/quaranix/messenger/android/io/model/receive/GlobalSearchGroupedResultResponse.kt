/*
 * Holds a grouped global search result: aggregations and groups are required, and the suggestions
 * list may be null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class GlobalSearchGroupedResultResponse(
    val aggregations: SearchAggregationsResponse,
    val groups: SearchGroupResponse,
    val suggestions: List<SuggestionResponse>?,
)
