package extensions

import android.view.Menu

/** Fills this menu anew: its items so far are removed, then [block] adds the items. */
inline fun Menu.setup(block: Menu.() -> Unit) {
    clear()
    block()
}
