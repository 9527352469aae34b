package app.views.bind

import android.view.View
import java.text.DateFormat
import java.util.Date

/** Makes this view visible. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Removes this view from the layout. */
fun View.hide() {
    visibility = View.GONE
}

/** Shows this view when [visible], else removes it from the layout. */
fun View.setVisible(visible: Boolean) {
    visibility = toVisibility(visible)
}

/** VISIBLE for true, GONE for false. */
fun toVisibility(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE

/** These epoch milliseconds as a medium date in the device's locale. */
fun Long.formatDate(): String = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(this))

/**
 * Insets this frame's content by [horizontal] pixels left and right and [vertical] pixels top and
 * bottom (0, 0 draws it edge to edge).
 */
fun View.setSpacing(horizontal: Int, vertical: Int) {
    setPadding(horizontal, vertical, horizontal, vertical)
}

/** Shows this gradient only under a [text] that is there to be read. */
fun View.setGradientVisibility(text: String?) {
    visibility = toVisibility(!text.isNullOrBlank())
}
