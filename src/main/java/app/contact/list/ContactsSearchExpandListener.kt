package app.contact.list

import android.view.MenuItem
import android.view.View
import com.quaranix.messenger.android.feature.home.HomeActivity

/**
 * The colleague directory's search item: while the search is open the home screen's tab bar is
 * hidden, and shown again when it closes.
 */
class ContactsSearchExpandListener(private val fragment: ContactsFragment) : MenuItem.OnActionExpandListener {

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        (fragment.activity as HomeActivity?)?.binding?.bottomNavigation?.visibility = View.GONE
        return true
    }

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        (fragment.activity as HomeActivity?)?.binding?.bottomNavigation?.visibility = View.VISIBLE
        return true
    }
}
