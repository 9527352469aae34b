/*
 * Splits each spacing between neighbouring items so every gap adds up to the full spacing and, in
 * a grid, every column gives up the same width. getItemOffsets picks the rule from the layout
 * manager: grids go by span index and row, linear lists by position and orientation, and any other
 * manager gets no offsets.
 */
package app.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing between the items of a list or grid: [horizontalSpacing] pixels between columns (or
 * between the items of a horizontal list), [verticalSpacing] pixels between rows. With
 * [includeEdge] the same spacing also goes around the outer edges.
 */
class GridLayoutSpec @JvmOverloads constructor(
    private val horizontalSpacing: Int = 0,
    private val verticalSpacing: Int = 0,
    private val includeEdge: Boolean = false,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = state.itemCount
        when (val manager = parent.layoutManager) {
            is GridLayoutManager -> {
                val spanCount = manager.spanCount
                val column = manager.spanSizeLookup.getSpanIndex(position, spanCount)
                val row = manager.spanSizeLookup.getSpanGroupIndex(position, spanCount)
                if (includeEdge) {
                    // Columns give up equal widths here: with spanCount 3 and spacing 12,
                    // left/right are 12/4, 8/8 and 4/12, so each inner gap is 4+8=12 and both
                    // outer edges are 12.
                    outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount
                    outRect.right = (column + 1) * horizontalSpacing / spanCount
                    // Only the first row gets a top gap; every row's bottom carries the gap to the
                    // next row and the bottom edge.
                    if (row == 0) outRect.top = verticalSpacing
                    outRect.bottom = verticalSpacing
                } else {
                    // With the same numbers, the offsets are 0/8, 4/4 and 8/0, so each column
                    // still loses 8 and each inner gap sums to 12.
                    outRect.left = column * horizontalSpacing / spanCount
                    outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount
                    if (row > 0) outRect.top = verticalSpacing
                }
            }
            is LinearLayoutManager -> {
                val first = position == 0
                val last = position == count - 1
                if (manager.orientation == RecyclerView.HORIZONTAL) {
                    // The spacing splits into a floor half and the remainder, so an odd value such
                    // as 5 gives 2 and 3, which add up to 5 between neighbours.
                    outRect.left = if (first) (if (includeEdge) horizontalSpacing else 0) else horizontalSpacing / 2
                    outRect.right = if (last) (if (includeEdge) horizontalSpacing else 0) else horizontalSpacing - horizontalSpacing / 2
                    if (includeEdge) {
                        outRect.top = verticalSpacing
                        outRect.bottom = verticalSpacing
                    }
                } else {
                    outRect.top = if (first) (if (includeEdge) verticalSpacing else 0) else verticalSpacing / 2
                    outRect.bottom = if (last) (if (includeEdge) verticalSpacing else 0) else verticalSpacing - verticalSpacing / 2
                    if (includeEdge) {
                        outRect.left = horizontalSpacing
                        outRect.right = horizontalSpacing
                    }
                }
            }
            else -> outRect.set(0, 0, 0, 0)
        }
    }
}
