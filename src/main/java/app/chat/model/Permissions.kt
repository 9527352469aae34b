/*
 * Holds the permission flags for an item, and the last four are nullable, so a missing value stays
 * distinct from false.
 */
package app.chat.model

data class Permissions(
    val id: String,
    val edit: Boolean,
    val like: Boolean,
    val share: Boolean,

    val comment: Boolean,

    val delete: Boolean?,

    val actAsSender: Boolean?,

    val accessOriginalAuthor: Boolean?,

    val sticky: Boolean?,
)
