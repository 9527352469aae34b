/*
 * User search item; every field, including color, is a non-null string.
 */
package app.model

internal data class SearchUserEntity(
    val id: String,
    val displayName: String,
    val department: String,
    val jobTitle: String,
    val avatarUrl: String,
    val displayNameInitials: String,
    val color: String
) : SearchItem
