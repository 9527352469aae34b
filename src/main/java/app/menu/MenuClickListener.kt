/*
 * Maps one integer code to one menu-row click: 0 starts the logout-alert flow, 1 to 5 open pages,
 * communities, settings, about and events, and any other value opens saved bookmarks.
 */
package app.menu

import android.view.View
import androidx.lifecycle.Observer

class MenuClickListener(
  private val fragment: MenuNavigationsFragment,
  private val i: Int
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (i) {
      0 -> fragment.viewModel.showLogoutAlert().observe(
        fragment.viewLifecycleOwner,
        Observer(MenuObserver(fragment, 2))
      )
      1 -> fragment.navigator.onManageSubscribedClick(false)
      2 -> fragment.navigator.onCommunitiesClick()
      3 -> fragment.navigator.onSettingsClick()
      4 -> fragment.navigator.onAboutAppClick()
      5 -> fragment.navigator.onEventsClick(false)
      else -> fragment.navigator.onSavedBookmarksClick()
    }
  }
}
