package app.attachments.model

import app.chat.model.Channel
import app.chat.model.ChannelPinned
import app.chat.model.Contact

/**
 * A stored chat channel with the contacts of its members and its pin state, as the chat screen
 * observes it ([app.chat.ChannelRepository.observeChannel]).
 */
data class ChannelWithContacts(
    val channel: Channel,
    val contacts: List<Contact>,
    val pinned: ChannelPinned?,
) {
    companion object {
        /** No channel (the empty one), no members, no pin state. */
        @JvmField
        val EMPTY = ChannelWithContacts(Channel.empty, emptyList(), null)
    }
}
