package model.response

import kotlinx.serialization.Serializable

/**
 * Represents a search API response.
 */
@Serializable
data class SearchApiResponse<T : BlogItemBase>(
    val results: PagedResult<T>,
    val phraseSuggestions: List<String> = emptyList(),
)
