/*
 * Suspends while the wiki article view model reloads periodically.
 */
package app.ui.actions

import com.quaranix.messenger.android.feature.apps.wikis.WikiArticleViewModel

suspend fun loadWikiArticleCoroutine(
  viewModel: WikiArticleViewModel
) {
  viewModel.reloadPeriodically()
}
