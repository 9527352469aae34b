/*
 * Base for home tabs that puts a search item and a notifications item in the toolbar menu and lets
 * the host drive the notifications icon through UiCallback. setLoading and showError act on the
 * stored notifications item, so they have no effect until onCreateOptionsMenu has run.
 * sharedPrefsStorage must be assigned before that menu is created.
 */
package app.home

import android.content.Intent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import app.base2.BaseActivity as BaseFragment
import app.prefs.SharedPrefsStorage
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.globalsearch.GlobalSearchActivity
import com.quaranix.messenger.android.feature.home.notifications.NotificationsActivity

abstract class BaseTabFragment(
    @LayoutRes contentLayoutId: Int
) : BaseFragment(contentLayoutId), UiCallback {

    lateinit var sharedPrefsStorage: SharedPrefsStorage

    private var notificationsMenuItem: MenuItem? = null

    init {
        // The tab's toolbar entries (notifications, search) come from this fragment's menu.
        setHasOptionsMenu(true)
    }

    /**
     * A no-op until the menu exists; loading shows the filled icon, otherwise the normal one.
     */
    final override fun setLoading(loading: Boolean) {
        notificationsMenuItem?.setIcon(
            if (loading) R.drawable.ic_notifications_filled else R.drawable.ic_notifications_normal
        )
    }

    final override fun showError(contentDescription: String) {
        notificationsMenuItem?.contentDescription = contentDescription
    }

    final override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_feeds_tab, menu)
        menu.findItem(R.id.menuItemSearch)?.apply {
            isVisible = true
            // Tinted at menu creation using the color resolved from the fragment's context.
            icon?.setTint(ContextCompat.getColor(requireContext(), R.color.black))
        }
        // Shown only when the global permissions contain ACCESS_NOTIFICATIONS. The item is stored
        // even when hidden, so later icon and description changes still apply to it.
        notificationsMenuItem = menu.findItem(R.id.menuItemNotifications).also {
            it?.isVisible =
                sharedPrefsStorage.getGlobalPermissions().contains("ACCESS_NOTIFICATIONS")
        }
    }

    final override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.menuItemNotifications -> {
                navigator.startActivity(Intent(navigator.activity, NotificationsActivity::class.java))
            }
            R.id.menuItemSearch -> {
                navigator.startActivity(Intent(navigator.activity, GlobalSearchActivity::class.java))
            }
        }
        // Reports every item as handled, including ids not matched above.
        return true
    }
}
