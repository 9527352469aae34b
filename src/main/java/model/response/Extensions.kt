package model.response

import kotlinx.serialization.Serializable

/**
 * Extra data of a search hit: the excerpts of the fields that matched the query.
 */
@Serializable
data class Extensions(
    val searchHitExcerpts: List<SearchHitExcerpt>? = null,
)
