/*
 * Binds a recommended-articles widget. Each bind builds a fresh ArticleAdapter from the widget
 * settings, attaches it with a linear layout and fills it with the articles from the widget
 * content. The title and empty-state text are set on the binding as observable strings. The list
 * and the empty message are toggled against each other depending on whether any articles are
 * present.
 */
package app.widget.holders

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import app.homepage.ArticleAdapter
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.messenger.android.databinding.WidgetRecommendedBlogArticleBinding
import app.widget.BaseWidgetView
import app.widget.WidgetAppType
import app.data.TranslationsRepository
import app.widget.model.WidgetContentUiModel
import app.widget.model.WidgetItem
import app.base2.AppNavigator
import image2.ImageLoader
import app.analytics.toLiveData
import app.views.bind.setGone
import app.views.bind.setVisible

class RecommendedArticleViewHolder(
    binding: WidgetRecommendedBlogArticleBinding,
    private val navigator: AppNavigator,
    private val imageLoader: ImageLoader,
    private val translationsRepository: TranslationsRepository,
    val widgetAppType: WidgetAppType,
    val lifecycleOwner: LifecycleOwner
) : BaseWidgetView(binding) {
    override fun bind(widget: WidgetItem, position: Int) {
        val settings = widget.settings as WidgetSettings.RecommendedArticleWidgetSettings
        // A new adapter is created on each bind, so items from a previously bound widget never
        // carry over to this one.
        val articleAdapter =
            ArticleAdapter(
                imageLoader,
                navigator,
                settings.showImages,
                settings.showDescription,
                widgetAppType,
                lifecycleOwner
            )
        val widgetBinding = binding as WidgetRecommendedBlogArticleBinding

        widgetBinding.recommendedBlogWidgetRecyclerView.apply {
            layoutManager = LinearLayoutManager(widgetBinding.root.context)
            adapter = articleAdapter
        }

        // Set title
        val title =
            if (!settings.title.isNullOrEmpty()) settings.title.toLiveData()
            else translationsRepository.observeString(R.string.widget_suggested_blog_articles_default_title)
        widgetBinding.title = title
        // Set empty text
        val emptyText =
            translationsRepository.observeString(R.string.widget_suggested_blog_articles_empty)
        widgetBinding.emptyText = emptyText

        // Missing content counts as empty, so the empty text shows and the list is hidden.
        val isEmpty =
            widget.content?.let { (it as WidgetContentUiModel.BlogArticlesWidgetUiModel).articles.isEmpty() } ?: true
        widgetBinding.noArticleText.setVisible(
            isEmpty
        )
        widgetBinding.recommendedBlogWidgetRecyclerView.setGone(
            isEmpty
        )

        (widget.content as? WidgetContentUiModel.BlogArticlesWidgetUiModel)?.let { articles ->
            articleAdapter.setItems(articles.articles)
        }
    }
}
