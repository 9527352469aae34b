package app.filter

import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.Contact
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A contact picker's paged list of contacts. [searchResults] guards the pick: one tap takes the
 * pick and further taps are ignored until the screen is idle again and re-arms it.
 */
abstract class ContactsAdapter : PagedListAdapter<Contact, RecyclerView.ViewHolder>(DIFF) {

    /** The state of the picked results. */
    class SearchResults {
        /** True while a pick may be made; a pick sets it false until the screen re-arms it. */
        val isSaving = AtomicBoolean(true)
    }

    val searchResults = SearchResults()

    /** Shows [list]. */
    fun submit(list: PagedList<Contact>) = submitList(list)

    /** Empties the list. */
    fun clear() = submitList(null)

    /** The contact at [position], or null for a placeholder or a position out of range. */
    fun contactAt(position: Int): Contact? =
        if (position in 0 until itemCount) getItem(position) else null

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Contact>() {
            override fun areItemsTheSame(oldItem: Contact, newItem: Contact): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Contact, newItem: Contact): Boolean = oldItem == newItem
        }
    }
}
