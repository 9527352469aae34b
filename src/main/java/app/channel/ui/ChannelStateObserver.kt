package app.channel.ui

import androidx.lifecycle.Observer

/**
 * Observers that only keep a live data active, chosen by caseIndex. Case 5 keeps the upload jobs
 * of the upload manager observed forever, so their value is held even when no screen shows
 * them; the values themselves are not used.
 */
class ChannelStateObserver(val caseIndex: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (caseIndex) {
            5 -> Unit
            else -> throw IllegalStateException("No observer for case $caseIndex")
        }
    }
}
