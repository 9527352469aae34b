/*
 * Renders a wiki-article widget. When the item's data is WikiArticleWidgetData, bind switches
 * between the article card and a not-found placeholder, fills the date, title and sender, and
 * attaches two WikiArticleClickListeners that share this holder. Any other data leaves the views
 * unchanged.
 */
package app.widget.holders

import androidx.core.view.isVisible
import app.analytics.formatDate
import app.base2.AppNavigator
import com.quaranix.beats.engage.android.R
import databinding.AdapterItemWidgetWikiArticleBinding
import widgets.BaseWidgetView
import translations.TranslationsRepository
import widgetdata.WikiArticleWidgetData
import widgetdata.WidgetItem

class WikiArticleWidgetViewHolder(
    binding: AdapterItemWidgetWikiArticleBinding,
    val navigator: AppNavigator,
    val translationRepository: TranslationsRepository
) : BaseWidgetView(binding) {

    override fun bind(item: WidgetItem, position: Int) {
        val binding = binding as AdapterItemWidgetWikiArticleBinding

        val data = item.data
        if (data is WikiArticleWidgetData) {
            // The article may be null, and exactly one of container and placeholder ends up
            // visible.
            data.article.let { article ->
                binding.container.isVisible = article != null
                binding.placeholder.isVisible = article == null

                with(binding) {
                    // The not-found text is set on every bind, even when an article is present.
                    notFoundMessage = translationRepository.translate(R.string.widget_wiki_article_not_found)
                }

                article?.let {
                    // A missing modified date gives an empty date text.
                    binding.date.text = article.modified?.formatDate().orEmpty()

                    binding.title.text = article.title

                    // Only the last argument differs between the two listeners: 0 for the card and
                    // 1 for the sender name.
                    binding.container.setOnClickListener(
                        WikiArticleClickListener(article, this@WikiArticleWidgetViewHolder, 0)
                    )

                    binding.senderName.text = it.senderName
                    binding.senderName.setOnClickListener(
                        WikiArticleClickListener(article, this@WikiArticleWidgetViewHolder, 1)
                    )
                }
            }
        }
    }

}
