/*
 * Serializable pairing of one search result with a total count, plus an empty companion.
 */
package model.response

import kotlinx.serialization.Serializable

@Serializable
data class GlobalSearchResponse(
    val result: GlobalSearchResult,
    val total: Int,
) {
    companion object
}
