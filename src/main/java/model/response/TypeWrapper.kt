/*
 * Serializable page of search hits of a single result type, together with a total count.
 */
package model.response

import kotlinx.serialization.Serializable

@Serializable
data class TypeWrapper<T : GlobalSearchDataResponseBase>(
    val hits: List<T>,
    val total: Int
)
