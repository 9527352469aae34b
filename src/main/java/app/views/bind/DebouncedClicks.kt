package app.views.bind

import android.os.SystemClock
import android.view.View

/**
 * Sets [listener] on each of [views], letting a tap through only when the last one that went
 * through (on any of them) is at least [intervalMillis] ago, so a double tap runs it once.
 */
fun setDebouncedClickListener(listener: View.OnClickListener, vararg views: View, intervalMillis: Long = 500L) {
    var lastClick = 0L
    val debounced = View.OnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= intervalMillis) {
            lastClick = now
            listener.onClick(view)
        }
    }
    views.forEach { it.setOnClickListener(debounced) }
}
