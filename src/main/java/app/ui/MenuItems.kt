package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.beats.engage.android.R

/**
 * Adds a toolbar item that shows the loading spinner (a LoadingIndicator as its action view),
 * set up by [setup].
 */
fun Menu.addLoader(context: Context, setup: MenuItem.() -> Unit): MenuItem {
    val item = add(Menu.NONE, R.id.menuLoader, Menu.NONE, "")
    item.actionView = LayoutInflater.from(context).inflate(R.layout.view_menu_loader, null)
    item.setup()
    return item
}

/** Adds the toolbar's search icon item (its action view is the icon to tap), set up by [setup]. */
fun Menu.searchItem(setup: MenuItem.() -> Unit): MenuItem {
    val item = add(Menu.NONE, R.id.menuSearch, Menu.NONE, R.string.menu_search)
    item.setIcon(R.drawable.ic_search)
    item.setActionView(R.layout.view_menu_search)
    item.setup()
    return item
}

/** Runs [action] once the list's running item animations (inserts, moves, removals) have ended. */
fun RecyclerView.onAnimationFinished(action: () -> Unit) {
    post {
        val animator = itemAnimator
        if (animator == null) action() else animator.isRunning { action() }
    }
}
