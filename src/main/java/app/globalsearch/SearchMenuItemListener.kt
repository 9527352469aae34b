/*
 * Handles expand and collapse of a search menu item for three screens, chosen by mode: 0 is
 * GlobalSearchFragment, 1 is ChannelFragment, and any other value is ContactsFragment. target is
 * cast to the matching type on every event, so a mode that does not match the target throws
 * ClassCastException. Collapsing shows the home activity's bottom navigation again and resets that
 * screen's search. Both callbacks return true, which lets the item expand and collapse.
 */
package app.globalsearch

import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import app.base2.BaseActivity
import app.channel.ChannelFragment
import app.contact.list.ContactsFragment
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity

class SearchMenuItemListener(
    private val target: BaseActivity,
    private val mode: Int,
) : MenuItem.OnActionExpandListener {
    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        when (mode) {
            0 -> {
                val fragment = target as GlobalSearchFragment
                // Mode 0 only switches to showing search results; the bottom navigation is left as
                // it is.
                fragment.showSearchResults()
            }
            1 -> {
                val fragment = target as ChannelFragment
                val activity = fragment.activity
                if (activity != null && activity is HomeActivity) {
                    activity.binding.bottomNavigation.visibility = View.GONE
                }
                // Resize mode makes the window shrink to fit the keyboard while searching, and
                // collapsing switches back to pan.
                fragment.activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
            else -> {
                val fragment = target as ContactsFragment
                // The cast to HomeActivity? lets a null activity skip the update, but an activity
                // of any other type throws.
                val homeActivity = fragment.activity as HomeActivity?
                homeActivity?.binding?.bottomNavigation?.visibility = View.GONE
            }
        }
        return true
    }

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        when (mode) {
            0 -> {
                val fragment = target as GlobalSearchFragment
                // The running search is cancelled before the reset, so it does not keep working
                // after the query is cleared.
                fragment.viewModel.searchJob?.cancel()
                val activity = fragment.activity
                if (activity != null && activity is HomeActivity) {
                    activity.binding.bottomNavigation.visibility = View.VISIBLE
                }

                fragment.resetSearch()

                // After the reset, the toolbar search item is hidden, the header search bar comes
                // back, the splash background turns white, and the empty state is shown.
                fragment.searchMenuItem?.isVisible = false
                fragment.binding.headerSearchBar.visibility = View.VISIBLE
                fragment.binding.ivSplash.setBackgroundResource(R.color.white)
                fragment.updateEmptyState(true)
            }
            1 -> {
                val fragment = target as ChannelFragment

                val activity = fragment.activity
                activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                if (activity != null && activity is HomeActivity) {
                    activity.binding.bottomNavigation.visibility = View.VISIBLE
                }

                // Collapsing clears searchHelper and sets an empty query on componentManagerSlot1.
                fragment.searchHelper.clear()
                fragment.componentManagerSlot1.setQuery("")
            }
            else -> {
                val fragment = target as ContactsFragment
                val homeActivity = fragment.activity as HomeActivity?
                homeActivity?.binding?.bottomNavigation?.visibility = View.VISIBLE
            }
        }
        return true
    }

}
