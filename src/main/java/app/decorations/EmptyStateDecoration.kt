package app.decorations

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.beats.engage.android.R

/**
 * Keeps a list's empty state in step with the list: the view with id `emptyView` beside the list
 * (in the list's parent) shows while the list has no items and hides once it has some.
 */
class EmptyStateDecoration : RecyclerView.ItemDecoration() {

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val emptyView = (parent.parent as? ViewGroup)?.findViewById<View>(R.id.emptyView) ?: return
        val visibility = if ((parent.adapter?.itemCount ?: 0) == 0) View.VISIBLE else View.GONE
        if (emptyView.visibility != visibility) emptyView.visibility = visibility
    }
}
