package app.views

import android.view.View

/** Hides this view (GONE) when [condition] holds, else shows it. */
fun View.hideIf(condition: Boolean) {
    visibility = if (condition) View.GONE else View.VISIBLE
}

/** Shows this view when [condition] holds, else hides it (GONE). */
fun View.showIf(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.GONE
}
