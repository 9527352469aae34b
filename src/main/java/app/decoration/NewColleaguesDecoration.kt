package app.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.dpToPx

/**
 * Spaces the cards of the horizontal new colleagues row: a gap between cards and the list's start
 * and end inset.
 */
class NewColleaguesDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val gap = dpToPx(parent.context, 8)
        outRect.left = if (position == 0) dpToPx(parent.context, 16) else gap / 2
        outRect.right = if (position == state.itemCount - 1) dpToPx(parent.context, 16) else gap / 2
    }
}
