/*
 * Wiki article search item, like blog articles but without an image URL.
 */
package app.model

internal data class SearchWikiArticleEntity(
    val title: String,
    val senderName: String,
    val modified: Long,
    val senderId: String,
    val appId: String,
    val id : String
) : SearchItem
