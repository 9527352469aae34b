/*
 * Lists the latest blog articles using a new ArticleAdapter on each bind; the settings decide
 * whether thumbnails and descriptions are shown. The rows and the title are set only when the
 * item's data is BlogArticlesData. With any other data the list stays empty and the title view is
 * left untouched.
 */
package app.widget.holders

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.AppNavigator
import com.quaranix.messenger.android.databinding.LatestBlogBinding
import app.views.bind.toVisibility
import app.homepage.ArticleAdapter
import app.widget.BaseWidgetView
import app.widget.WidgetAppType
import app.widget.model.BlogArticlesData
import app.widget.model.WidgetItem
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import image2.ImageLoader

class LatestBlogViewHolder(override val binding: LatestBlogBinding,
						   private val navigator: AppNavigator,
						   private val imageLoader: ImageLoader,
						   private val widgetAppType: WidgetAppType,
						   private val lifecycleOwner: LifecycleOwner
) : BaseWidgetView(binding) {

	override fun bind(item: WidgetItem, width: Int) {
		val settings = item.settings as WidgetSettings.LatestBlogArticleWidgetSettings

		val adapter = ArticleAdapter(
				imageLoader,
				navigator,
				showImage = settings.showThumbnails,
				showDescription = settings.showAuthors,
				widgetAppType,
				lifecycleOwner
		)
		val recyclerView = binding.articles
		recyclerView.layoutManager = LinearLayoutManager(binding.root.context)
		recyclerView.adapter = adapter

		val data = item.data
		if (data is BlogArticlesData) {
			adapter.setItems(data.articles)

			binding.titleView.apply {
				// A null title uses the localized default. The title is hidden when there are no
				// articles, so an empty list hides even a custom title.
				text = settings.title ?: context.getString(R.string.homepage_blog_widget_default_title)
				visibility = data.articles.isNotEmpty().toVisibility()
			}
		}
	}
}
