/*
 * One-shot suspend action that sends a reaction for the given target type, parent and target ids
 * through the view model's commentableRepository; its CoroutineScope receiver type lets it be
 * passed straight to launch.
 */
package app.ui.actions

import com.quaranix.messenger.android.feature.apps.wikis.WikiArticleViewModel
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import kotlinx.coroutines.CoroutineScope

class ArticleReactionCoroutine(
  private val viewModel: WikiArticleViewModel,
  private val targetType: TargetTypeEnum,
  private val parentId: String,
  private val targetId: String
) : suspend CoroutineScope.() -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.commentableRepository.react(
      targetType,
      parentId,
      targetId
    )
  }
}
