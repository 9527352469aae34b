/*
 * Binds a wiki or blog article search result to one row: the title, the sender and the modified
 * time as text, plus an icon. bind works out the article kind and passes its fields to
 * bindArticle. bindArticle writes the text, then picks a fixed wiki icon, a fixed blog icon or a
 * remotely loaded blog cover.
 */
package app.ui.feed

import app.analytics.formatTime
import app.analytics.toDisplayText
import app.model.SearchBlogArticleEntity
import app.model.SearchItem
import app.model.SearchWikiArticleEntity
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.AdapterItemGlobalSearchArticleBinding
import image2.ImageLoader

class ArticleViewHolder(
    private val binding: AdapterItemGlobalSearchArticleBinding,
    private val imageLoader: ImageLoader,
) : UiModelViewHolder(binding.root) {

    override fun bind(uiModel: SearchItem) {
        // Any other SearchItem type matches no branch and leaves the row as it was. Wiki items
        // pass an empty URL, which is never read because isBlog is false.
        when (uiModel) {
            is SearchWikiArticleEntity -> bindArticle(
                uiModel.title, uiModel.senderName, uiModel.modified, false,
                imageLoader, "",
            )

            is SearchBlogArticleEntity -> bindArticle(
                uiModel.title, uiModel.senderName, uiModel.modified, true,
                imageLoader, uiModel.imageUrl,
            )
        }
    }

    private fun bindArticle(
        titleStr: String,
        senderNameStr: String,
        date: Long,
        isBlog: Boolean,
        imageLoader: ImageLoader,
        imageUrl: String?,
    ) {
        with(binding) {
            title.text = titleStr.toDisplayText()
            senderName.text = senderNameStr.toDisplayText()
            this.date.text = date.formatTime()
            val imageView = icon
            // A cover still loading for the row's earlier item is cancelled, so it can't replace
            // this item's icon later.
            imageLoader.glide.clear(imageView)
            // The isBlog test comes first, so a wiki row never loads a URL. A blog with a null or
            // "" imageUrl gets the blog icon. One with a URL shows the blog icon while loading and
            // the error icon if the load fails.
            when {
                !isBlog -> imageView.setImageResource(R.drawable.ic_wiki_article)
                imageUrl.isNullOrEmpty() -> icon.setImageResource(R.drawable.ic_blog_article)
                else -> {
                    imageLoader.loadFormattedUrl(url = imageUrl)
                        .placeholder(R.drawable.ic_blog_article)
                        .error(R.drawable.ic_error_outline)
                        .into(imageView)
                }
            }
        }
    }
}
