package views

import android.os.SystemClock
import android.view.View

private const val SAFE_CLICK_INTERVAL_MS = 600L

/**
 * Sets [listener] on [view] so that a second tap within a short interval is ignored (no double
 * opening of a screen).
 */
fun setSafeOnClickListener(listener: View.OnClickListener, view: View) {
    var lastClick = 0L
    view.setOnClickListener { v ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= SAFE_CLICK_INTERVAL_MS) {
            lastClick = now
            listener.onClick(v)
        }
    }
}
