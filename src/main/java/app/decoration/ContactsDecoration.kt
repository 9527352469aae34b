/*
 * Reserves one pixel under every row but the last and draws a line into that pixel, running from
 * 72 dp past the list's left padding to its right padding edge.
 */
package app.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.dpToPx

/**
 * A thin line between the rows of the colleague directory, inset past the avatars.
 */
class ContactsDecoration : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = 0x1F000000 }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // The last row, and rows with no adapter position such as ones being removed, get no gap;
        // these are the same rows that onDraw skips.
        outRect.bottom = if (position == RecyclerView.NO_POSITION || position == state.itemCount - 1) 0 else 1
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val inset = dpToPx(parent.context, 72)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // This is the same skip as in getItemOffsets, so each line fills only the one-pixel
            // gap reserved just under child.bottom.
            if (position == RecyclerView.NO_POSITION || position == state.itemCount - 1) continue
            canvas.drawRect(
                (parent.paddingLeft + inset).toFloat(), child.bottom.toFloat(),
                (parent.width - parent.paddingRight).toFloat(), (child.bottom + 1).toFloat(), paint
            )
        }
    }
}
