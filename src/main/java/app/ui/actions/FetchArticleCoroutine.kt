/*
 * Parameterless suspend action that fetches one article's widgets by passing the view model's
 * widgetRepository and the app, sender and article ids to AppUtils.fetchWidgetsByType.
 */
package app.ui.actions

import util.AppUtils
import com.quaranix.messenger.android.feature.apps.wikis.WikiArticleViewModel

class FetchArticleCoroutine(
  private val viewModel: WikiArticleViewModel,
  private val appId: String,
  private val senderId: String,
  private val articleId: String
) : suspend () -> Unit {
  override suspend fun invoke() {
    AppUtils.fetchWidgetsByType(
      viewModel.widgetRepository, appId, senderId, articleId
    )
  }

}
