/*
 * For each child that starts a group, getItemOffsets reserves the header's measured height above
 * it, and onDraw paints the header into that gap. Both decide through groupStartsAt, which
 * compares a filter's group with its predecessor's, and both rebind and remeasure one shared
 * header view.
 */
package app.search

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.databinding.ViewSearchFiltersGroupSeparatorBinding

/**
 * Puts the group name above the first filter of each group of [adapter]'s filters (filters of one
 * group sit next to each other).
 */
class FilterItemDecoration(context: Context, private val adapter: SearchFilterAdapter) : RecyclerView.ItemDecoration() {

    /**
     * This view is never attached to the RecyclerView; it is laid out by hand and only drawn onto
     * the canvas.
     */
    private val header = ViewSearchFiltersGroupSeparatorBinding.inflate(LayoutInflater.from(context))

    private fun groupStartsAt(position: Int): Boolean {
        // Removed or unbound children report NO_POSITION, and checking itemCount keeps stale
        // positions from indexing past the list.
        if (position == RecyclerView.NO_POSITION || position >= adapter.itemCount) return false
        val group = adapter.filters[position].group ?: return false
        // For example, groups A, A, B put headers above positions 0 and 2 only.
        return position == 0 || adapter.filters[position - 1].group != group
    }

    private fun measuredHeader(parent: RecyclerView, group: String): View {
        header.groupName.text = group
        val root = header.root
        root.layoutParams = root.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The width is exactly the parent's and the height is unbounded, so the header is as tall
        // as its content.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        return root
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (groupStartsAt(position)) {
            outRect.top = measuredHeader(parent, adapter.filters[position].group.orEmpty()).measuredHeight
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (!groupStartsAt(position)) continue
            val headerView = measuredHeader(parent, adapter.filters[position].group.orEmpty())
            canvas.save()
            // Shifts the origin to the header's height above the child's top, which is the gap
            // getItemOffsets reserved.
            canvas.translate(0f, (child.top - headerView.measuredHeight).toFloat())
            headerView.draw(canvas)
            canvas.restore()
        }
    }
}
