package app.views.anim

import android.view.View

/** Fades this view in over [duration] ms. */
fun View.show(duration: Long) {
    animate().cancel()
    if (visibility != View.VISIBLE) {
        alpha = 0f
        visibility = View.VISIBLE
    }
    animate().alpha(1f).setDuration(duration).setListener(null)
}

/** Fades this view out over [duration] ms, then gives it [endVisibility] (View.GONE by default). */
fun View.hide(duration: Long, endVisibility: Int = View.GONE) {
    animate().cancel()
    animate().alpha(0f).setDuration(duration).withEndAction {
        visibility = endVisibility
        alpha = 1f
    }
}

/** Shows this view by scaling it up from nothing over [duration] ms (as a floating button appears). */
fun View.showAnimated(duration: Long = 200L) {
    animate().cancel()
    if (visibility != View.VISIBLE) {
        scaleX = 0f
        scaleY = 0f
        visibility = View.VISIBLE
    }
    animate().scaleX(1f).scaleY(1f).setDuration(duration).setListener(null)
}
