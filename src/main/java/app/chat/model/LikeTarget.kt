/*
 * Identifies what a like applies to by an id and a type string.
 */
package app.chat.model

data class LikeTarget(
    val id: String,
    val type: String
)
