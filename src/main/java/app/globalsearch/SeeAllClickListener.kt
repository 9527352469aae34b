package app.globalsearch

import app.model.SearchFooter

/**
 * Told when the user taps the "show all" footer of a group of search results.
 */
interface SeeAllClickListener {
    fun onSeeAllClicked(type: SearchFooter)
}
