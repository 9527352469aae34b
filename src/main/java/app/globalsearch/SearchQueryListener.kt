package app.globalsearch

import androidx.appcompat.widget.SearchView

/** The global search field: a submitted query runs the search and closes the keyboard. */
class SearchQueryListener(
    private val fragment: GlobalSearchFragment,
    private val searchView: SearchView,
) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String?): Boolean {
        val text = query?.trim().orEmpty()
        if (text.isEmpty()) return false
        fragment.performSearch(text)
        searchView.clearFocus()
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean = false
}
