package app.search

import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.databinding.SearchFilterRowBinding

/**
 * A filter row of [SearchFilterAdapter].
 */
class SearchFilterViewHolder(
    val adapter: SearchFilterAdapter,
    val binding: SearchFilterRowBinding
) : RecyclerView.ViewHolder(binding.root)
