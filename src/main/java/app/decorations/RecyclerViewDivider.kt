/*
 * Reserves the divider's intrinsic height under each row but the last and draws the drawable into
 * that space, across the list between its paddings. Whichever method runs first reads the drawable
 * from the theme, and it is cached from then on.
 */
package app.decorations

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the theme's list divider (android:listDivider) between the rows of a vertical list; no
 * line goes after the last row.
 */
class RecyclerViewDivider : RecyclerView.ItemDecoration() {

    private var divider: Drawable? = null

    /**
     * The drawable is loaded lazily because the theme is reached only through a parent view's
     * context; while the theme gives none, the lookup repeats on each call and nothing is reserved
     * or drawn.
     */
    private fun divider(parent: RecyclerView): Drawable? {
        if (divider == null) {
            val attributes = parent.context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
            divider = attributes.getDrawable(0)
            attributes.recycle()
        }
        return divider
    }

    override fun getItemOffsets(outRect: android.graphics.Rect, view: android.view.View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || position == state.itemCount - 1) {
            outRect.set(0, 0, 0, 0)
        } else {
            // A negative intrinsic height, as from a drawable with no size, is clamped to 0.
            outRect.set(0, 0, 0, divider(parent)?.intrinsicHeight?.coerceAtLeast(0) ?: 0)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider(parent) ?: return
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position == state.itemCount - 1) continue
            // translationY is added so the line follows rows while they animate.
            val top = child.bottom + child.translationY.toInt()
            drawable.setBounds(left, top, right, top + drawable.intrinsicHeight)
            drawable.draw(canvas)
        }
    }
}
