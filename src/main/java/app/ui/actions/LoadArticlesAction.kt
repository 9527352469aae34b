/*
 * Loads an app's widgets through the WidgetRepository with an article fetch and a widget fetch
 * coroutine, writes the result into the fragment's WidgetsState at the given position, then calls
 * onComplete.
 */
package app.ui.actions

import app.repository.WidgetRepository
import app.widgets.WidgetsState
import kotlinx.coroutines.CoroutineScope

class LoadArticlesAction(
  private val fragment: WikiArticleFragment,
  private val appId: String,
  private val senderId: String,
  private val articleId: String,
  private val position: Int,
  private val onComplete: () -> Unit
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Both casts below throw ClassCastException if the fragment holds other types.
    val viewModel = fragment.viewModel
    (viewModel.widgetRepository as WidgetRepository).loadWidgets(
      appId,
      FetchArticleCoroutine(viewModel, appId, senderId, articleId),
      WidgetFetchCoroutine(viewModel, null)
    ).also {
      (fragment.widgetsStateLazy.value as WidgetsState).update(it, position)
    }
    // Reached only when loading and the state update return normally; an exception skips it.
    onComplete()
  }

}
