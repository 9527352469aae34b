package app.channel.ui

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows one header view above each row of a list that [hasHeader] picks: the row is moved down by
 * the header's height and the header is drawn in the space above it. The same [getHeaderView]
 * instance serves every header; [bindHeader] fills it for the row before it is measured and drawn.
 */
abstract class HeaderDecoration : RecyclerView.ItemDecoration() {

    /** The view drawn as header (one instance, reused for every decorated row). */
    abstract fun getHeaderView(): View

    /** Whether the row [child] of [parent] gets a header above it. */
    abstract fun hasHeader(child: View, parent: RecyclerView): Boolean

    /** Fills the header view for the row [child] before it is measured and drawn. */
    open fun bindHeader(child: View, parent: RecyclerView) {}

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (hasHeader(view, parent)) {
            bindHeader(view, parent)
            outRect.top = measuredHeader(parent).measuredHeight
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            if (!hasHeader(child, parent)) continue
            bindHeader(child, parent)
            val header = measuredHeader(parent)
            canvas.save()
            canvas.translate(parent.paddingLeft.toFloat(), (child.top - header.measuredHeight).toFloat() + child.translationY)
            header.draw(canvas)
            canvas.restore()
        }
    }

    /** The header view measured and laid out at the list's inner width, at its own height. */
    private fun measuredHeader(parent: RecyclerView): View {
        val header = getHeaderView()
        val width = parent.width - parent.paddingLeft - parent.paddingRight
        header.measure(
            View.MeasureSpec.makeMeasureSpec(maxOf(width, 0), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
        return header
    }

    companion object {
        /** The adapter position of the list row [child] as laid out (NO_POSITION when unknown). */
        @JvmStatic
        fun positionOf(child: View): Int =
            (child.layoutParams as? RecyclerView.LayoutParams)?.viewLayoutPosition ?: RecyclerView.NO_POSITION
    }
}
