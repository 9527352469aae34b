package app.search

import com.quaranix.messenger.android.io.persistence.data.SearchFilter

/**
 * Told when the user removes one of the picked search filters.
 */
interface OnFilterRemovedListener {
    fun onFilterRemoved(searchFilter: SearchFilter)
}
