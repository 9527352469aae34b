package app.globalsearch

import android.view.MenuItem
import android.view.View
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity

/**
 * The global search's search item: opening it shows the results; closing it stops a running
 * search, resets the screen to its header and empty state, and shows the home tab bar again.
 */
class GlobalSearchExpandListener(private val fragment: GlobalSearchFragment) : MenuItem.OnActionExpandListener {

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        fragment.showSearchResults()
        return true
    }

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        // Cancel first so a running search cannot refill results after the reset.
        fragment.viewModel.searchJob?.cancel()
        val activity = fragment.activity
        if (activity is HomeActivity) {
            activity.binding.bottomNavigation.visibility = View.VISIBLE
        }
        fragment.resetSearch()
        fragment.searchMenuItem?.isVisible = false
        fragment.binding.headerSearchBar.visibility = View.VISIBLE
        fragment.binding.ivSplash.setBackgroundResource(R.color.white)
        fragment.updateEmptyState(true)
        return true
    }
}
