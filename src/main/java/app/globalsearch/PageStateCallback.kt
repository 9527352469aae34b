/*
 * Maps a page's subscription state onto an EvtaRiaFragment's info pane: the two subscribed states
 * switch its background, and NONE hides the pane.
 */
package app.globalsearch

import androidx.core.view.isVisible
import app.evtaria.EvtaRiaState
import evtaria.EvtaRiaFragment

/**
 * Shows the subscription state of a page's info pane (formerly [ActionDispatcher]'s op 23).
 */
class PageStateCallback(private val fragment: EvtaRiaFragment, private val op: Int) : (EvtaRiaState?) -> Unit {
    override fun invoke(state: EvtaRiaState?) {
        val instance = fragment
        // NOT_SUBSCRIBED and a null state reach the else branch and leave the pane as it is.
        when (state) {
            EvtaRiaState.AUTO_SUBSCRIBE -> {
                instance.showAutoSubscribeBackground()
            }
            EvtaRiaState.SUBSCRIBED -> {
                instance.showSubscribedBackground()
            }
            EvtaRiaState.NONE -> {
                instance.binding.evtaRiaLayout.isVisible = false
            }
            else -> Unit
        }
    }
}
