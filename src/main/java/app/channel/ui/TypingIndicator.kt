package app.channel.ui

import com.quaranix.messenger.android.feature.channel.ChannelViewModel

/** Passes what the user is typing in the chat box on to [viewModel], which sends and keeps it. */
class TypingIndicator(private val viewModel: ChannelViewModel) {

    val onMessageTextChanged: (String) -> Unit = { text -> viewModel.messageText.value = text }
}
