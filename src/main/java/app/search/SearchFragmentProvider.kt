/*
 * Supplies lazily built objects for SearchFragment by kind: 0 the activity, 1 a scrolling layout
 * manager, 2 the results adapter with the fragment as its listeners, any other the active filter
 * adapter.
 */
package app.search

import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager

class SearchFragmentProvider(private val fragment: SearchFragment, private val kind: Int) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireActivity()
            1 -> SmootherScrollingLinearLayoutManager(fragment.requireContext())
            2 ->SearchResultsAdapter(fragment, fragment.imageLoader, fragment,fragment)
            else -> ActiveFilterAdapter(fragment)
        }
    }
}
