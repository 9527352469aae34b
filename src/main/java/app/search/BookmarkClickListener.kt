package app.search

import com.quaranix.messenger.android.io.persistence.data.SearchFilter

/**
 * Told when the user removes one of the picked search filters.
 */
interface BookmarkClickListener {
    fun onFilterRemoved(searchFilter: SearchFilter)
}
