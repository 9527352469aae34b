/*
 * Each position binds one filter from the public filters list: its label, and a remove button that
 * hands that same filter to the listener.
 */
package app.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.AdapterItemSelectedSearchFiltersBinding
import com.quaranix.messenger.android.io.persistence.data.FilterDefaultIds
import com.quaranix.messenger.android.io.persistence.data.SearchFilter

/**
 * The filters picked for a search, as removable chips; removing one goes to [listener].
 */
class ActiveFilterAdapter(private val listener: OnFilterRemovedListener) :
    RecyclerView.Adapter<ActiveFilterAdapter.FilterChip>() {

    class FilterChip(val binding: AdapterItemSelectedSearchFiltersBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Item count and binding read this list directly, so any change to it needs a notify call on
     * the adapter.
     */
    val filters: ArrayList<SearchFilter> = ArrayList()

    override fun getItemCount(): Int = filters.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterChip =
        FilterChip(AdapterItemSelectedSearchFiltersBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: FilterChip, position: Int) {
        val filter = filters[position]
        // The filter whose id equals the ALL default id shows the localized shared_all text
        // instead of its own name.
        holder.binding.filterName.text =
            if (filter.id == FilterDefaultIds.ALL.name) holder.itemView.context.getString(R.string.shared_all) else filter.name
        // The listener is set on every bind, so a recycled chip reports the filter it was last
        // bound to.
        holder.binding.removeButton.setOnClickListener { listener.onFilterRemoved(filter) }
    }
}
