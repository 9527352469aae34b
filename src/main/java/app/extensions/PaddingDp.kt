package app.extensions

import android.view.View
import app.analytics.dpToPx

/** Sets the view's left and right padding to [horizontalDp] and its top and bottom to [verticalDp], in dp. */
fun View.setPaddingDp(horizontalDp: Int, verticalDp: Int) {
    val horizontal = dpToPx(horizontalDp)
    val vertical = dpToPx(verticalDp)
    setPadding(horizontal, vertical, horizontal, vertical)
}
