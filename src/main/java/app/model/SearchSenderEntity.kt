/*
 * Sender search item; isPublic and membersCount default to null when not supplied.
 */
package app.model

internal data class SearchSenderEntity(
    val name: String,
    val avatarUrl: String,
    val displayNameInitials: String,
    val senderType: String,
    val idOrSlug: String,
    val isPublic: Boolean? = null,
    val membersCount: Int? = null
) : SearchItem
