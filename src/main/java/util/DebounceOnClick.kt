package util

import android.view.View

/**
 * Takes taps away from this view for [delayMillis] ms, so a quick second tap does not run its
 * action twice.
 */
fun View.debounceOnClick(delayMillis: Long = 600L) {
    isEnabled = false
    postDelayed({ isEnabled = true }, delayMillis)
}
