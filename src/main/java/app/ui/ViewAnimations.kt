package app.ui

import android.view.View

/**
 * Fades this view out over [duration] milliseconds and then removes it from the layout (its
 * alpha is set back, so showing it again shows it opaque).
 */
fun View.animateOut(duration: Long) {
    if (visibility != View.VISIBLE) return
    animate().cancel()
    animate()
        .alpha(0f)
        .setDuration(duration)
        .withEndAction {
            visibility = View.GONE
            alpha = 1f
        }
        .start()
}
