/*
 * Lists the search filters as rows of a RecyclerView. Each row shows the filter's name, or the
 * shared "all" text for the filter whose id is ALL, and marks selection with a text color and an
 * indicator. The last row of each group gets the bottom section background. The filters list must
 * be set before the adapter is attached. Row clicks go through ActionClickListener, and
 * deselectAllExcept clears the other selections and then redraws every row.
 */
package app.search

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.timeline.ActionClickListener
import app.views.bind.setVisible
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.SearchFilterRowBinding
import com.quaranix.messenger.android.io.persistence.data.SearchFilter

class SearchFilterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must be assigned before the first getItemCount call, or access throws; the fragment replaces
     * it with a new copy on each load.
     */
    lateinit var filters: ArrayList<SearchFilter>
    override fun getItemCount(): Int = filters.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SearchFilterViewHolder).apply {

            var itemsInBetweenSameGroup = false
            val item = filters[position]
            // The last row has no next row, so it always ends its group. Example: groups A, A, B
            // give rows the backgrounds white, bottom, bottom.
            if (position != filters.size - 1) {
                itemsInBetweenSameGroup = filters[position + 1].group == item.group
            }
            binding.root.setOnClickListener(ActionClickListener(25, adapter, this))
            val isAllFilter = item.id == "ALL"
            binding.filterName.text =
                if (isAllFilter)
                    binding.filterName.context.getString(R.string.shared_all)
                else {
                    item.name
                }
            binding.filterName.setTextColor(
                ContextCompat.getColor(
                    binding.filterName.context,
                    if (item.selected) R.color.action_color else R.color.n600
                )
            )
            // The last item of a group gets the bottom section background
            val decoration = if (!itemsInBetweenSameGroup) {
                AppCompatResources.getDrawable(
                    binding.root.context,
                    R.drawable.section_item_bottom_background
                )
            } else {
                ColorDrawable(binding.root.context.getColor(R.color.white))
            }
            binding.itemContainer.background = decoration
            binding.selectedIndicator.setVisible(item.selected)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = SearchFilterRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchFilterViewHolder(this, view)
    }

    /**
     * Only ids are compared, so every row whose id matches keeps its current state, selected or
     * not.
     */
    fun deselectAllExcept(id: String) {
        filters.forEach {
            if (it.id != id) {
                it.selected = false
            }
        }
        notifyDataSetChanged()
    }
}
