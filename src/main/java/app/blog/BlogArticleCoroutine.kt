/*
 * Loads the widgets of one blog article through AppUtils, under the blog article target type.
 */
package app.blog

import util.AppUtils
import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

class BlogArticleCoroutine(
    private val viewModel: BlogArticleDetailsViewModel,
    private val articleId: String,
    private val senderId: String,
    private val senderName: String){

    suspend fun run() {
        // Only the view model's widget repository is used, and run returns nothing itself.
        AppUtils.fetchWidgetsByType(viewModel.widgetRepository, articleId, senderId, senderName, TargetTypeEnum.BLOG_ARTICLE.value)
    }
}
