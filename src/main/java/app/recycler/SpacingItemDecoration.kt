package app.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [space] pixels between the items of a list laid out in [orientation]
 * (RecyclerView.HORIZONTAL or VERTICAL); with [includeEdge] also before the first and after the
 * last item.
 */
class SpacingItemDecoration(
    private val orientation: Int,
    private val space: Int,
    private val includeEdge: Boolean,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = state.itemCount
        val before = if (position == 0) (if (includeEdge) space else 0) else space / 2
        val after = if (position == count - 1) (if (includeEdge) space else 0) else space - space / 2
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.set(before, 0, after, 0)
        } else {
            outRect.set(0, before, 0, after)
        }
    }
}
