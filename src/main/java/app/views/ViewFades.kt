package app.views

import android.view.View

/** Fades the view out over [duration] ms and then removes it from the layout. */
fun View.fadeOut(duration: Long) {
    animate().alpha(0f).setDuration(duration).withEndAction {
        visibility = View.GONE
        alpha = 1f
    }.start()
}

/** VISIBLE when [visible] is true, else GONE (also for null). */
fun visibleOrGone(visible: Boolean?): Int = if (visible == true) View.VISIBLE else View.GONE
