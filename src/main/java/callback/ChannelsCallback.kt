package callback

import androidx.recyclerview.selection.EventBackstop
import androidx.recyclerview.selection.GestureSelectionHelper

/**
 * What the chat list's touch handling runs after a long press selected a row: kind 21 starts the
 * glide selection over the following rows ([target]: the GestureSelectionHelper), kind 22 lets
 * the back-stop take the rest of the gesture from the list ([target]: the EventBackstop).
 */
class ChannelsCallback(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            21 -> (target as GestureSelectionHelper<*>).start()
            else -> (target as EventBackstop).markActive()
        }
    }
}
