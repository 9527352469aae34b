package model.response

import kotlinx.serialization.Serializable

/**
 * Neither property has a default, so both keys are required when decoding.
 */
@Serializable
data class SearchHitExcerpt(val fieldName: String, val hits: List<String>)
