package app.globalsearch

import android.view.View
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
