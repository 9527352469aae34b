package app.search

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.io.persistence.data.FilterDefaultIds

/**
 * A tap on a search filter row toggles its filter: choosing "all" clears the other filters, choosing
 * another filter clears "all".
 */
class SearchFilterClickListener(
    private val adapter: SearchFilterAdapter,
    private val row: OnMarkAsReadHeaderClickListener,
) : View.OnClickListener {

    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(view: View) {
        val position = row.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val filter = adapter.filters[position]
        filter.selected = !filter.selected
        if (filter.selected) {
            if (filter.id == FilterDefaultIds.ALL.name) {
                adapter.deselectAllExcept(filter.id)
            } else {
                adapter.filters.filter { it.id == FilterDefaultIds.ALL.name }.forEach { it.selected = false }
            }
        }
        adapter.notifyDataSetChanged()
    }
}
