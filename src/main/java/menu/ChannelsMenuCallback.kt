package menu

import android.view.HapticFeedbackConstants
import selection.ChannelsUiBuilder

/** Kind 16: the haptic feedback of a long press that selected a chat, on the builder's list. */
class ChannelsMenuCallback(val builder: ChannelsUiBuilder, val kind: Int) : Runnable {
    override fun run() {
        builder.recyclerView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    }
}
