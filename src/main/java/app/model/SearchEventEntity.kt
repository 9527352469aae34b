/*
 * Search item holding name, avatar, initials, sender type, idOrSlug and time text.
 */
package app.model

internal data class SearchEventEntity(
    val name: String,
    val avatarUrl: String,
    val displayNameInitials: String,
    val senderType: String,
    val idOrSlug: String,
    val time: String
) : SearchItem
