package app.channel.ui

import com.quaranix.messenger.android.feature.channel.ChannelViewModel

/** Sends what the user typed into the chat box (as a reply while one is prepared). */
class MessageSender(private val viewModel: ChannelViewModel) {

    /** The send button was pressed. */
    fun clicked() {
        viewModel.sendMessage()
    }
}
