package model.response

import kotlinx.serialization.Serializable

/**
 * Represents a search API response.
 */
@Serializable
data class SearchApiResponse<T : GlobalSearchDataResponseBase>(
    val results: TypeWrapper<T>,
    val phraseSuggestions: List<String> = emptyList(),
)
