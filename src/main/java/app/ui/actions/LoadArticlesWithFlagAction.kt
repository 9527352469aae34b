/*
 * Loads an app's widgets through the HomepageRepository with a ChannelEventActor carrying the
 * enabled flag and a FlagWidgetFetchCoroutine, stores the result in the fragment's WidgetsState at
 * the given position, then calls onComplete.
 */
package app.ui.actions

import kotlinx.coroutines.CoroutineScope

class LoadArticlesWithFlagAction(
  private val fragment: WikiArticleFragment,
  private val appId: String,
  private val senderId: String,
  private val enabled: Boolean,
  private val position: Int, private val onComplete: () -> Unit
) : suspend CoroutineScope.() -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val viewModel = fragment.viewModel
    (viewModel.widgetRepository as HomepageRepository).loadWidgets(
      appId,
      ChannelEventActor(
        viewModel, appId, senderId, enabled
      ),
      FlagWidgetFetchCoroutine(viewModel, null)
    ).also {
      (fragment.widgetsStateLazy.value as WidgetsState).update(it, position)
    }
    // Reached only when loading and the state update return normally.
    onComplete()
  }

}
