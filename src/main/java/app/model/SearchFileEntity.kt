/*
 * File search item: its id, parent id, sender, title and modified time.
 */
package app.model

internal data class SearchFileEntity(
    val id: String,
    val parentId: String,
    val senderId: String,
    val title: String,
    val senderName: String,
    val modified: Long
) : SearchItem
