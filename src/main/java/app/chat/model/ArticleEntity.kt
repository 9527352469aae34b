package app.chat.model

import com.quaranix.messenger.android.io.persistence.data.ArticleTarget

/**
 * One article shown by a "latest blog articles" widget (`latest_blog_article` table), keyed by
 * article and widget; times are epoch milliseconds.
 */
data class ArticleEntity(
    val articleId: String?,
    val widgetId: String?,
    val title: String?,
    val senderName: String?,
    val publishDate: Long?,
    val published: Long?,
    val created: Long?,
    val modified: Long?,
    val teaserImageWideFileId: String?,
    val teaserImageWideSenderId: String?,
    val appDisplayName: String?,
    val articleTarget: ArticleTarget?,
    val appTarget: ArticleTarget?,
    val senderTarget: ArticleTarget?,
    val teaserText: String?,
) {
    // as the widgets' article rows read it: the sender's name, the teaser text and image
    val id get() = articleId
    val date get() = publishDate
    val description get() = senderName.orEmpty()
    val text get() = teaserText
    val imageName = teaserImageWideSenderId
    val imageUrl = teaserImageWideFileId
    fun imageKey() = "/web/senders/$imageName/documents/$imageUrl"
}
