package app.ui

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Space around each card of a list: 16 dp at the sides, 8 dp between cards. */
class CardItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val side = (16 * context.resources.displayMetrics.density).toInt()
    private val between = (8 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(side, between, side, between)
    }
}
