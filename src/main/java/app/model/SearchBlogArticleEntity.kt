/*
 * Blog article search result: title, sender, modified time, identifiers, optional image.
 */
package app.model

internal data class SearchBlogArticleEntity(
    val title: String,
    val senderName: String,
    val modified: Long,
    val senderId: String,
    val appId: String,
    val id: String,
    val imageUrl : String?
) : SearchItem
