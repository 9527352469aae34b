/*
 * Observes SearchViewModel values for SearchFragment by kind. Kind 0 treats the value as the
 * filter list and replaces the active filter adapter's contents. Any other kind treats it as a
 * message string and passes it to updateFilterSelection.
 */
package app.search

import com.quaranix.messenger.android.io.persistence.data.SearchFilter

class SearchResultObserver(private val fragment: SearchFragment, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val items = value as List<SearchFilter>
                (fragment.filterAdapter.value as ActiveFilterAdapter).apply {
                    this.filters.clear()
                    this.filters.addAll(items)
                    this.notifyDataSetChanged()
                }
            }
            else -> {
                value as String
                SearchFragmentHelper.updateFilterSelection(fragment,value)
            }
        }
    }
}
