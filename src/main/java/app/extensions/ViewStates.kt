package app.extensions

import android.view.View

/** Shows the view when [visible], else removes it from the layout. */
fun View.visible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Removes the view from the layout when [gone], else shows it. */
fun View.gone(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}
