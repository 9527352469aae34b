/*
 * Handles a typed search's result data: it submits the data to the fragment's filtered results
 * adapter, logs a typed_search analytics event, and then hides the search divider.
 */
package app.globalsearch

import android.view.View
import androidx.paging.PagingData
import app.model.SearchItem
import app.model.SearchType
import tracking.ArticleLog.toProperties

internal class TypedSearchTrackingCoroutine(
    private val target: GlobalSearchFragment,
    private val searchString: String,
    private val searchType: SearchType,
) {
    suspend operator fun invoke(scope: PagingData<SearchItem>) {
        target.filteredResultsAdapter.let { adapter ->
            adapter.submitData(scope)
        }

        val typedSearchTracking = mapOf(
            "tokens" to searchString.split(" ").size.toString(),
            "type" to searchType.key,
        )
        target.viewModel.mixpanelManager.trackEvent(
            "typed_search",
            toProperties(typedSearchTracking)
        )
        target.binding.searchDivider.visibility = View.GONE
    }
}
