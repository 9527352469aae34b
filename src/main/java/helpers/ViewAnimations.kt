package helpers

import android.view.View

/** Shows this view by fading it in over [duration] milliseconds (nothing when it is shown already). */
fun View.showAnimated(duration: Long) {
    if (visibility == View.VISIBLE && alpha == 1f) return
    animate().cancel()
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(duration).start()
}
