package app.blog

import com.quaranix.messenger.android.feature.home.news.BlogArticleDetailsViewModel

/** Builds the suspending call that forwards the request to the view model's repository. */
fun ArticleRequestCoroutine(
    model: BlogArticleDetailsViewModel,
    articleId: String,
    commentId: String,
    enabled: Boolean,
): suspend () -> Unit = {
    model.widgetRepository.fetchArticle(articleId, commentId, enabled)
}
