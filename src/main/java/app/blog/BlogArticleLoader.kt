/*
 * Fetches one article widget through the fragment's view model, writes it into the comments
 * adapter at the stored position, then runs the completion callback.
 */
package app.blog

import kotlinx.coroutines.CoroutineScope

/**
 * Suspend coroutine block for blog article loading and state update.
 */
class BlogArticleLoader(
  private val fragment: BlogArticleDetailsFragment,
  private val articleId: String,
  private val locale: String,
  private val forceRefresh: Boolean,
  private val position: Int,
  private val onComplete: () -> Unit,
) {
  suspend fun load(scope: CoroutineScope) {
    // A forced refresh hides the progress indicator during this fetch.
    val item = fragment.getViewModel().suspendWidgetView(
      entityId = articleId,
      locale = locale,
      hideProgress = forceRefresh,
    )
    fragment.commentsAdapter.value.update(item, position)
    onComplete()
  }
}
