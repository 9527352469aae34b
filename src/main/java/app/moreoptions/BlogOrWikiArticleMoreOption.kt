/*
 * Identifies a blog or wiki article option by sender and appIdOrSlug.
 */
package app.moreoptions

data class BlogOrWikiArticleMoreOption(
    val senderType: String,
    val senderId: String,
    val appIdOrSlug: String,
    override val id: String
): MoreOption
