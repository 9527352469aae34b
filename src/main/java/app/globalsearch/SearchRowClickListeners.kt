package app.globalsearch

import android.view.View
import app.model.SearchFooter
import app.model.SearchItem

/** A tap on a search result row: tells [listener] which item at which position was picked. */
class ResultRowClickListener(
    private val listener: SearchResultClickListener,
    private val item: SearchItem,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        listener.onResultClicked(item, position)
    }
}

/** A tap on the "show all" footer of a result group. */
class SeeAllRowClickListener(
    private val listener: GlobalSearchFragment,
    private val footer: SearchFooter,
) : View.OnClickListener {
    override fun onClick(view: View) {
        listener.onSeeAllClicked(footer)
    }
}
