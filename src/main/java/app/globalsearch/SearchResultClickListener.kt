package app.globalsearch

import app.model.SearchItem

/**
 * Told when the user taps a search result, with its position in the list.
 */
interface SearchResultClickListener {
    fun onResultClicked(searchItem: SearchItem?, index: Int)
}
