package model.request

import kotlinx.serialization.Serializable

/**
 * The text of a post and the ids of the users tagged in it.
 */
@Serializable
data class PostContent(
    val text: String? = null,
    val tags: List<String>? = null,
)
