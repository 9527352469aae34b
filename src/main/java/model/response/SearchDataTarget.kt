package model.response

import kotlinx.serialization.Serializable

/**
 * Names default to empty only when absent; params has no default, so input without it fails.
 */
@Serializable
data class SearchDataTarget(
  val name: String? = "",
  val displayName: String? = "",
  val params: Map<String, String>,
)
