package app.blog

import app.sync.AppUtils
import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel

class BlogArticleCoroutine(
    private val viewModel: BlogArticleDetailsViewModel,
    private val articleId: String,
    private val senderId: String,
    private val senderName: String){

    suspend fun run() {
        // Loads the widgets for this article, scoped to the given sender.
        AppUtils.fetchWidgetsByType(viewModel.widgetRepository, articleId, senderId, senderName)
    }
}
