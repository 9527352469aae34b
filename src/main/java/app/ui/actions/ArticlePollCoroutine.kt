/*
 * Polls likes for one target forever, handing any exception from a fetch to the view model's error
 * handler so that one failed fetch does not end the loop.
 */
package app.ui.actions

import com.quaranix.messenger.android.feature.apps.wikis.WikiArticleViewModel
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ArticlePollCoroutine(
  private val viewModel: WikiArticleViewModel,
  private val targetType: TargetTypeEnum,
  private val parentId: String,
  private val targetId: String
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Refreshes the likes once a minute until the coroutine is cancelled
    while (true) {
      try {
        viewModel.likesRepository.fetchLikes(
          targetType, parentId, hashMapOf(targetId to targetId)
        )
      } catch (e: Exception) {
        viewModel.errorHandler.handle(e)
      }
      // delay sits outside the try, so cancellation while waiting ends the loop.
      delay(60_000L)
    }
  }
}
