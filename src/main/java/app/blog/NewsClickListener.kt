/*
 * Handles taps on a news list row, where kind 0 opens the tapped article through the fragment's
 * navigator and any other kind starts loading that news item in the view model.
 */
package app.blog

import android.view.View
import app.base2.AppNavigator
import app.prefs.NewsItem
import com.quaranix.messenger.android.feature.home.news.NewsViewModel
import kotlinx.coroutines.launch

class NewsClickListener(val item: NewsItemViewHolder, val host: NewsListAdapter, val kind: Int) : View.OnClickListener {

	override fun onClick(view: View) {
		when (kind) {
			0 -> { val newsItem: NewsItem? = item.news
				if (newsItem != null) {
					// The adapter's click handler is cast to HomeNewsFragment, so another handler
					// type throws here.
					val fragment = host.newsItemClickedHandler as HomeNewsFragment
					fragment.navigator.openBlogArticle(newsItem.news, loadPerApp = fragment.viewModel.loadPerApp)
				}
			}
			else -> { val selectedItem: NewsItem? = item.news
				if (selectedItem != null) {
					val newsId: String? = selectedItem.news.id
					val fragment = host.newsItemClickedHandler as HomeNewsFragment
					val viewModel: NewsViewModel = fragment.viewModel
					// pendingState guards against repeats: tapping the same item again while its
					// id is pending neither posts loading nor launches another task.
					if (newsId != null && viewModel.pendingState != newsId) {
						viewModel.pendingState = newsId
						viewModel.isLoading.postValue(true)
						viewModel.launch { NewsSelectionTask(viewModel, newsId)() }
					}
				}
			}
		}
	}

}
