/*
 * Holds a user's optional job title and department, both defaulting to null.
 */
package model.response

import kotlinx.serialization.Serializable

@Serializable
public data class UserProperties(
    val jobTitle: String? = null,
    val department: String? = null,
) {
    public companion object
}
