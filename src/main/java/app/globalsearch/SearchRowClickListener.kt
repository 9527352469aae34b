package app.globalsearch

import android.view.View
import app.model.SearchFooter
import app.model.SearchItem

/**
 * The click on one row of [GlobalSearchAdapter2]: a group footer asks for all results of its
 * type, any other row is a result opened at [position].
 */
internal class SearchRowClickListener(
    private val item: SearchItem,
    private val adapter: GlobalSearchAdapter2,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (item is SearchFooter) {
            adapter.onClickShowAll.onSeeAllClicked(item)
        } else {
            adapter.onClickSearchResult.onResultClicked(item, position)
        }
    }
}
